/*
 * Plays one live HLS stream in a VideoView and sends the adaptive playlist to a Chromecast
 * receiver. onCreate sets the orientation, starts the first load, builds the cast metadata, and
 * posts the click handlers for the control bars, social links and quality menu to the UI thread.
 * Picking a quality rewrites the shared streamUrl and starts a VideoLoadTask, which reads that
 * field in onPostExecute and shows a progress dialog until the player is prepared or fails. A
 * session listener, added in onResume and removed in onPause, loads the stream on the receiver
 * when a cast session starts.
 */
package com.quabenex.pat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

public class MainActivity extends AppCompatActivity {

    /**
     * Set up in onCreate through CastButtonFactory, so a tap opens the cast framework's device
     * chooser; a session started from there is what reaches CastSessionListener.
     */
    private MediaRouteButton mediaRouteButton;
    private CastContext castContext;
    private SessionManager sessionManager;
    /**
     * Refreshed from sessionManager in onResume and onSessionStarted, and set to null in onPause,
     * so it is null whenever the activity is paused.
     */
    private CastSession castSession;
    VideoView videoView;
    /**
     * Holds the dialog of the most recent VideoLoadTask and stays null until the first task's
     * onPreExecute runs.
     */
    ProgressDialog progressDialog;
    /**
     * The address VideoLoadTask plays. It is read only in onPostExecute, so each handler assigns
     * it before calling execute, and a task whose onPostExecute runs after a later selection loads
     * that later address.
     */
    String streamUrl;
    /**
     * Path pieces the quality handlers place between the DemoHd application path and
     * playlist.m3u8: the smil name gives the adaptive playlist, the other four a fixed rendition
     * each.
     */
    String smilName;
    String stream720p;
    String stream360p;
    String stream240p;
    String stream160p;
    /**
     * Shown and hidden together with the barra_menu view, which menuBar also holds.
     */
    LinearLayout bottomMenu;
    HorizontalScrollView menuBar;
    FloatingActionButton primaryFab;
    FloatingActionButton secondaryFab;
    RelativeLayout faceLayout;
    RelativeLayout twitterLayout;
    RelativeLayout youtubeLayout;
    RelativeLayout webLayout;
    /**
     * Opens or closes the resolucion panel; the five layouts after it are the panel's entries,
     * Auto plus four fixed heights.
     */
    RelativeLayout qualityLayout;
    RelativeLayout autoLayout;
    RelativeLayout layout720p;
    RelativeLayout layout360p;
    RelativeLayout layout240p;
    RelativeLayout layout160p;
    // quality menu items
    TextView qualityLabel;
    /**
     * The last selection sets exactly one of these five option labels to R.color.naranja and the
     * other four to R.color.blanco; before any selection their colors come from the layout.
     */
    TextView autoLabel;
    TextView label720p;
    TextView label360p;
    TextView label240p;
    TextView label160p;

    /**
     * A single instance, so the object added in onResume is the same one removed in onPause.
     */
    private SessionManagerListener sessionListener = new CastSessionListener();
    /**
     * Built once in onCreate and attached to every cast load; onCreate runs before onResume adds
     * sessionListener, so it is set before loadMediaToCast can run.
     */
    private MediaMetadata mediaMetadata;


    /**
     * Always casts the adaptive smil playlist, as a live HLS stream, with the shared mediaMetadata,
     * whatever quality is picked locally. Nothing is loaded when the session has no remote media
     * client.
     */
    private void loadMediaToCast(CastSession castSession) {
        MediaInfo mediaInfo = new MediaInfo.Builder("http://203.0.113.10:1935/DemoHd/smil:DemoBibrate.smil/playlist.m3u8").setStreamType(MediaInfo.STREAM_TYPE_LIVE).setContentType("application/x-mpegURL").setMetadata(mediaMetadata).build();
        final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();

        // Autoplay starts playback on the receiver as soon as it has loaded the stream, from
        // position 0.
        MediaLoadOptions mediaLoadOptions = new MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(0L).build();

        if (castSession == null) return;
        if (remoteMediaClient == null) return;

        // Comienza a cargar datos de video en Chromecast.
        RemoteMediaClient.Listener remoteMediaClientListener = new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                // Runs on every status update from the receiver, not only the first, so each
                // update starts another ExpandedControlsMenuView activity.
                Intent intent = new Intent(MainActivity.this, ExpandedControlsMenuView.class);
                startActivity(intent);
            }
            @Override
            public void onSendingRemoteMediaRequest() {
            }
            @Override
            public void onQueueStatusUpdated() {
            }
            @Override
            public void onPreloadStatusUpdated() {
            }
            @Override
            public void onMetadataUpdated() {

            }

        };
        // Added before load so the status updates this load causes reach it; each call to
        // loadMediaToCast adds one more listener.
        remoteMediaClient.addListener(remoteMediaClientListener);
        remoteMediaClient.load(mediaInfo, mediaLoadOptions);
    }
    /**
     * Fades out the top bar and the bottom menu together. It acts only when both are VISIBLE, so a
     * repeated call, or a state where only one of them is visible, changes nothing.
     */
    private void hideControls() {
        View menu = findViewById(R.id.barra_menu);
        if(menu.getVisibility()==View.VISIBLE && bottomMenu.getVisibility()==View.VISIBLE){
            menu.setVisibility(View.INVISIBLE);
            bottomMenu.setVisibility(View.INVISIBLE);
            // Visibility changes first; the parent still draws a view while its animation runs, so
            // the fade-out is seen before the views disappear.
            Animation fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            bottomMenu.startAnimation(fade_out);
            menu.startAnimation(fade_out);
        }
    }
    /**
     * Mirror of hideControls: acts only when both views are INVISIBLE and fades them in together.
     */
    private void showControls(){
        View menu = findViewById(R.id.barra_menu);
        if(menu.getVisibility()==View.INVISIBLE && bottomMenu.getVisibility()==View.INVISIBLE){
            menu.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
            Animation fade_in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            menu.startAnimation(fade_in);
            bottomMenu.startAnimation(fade_in);
        }
    }
    /**
     * Any visibility other than INVISIBLE, GONE included, counts as open and becomes INVISIBLE;
     * only INVISIBLE becomes VISIBLE.
     */
    private void toggleResolutionMenu(){
        View resolutionMenu = findViewById(R.id.resolucion);
        if (resolutionMenu.getVisibility()==View.INVISIBLE){
            resolutionMenu.setVisibility(View.VISIBLE);
        } else {
            resolutionMenu.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * The "pantalla" string extra picks the orientation: "1" is landscape and full screen, and a
     * launch without it, as from the home screen, is portrait with the toolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which look up views in this layout.
        setContentView(R.layout.activity_main);

        //Obtener la orientacion en que se inicio la transmision
        String orientacion = getIntent().getStringExtra("pantalla");
        // Si se mando como parametro en posicion horizontal, fijar orientacion horizontal y ocultar barra de notificaciones
        if("1".equals(orientacion)){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            View decorView = getWindow().getDecorView();
            // Hides the status bar; on this path the toolbar is not made the support action bar
            // and gets no title color, subtitle or logo.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        } else{
            // Establecer el "toolbar" como barra de apoyo de la aplicacion
            Toolbar myToolbar = findViewById(R.id.toolbar);
            setSupportActionBar(myToolbar);
            myToolbar.setTitleTextColor(Color.parseColor("#ffffff"));
            myToolbar.setSubtitle(R.string.subtitle);
            myToolbar.setLogo(R.drawable.icono);
        }

        // Reproductor de video
        videoView = findViewById(R.id.VideoView);
        // The first load uses the adaptive playlist, the same address the Auto entry builds;
        // qualityLabel keeps its layout text until a choice is made.
        streamUrl = "http://203.0.113.10:1935/DemoHd/smil:DemoBibrate.smil/playlist.m3u8";
        // Comes after the streamUrl assignment, since the task reads the field when it finishes.
        new VideoLoadTask().execute();
        // Agregar boton del chromecast al "toolbar"
        mediaRouteButton = findViewById(R.id.media_route_button);
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mediaRouteButton);

        // Cast
        castContext = CastContext.getSharedInstance(this);
        // Must be set here: onResume and onPause use sessionManager and run after onCreate.
        sessionManager = castContext.getSessionManager();

        mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, "Demo TV");
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, "En Vivo");
        mediaMetadata.addImage(new WebImage(Uri.parse("http://www.demotv.example/wp-content/uploads/sites/6/2018/03/fondo.jpg")));

        // Menu inferior
        bottomMenu = findViewById(R.id.bottom_menu);
        menuBar = findViewById(R.id.barra_menu);
        primaryFab = findViewById(R.id.fab);
        secondaryFab = findViewById(R.id.fabdos);

        // The thread only posts a Runnable to the UI thread, so these listeners are attached there
        // later, once the posted Runnable runs, not during onCreate itself.
        new Thread(){
            public  void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Acciones para los botones primario y secundario
                        primaryFab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The two buttons swap so only one shows at a time: primaryFab
                                // reveals the controls, secondaryFab hides them again.
                                primaryFab.setVisibility(View.GONE);
                                secondaryFab.setVisibility(View.VISIBLE);
                                showControls();
                            }
                        });
                        secondaryFab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                primaryFab.setVisibility(View.VISIBLE);
                                secondaryFab.setVisibility(View.GONE);
                                hideControls();
                            }
                        });
                        // Hides the bars once at startup if the layout left both visible, leaving
                        // primaryFab's handler to show them.
                        hideControls();
                    }
                });
            }
        }.start();

        // *** Botones inferiores para redes sociales ***
        faceLayout = findViewById(R.id.face);
        twitterLayout = findViewById(R.id.twitter);
        youtubeLayout = findViewById(R.id.youtube);
        webLayout = findViewById(R.id.web);

        // Each social layout opens its own activity; the intents carry no extras.
        new Thread(){
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        faceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent facebook = new Intent(MainActivity.this, Facebook.class);
                                startActivity(facebook);
                            }
                        });
                        twitterLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent twitter = new Intent(MainActivity.this, Twitter.class);
                                startActivity(twitter);
                            }
                        });
                        youtubeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent youtube = new Intent(MainActivity.this, Youtube.class);
                                startActivity(youtube);
                            }
                        });
                        webLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent sitio = new Intent(MainActivity.this, Sitio.class);
                                startActivity(sitio);
                            }
                        });
                    }
                });
            }
        }.start();

        // ***Boton y menu para seleccion de resolucion de stream ***
        qualityLayout = findViewById(R.id.calidad);
        autoLayout = findViewById(R.id.automatico);
        layout720p = findViewById(R.id.alta);
        layout360p = findViewById(R.id.media);
        layout240p = findViewById(R.id.baja);
        layout160p = findViewById(R.id.muybaja);
        qualityLabel = findViewById(R.id.txtCalidad); // Etiqueta de la calidad actual
        autoLabel = findViewById(R.id.text1); // Etiquetas de las opciones de calidad
        label720p = findViewById(R.id.text2);
        label360p = findViewById(R.id.text3);
        label240p = findViewById(R.id.text4);
        label160p = findViewById(R.id.text5);

        smilName = "smil:DemoBibrate.smil";
        stream720p = "DemoHd_720p";
        stream360p = "DemoHd_360p";
        stream240p = "DemoHd_240p";
        stream160p = "DemoHd_160p";

        new Thread(){
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qualityLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the panel when it is INVISIBLE and closes it otherwise.
                                toggleResolutionMenu();
                            }
                        });
                        autoLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Selects the adaptive smil playlist again and restarts playback
                                // through a new VideoLoadTask, which shows a new progress dialog.
                                MainActivity.this.streamUrl = "http://203.0.113.10:1935/DemoHd/"+ smilName + "/playlist.m3u8";
                                new VideoLoadTask().execute();
                                // Etiqueta de calidad
                                qualityLabel.setText("Auto");
                                // Seleccion para color
                                autoLabel.setTextColor(getResources().getColor(R.color.naranja));
                                label720p.setTextColor(getResources().getColor(R.color.blanco));
                                label360p.setTextColor(getResources().getColor(R.color.blanco));
                                label240p.setTextColor(getResources().getColor(R.color.blanco));
                                label160p.setTextColor(getResources().getColor(R.color.blanco));
                                // Closes the panel, which was open for this entry to be tapped.
                                toggleResolutionMenu();
                            }
                        });
                        layout720p.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With stream720p the address ends in
                                // DemoHd/DemoHd_720p/playlist.m3u8, a single fixed rendition
                                // instead of the adaptive playlist; the 360p, 240p and 160p
                                // handlers follow the same pattern.
                                MainActivity.this.streamUrl = "http://203.0.113.10:1935/DemoHd/"+ stream720p + "/playlist.m3u8";
                                new VideoLoadTask().execute();
                                qualityLabel.setText("720p");
                                label720p.setTextColor(getResources().getColor(R.color.naranja));
                                autoLabel.setTextColor(getResources().getColor(R.color.blanco));
                                label360p.setTextColor(getResources().getColor(R.color.blanco));
                                label240p.setTextColor(getResources().getColor(R.color.blanco));
                                label160p.setTextColor(getResources().getColor(R.color.blanco));
                                toggleResolutionMenu();
                            }
                        });
                        layout360p.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivity.this.streamUrl = "http://203.0.113.10:1935/DemoHd/" + stream360p + "/playlist.m3u8";
                                new VideoLoadTask().execute();
                                qualityLabel.setText("360p");
                                label360p.setTextColor(getResources().getColor(R.color.naranja));
                                label720p.setTextColor(getResources().getColor(R.color.blanco));
                                autoLabel.setTextColor(getResources().getColor(R.color.blanco));
                                label240p.setTextColor(getResources().getColor(R.color.blanco));
                                label160p.setTextColor(getResources().getColor(R.color.blanco));
                                toggleResolutionMenu();
                            }
                        });
                        layout240p.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivity.this.streamUrl = "http://203.0.113.10:1935/DemoHd/" + stream240p + "/playlist.m3u8";
                                new VideoLoadTask().execute();
                                qualityLabel.setText("240p");
                                label240p.setTextColor(getResources().getColor(R.color.naranja));
                                label720p.setTextColor(getResources().getColor(R.color.blanco));
                                label360p.setTextColor(getResources().getColor(R.color.blanco));
                                label160p.setTextColor(getResources().getColor(R.color.blanco));
                                autoLabel.setTextColor(getResources().getColor(R.color.blanco));
                                toggleResolutionMenu();

                            }
                        });
                        layout160p.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivity.this.streamUrl = "http://203.0.113.10:1935/DemoHd/" + stream160p + "/playlist.m3u8";
                                new VideoLoadTask().execute();
                                qualityLabel.setText("160p");
                                label160p.setTextColor(getResources().getColor(R.color.naranja));
                                label720p.setTextColor(getResources().getColor(R.color.blanco));
                                label360p.setTextColor(getResources().getColor(R.color.blanco));
                                label240p.setTextColor(getResources().getColor(R.color.blanco));
                                autoLabel.setTextColor(getResources().getColor(R.color.blanco));
                                toggleResolutionMenu();
                            }
                        });
                    }
                });
            }
        }.start();
    }

    // Creacion del menu de opciones del "toolbar"
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the share and mail items from menu_main.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;

        // Shares one line of plain text, the titulo_compartir string, a colon and a space, then
        // url_share, through a chooser titled "Compartir en:".
        if (id == R.id.share) {
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT,  getString(R.string.titulo_compartir) + ": " +  getString(R.string.url_share));
            startActivity(Intent.createChooser(intent, "Compartir en:"));
            return true;
        }
        if (id == R.id.mail) {
            // ACTION_SENDTO with a mailto URI limits the choice to mail apps and fills in the
            // recipient from R.string.email.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.email), null));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.asunto));
            startActivity(Intent.createChooser(intent, getString(R.string.enviar_mail)));
            return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }


    // Reproduccion de video en instancia
    private class VideoLoadTask extends AsyncTask<Object, Object, Object>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Every run replaces the field with a new dialog. The prepared and error callbacks and the
            // catch block dismiss whichever dialog the field holds at that moment.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setTitle(R.string.progresbar);
            progressDialog.setMessage("La señal se está cargando, espere por favor...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        /**
         * No work runs here: the task exists so onPreExecute shows the dialog before
         * onPostExecute, on the UI thread, points the player at the stream.
         */
        @Override
        protected Object doInBackground(Object... objects)
        {
            return null;
        }

        // Carga el video en el reproductor; si falla, cierra el dialogo de carga
        @Override
        protected void onPostExecute(Object o)
        {
            try
            {
                // setVideoURI makes the VideoView open the new address in place of whatever was
                // playing; preparation then finishes asynchronously.
                videoView.clearFocus();
                Uri videoUri = Uri.parse(MainActivity.this.streamUrl);
                videoView.setVideoURI(videoUri);
                videoView.requestFocus();
                // The VideoView keeps these listeners and calls them from the player it is
                // preparing, so setting them right after setVideoURI still catches the result.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
                {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer)
                    {
                        progressDialog.dismiss();
                        // Playback starts only after preparation succeeds.
                        videoView.start();
                    }
                });
                // Si la señal no se puede preparar, cierra el dialogo; el VideoView muestra su error.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
                {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
                    {
                        progressDialog.dismiss();
                        return false;
                    }
                });
            }
            catch(Exception ex)
            {
                // Reached only when one of the VideoView calls above throws at once; failures
                // during preparation arrive through onError instead.
                progressDialog.dismiss();
                Log.e("Error", ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    // Escucha los eventos de la sesion de cast y carga el video en chromecast
    private class CastSessionListener implements SessionManagerListener {

        @Override
        public void onSessionStartFailed(Session session, int error) {

        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            // Reads the session from sessionManager instead of using the session parameter, and
            // stores it for the activity before loading media.
            castSession = sessionManager.getCurrentCastSession();
            // cargar el video en pantalla completa en chromecast
            loadMediaToCast(castSession);
        }

        @Override
        public void onSessionStarting(Session session) {
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            // A resumed session loads nothing; only the options menu is rebuilt, which calls
            // onCreateOptionsMenu again.
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {
        }

        /**
         * Ending or suspending a session leaves castSession as it is; only onPause clears it.
         */
        @Override
        public void onSessionEnded(Session session, int error) {
        }

        @Override
        public void onSessionEnding(Session session) {
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
        }

        @Override
        public void onSessionSuspended(Session session, int reason) {
        }
    }

    // *** Metodos de ciclo de vida de la actividad ***
    // Cast live cycle
    @Override
    protected void onPause() {
        super.onPause();
        // Session events that happen while the activity is paused are not delivered here, so a
        // session started then never triggers loadMediaToCast.
        sessionManager.removeSessionManagerListener(sessionListener);
        castSession = null;
    }

    @Override
    protected void onResume() {
        // Takes the current session before the listener is added, so a session already running on
        // return is stored without reloading media.
        castSession = sessionManager.getCurrentCastSession();
        sessionManager.addSessionManagerListener(sessionListener);
        super.onResume();
    }
}
