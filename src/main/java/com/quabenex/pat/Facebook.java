/*
 * Shows a web page in a WebView under a toolbar, with two bars (barra_menu and bottom_menu) that a
 * pair of floating buttons fade in and out, and four tiles that start other screens. onCreate sets
 * up the toolbar and the page and assigns the view fields. It then starts two threads whose only
 * job is to post runnables to the UI thread; those runnables install every click listener, so taps
 * do nothing until the main looper has run them. The fab listener calls showMenuBar and the fabDos
 * listener calls hideMenuBar, and each helper acts only when both bars already share the expected
 * state. The options menu sends share and mail intents through choosers.
 */
package com.quabenex.pat;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Activity that shows the channel's Facebook page in a WebView, with the same toggled bars and
 * navigation tiles as the sibling screens.
 */
public class Facebook extends AppCompatActivity {
    private WebView webView;
    /**
     * Tile views, assigned in onCreate just before thread2 starts; only thread2's runnable reads
     * them, to attach the listeners that start other screens.
     */
    RelativeLayout faceLayout;
    RelativeLayout twitterLayout;
    RelativeLayout youtubeLayout;
    RelativeLayout web2Layout;
    FloatingActionButton fab;
    FloatingActionButton fabDos;
    HorizontalScrollView barraMenu;
    LinearLayout bottomMenu;

    /**
     * Fades both bars out only if both are VISIBLE. Otherwise it is a no-op. Depends on bottomMenu
     * having been assigned in onCreate.
     */
    private void hideMenuBar()
    {
        // Local variable shadowing the barraMenu field, found again on every call.
        View barraMenu = findViewById(R.id.barra_menu);
        // Both bars must be VISIBLE. With barra_menu GONE and bottom_menu VISIBLE, for example,
        // neither bar changes, although the fabDos listener has already swapped the buttons.
        if(barraMenu.getVisibility() == View.VISIBLE && bottomMenu.getVisibility() == View.VISIBLE)
        {
            // Visibility is changed first, so the hidden state holds even if the fade is
            // interrupted.
            barraMenu.setVisibility(View.INVISIBLE);
            bottomMenu.setVisibility(View.INVISIBLE);
            // Both views share one Animation instance.
            Animation myFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            bottomMenu.startAnimation(myFadeOutAnimation);
            barraMenu.startAnimation(myFadeOutAnimation);
        }
    }

    /**
     * Fades both bars in only if both are INVISIBLE. GONE or mixed states are ignored.
     */
    private void showMenuBar()
    {
        View barraMenu = findViewById(R.id.barra_menu);
        // A bar left GONE, for example by the layout, is never changed here, so fab cannot bring
        // the bars back from that state.
        if(barraMenu.getVisibility() == View.INVISIBLE && bottomMenu.getVisibility() == View.INVISIBLE)
        {
            // The views are made VISIBLE before the fade-in starts, because an INVISIBLE view is
            // not drawn and its animation would not be seen.
            barraMenu.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            barraMenu.startAnimation(myFadeInAnimation);
            bottomMenu.startAnimation(myFadeInAnimation);
        }
    }

    /**
     * The runnables posted below read fields, so each field is assigned before its thread starts.
     * The order of the findViewById calls relative to start() matters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before every findViewById below, which would otherwise find
        // nothing and return null.
        setContentView(R.layout.facebook);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        myToolbar.setSubtitle(R.string.subtitle);
        myToolbar.setLogo(R.drawable.icono);

        this.webView = findViewById(R.id.web);
        // JavaScript remains on for every page this WebView later loads.
        this.webView.getSettings().setJavaScriptEnabled(true);
        String url = "https://m.facebook.com/examplechannel";
        // loadUrl returns before the page has loaded, so the client set just below is already in
        // place when links on the page are followed.
        this.webView.loadUrl(url);
        // Setting a WebViewClient keeps followed links inside this WebView rather than sending
        // them to another app.
        this.webView.setWebViewClient(new WebViewClient());

        this.bottomMenu = findViewById(R.id.bottom_menu);
        this.barraMenu = findViewById(R.id.barra_menu);
        this.fab = findViewById(R.id.fab);
        this.fabDos = findViewById(R.id.fabdos);

        // The thread only hands work to the UI thread. Listener setup and the initial hide run
        // after onCreate returns.
        Thread thread = new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // The two buttons swap visibility on each tap. The one shown picks the
                        // next action, show or hide.
                        fab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fab.setVisibility(View.GONE);
                                fabDos.setVisibility(View.VISIBLE);
                                // fab hides itself and fabDos appears even when showMenuBar
                                // changes nothing, so the next tap always goes to fabDos.
                                showMenuBar();
                            }
                        });
                        fabDos.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fab.setVisibility(View.VISIBLE);
                                fabDos.setVisibility(View.GONE);
                                hideMenuBar();
                            }
                        });
                        // Hides the bars at start when the layout leaves both VISIBLE. Any other
                        // layout state is unchanged.
                        hideMenuBar();
                    }
                });
            }
        };
        thread.start();

        this.faceLayout = findViewById(R.id.face);
        this.twitterLayout = findViewById(R.id.twitter);
        this.youtubeLayout = findViewById(R.id.youtube);
        this.web2Layout = findViewById(R.id.web2);

        // This second hand-off works like the first. Each runnable is posted from its own thread,
        // so the two may reach the UI thread in either order; this does no harm because they touch
        // different views.
        Thread thread2 = new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        faceLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // On this screen the face tile opens MainActivity, with the
                                // String "1" as "pantalla".
                                Intent myIntent = new Intent(Facebook.this, MainActivity.class);
                                myIntent.putExtra("pantalla", "1");
                                Facebook.this.startActivity(myIntent);
                            }
                        });

                        // The Twitter and Youtube tiles start their screens with no extra.
                        twitterLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent myIntent = new Intent(Facebook.this, Twitter.class);
                                Facebook.this.startActivity(myIntent);
                            }
                        });

                        youtubeLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent myIntent = new Intent(Facebook.this, Youtube.class);
                                Facebook.this.startActivity(myIntent);
                            }
                        });

                        web2Layout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // web2 leads to Sitio and passes no extra.
                                Intent myIntent = new Intent(Facebook.this, Sitio.class);
                                Facebook.this.startActivity(myIntent);
                            }
                        });
                    }
                });
            }
        };
        thread2.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // The menu appears only because this returns true.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent sendIntent;
        String shareBody;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Only the share and mail items are handled here; any other item id falls through to the
        // superclass call at the end.
        if (id == R.id.share) {
            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Text is title, colon, space, link: "Ver" and "u" give "Ver: u".
            shareBody = getString(R.string.titulo_compartir) + ": " + getString(R.string.url_share);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sendIntent.setType("text/plain");
            // The chooser makes the user pick an app each time. Its title is a fixed literal here,
            // while the mail chooser's title comes from a string resource.
            startActivity(Intent.createChooser(sendIntent, "Compartir en:"));
            return true;
        }
        if (id == R.id.mail) {
            // A mailto URI with SENDTO narrows the choice to mail apps. The address is the
            // scheme-specific part.
            sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.email), null));
            // The subject comes from a string resource; no body text is added to the mail.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.asunto));
            startActivity(Intent.createChooser(sendIntent, getString(R.string.enviar_mail)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
