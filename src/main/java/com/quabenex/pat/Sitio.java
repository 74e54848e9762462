/*
 * Shows one website in a WebView under a toolbar, with a tile bar and bottom menu that two
 * floating buttons fade in and out. onCreate sets up the toolbar and page, then starts two short
 * threads whose only job is to post listener wiring back to the main thread. The tiles open the
 * Facebook, Twitter and Youtube screens, and the tile for this screen opens MainActivity with a
 * "pantalla" extra instead. The action-bar menu shares a text link or starts an email.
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

public class Sitio extends AppCompatActivity {
    private WebView webView;
    RelativeLayout faceLayout;
    RelativeLayout twitterLayout;
    RelativeLayout youtubeLayout;
    RelativeLayout web2Layout;
    FloatingActionButton fab;
    FloatingActionButton fabDos;
    /**
     * Set in onCreate, but hideMenuBar and showMenuBar look the bar up by id again through a local
     * variable of the same name, so they do not read this field.
     */
    HorizontalScrollView barraMenu;
    LinearLayout bottomMenu;

    /**
     * Fades the tile bar and bottom menu out only when both are visible; if they are in different
     * states, nothing changes. Visibility is set before the fade starts, so the next check sees
     * the new state at once, even while the animation is still running.
     */
    private void hideMenuBar()
    {
        View barraMenu = findViewById(R.id.barra_menu);
        if(barraMenu.getVisibility() == View.VISIBLE && bottomMenu.getVisibility() == View.VISIBLE)
        {
            barraMenu.setVisibility(View.INVISIBLE);
            bottomMenu.setVisibility(View.INVISIBLE);
            Animation myFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            bottomMenu.startAnimation(myFadeOutAnimation);
            barraMenu.startAnimation(myFadeOutAnimation);
        }
    }

    /**
     * Mirror of hideMenuBar: both views fade in only when both are invisible, so a repeated tap or
     * a mixed state leaves them as they are.
     */
    private void showMenuBar()
    {
        View barraMenu = findViewById(R.id.barra_menu);
        if(barraMenu.getVisibility() == View.INVISIBLE && bottomMenu.getVisibility() == View.INVISIBLE)
        {
            barraMenu.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            barraMenu.startAnimation(myFadeInAnimation);
            bottomMenu.startAnimation(myFadeInAnimation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sitio);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        myToolbar.setSubtitle(R.string.subtitle);
        myToolbar.setLogo(R.drawable.icono);

        this.webView = findViewById(R.id.web);
        // JavaScript is switched on before the first load so the page's scripts can run.
        this.webView.getSettings().setJavaScriptEnabled(true);
        String url = "http://channel.example/";
        this.webView.loadUrl(url);
        // A plain WebViewClient keeps the pages the user follows inside this WebView rather than
        // handing them to another app.
        this.webView.setWebViewClient(new WebViewClient());

        this.bottomMenu = findViewById(R.id.bottom_menu);
        this.barraMenu = findViewById(R.id.barra_menu);
        this.fab = findViewById(R.id.fab);
        this.fabDos = findViewById(R.id.fabdos);

        // runOnUiThread, called from this thread, posts the Runnable to the main thread, so the
        // listeners are attached and the bar is first hidden after onCreate returns, and every
        // view call stays on the main thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        fab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The two buttons take turns: tapping fab swaps it for fabDos and
                                // shows the bar, and tapping fabDos swaps back and hides it.
                                fab.setVisibility(View.GONE);
                                fabDos.setVisibility(View.VISIBLE);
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
                        // Starts the screen with the bar hidden, which only takes effect if both
                        // views are visible at that moment.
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

        // Same posting pattern as the first thread; the four tile fields are assigned before this
        // thread starts, so the Runnable finds them set.
        Thread thread2 = new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        faceLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent myIntent = new Intent(Sitio.this, Facebook.class);
                                Sitio.this.startActivity(myIntent);
                            }
                        });

                        twitterLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent myIntent = new Intent(Sitio.this, Twitter.class);
                                Sitio.this.startActivity(myIntent);
                            }
                        });

                        youtubeLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent myIntent = new Intent(Sitio.this, Youtube.class);
                                Sitio.this.startActivity(myIntent);
                            }
                        });

                        web2Layout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent myIntent = new Intent(Sitio.this, MainActivity.class);
                                // This tile stands for the current screen, so it opens
                                // MainActivity and passes "pantalla" as the string "1", not as an
                                // int.
                                myIntent.putExtra("pantalla", "1");
                                Sitio.this.startActivity(myIntent);
                            }
                        });
                    }
                });
            }
        };
        thread2.start();
    }

    /**
     * Returning true shows the menu_main items; the share and mail entries are handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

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

        // Share sends plain text through a chooser, so the user picks the target app each time. If
        // titulo_compartir is "A" and url_share is "B", the body is "A: B".
        if (id == R.id.share) {
            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            shareBody = getString(R.string.titulo_compartir) + ": " + getString(R.string.url_share);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Compartir en:"));
            return true;
        }
        if (id == R.id.mail) {
            // The address from R.string.email becomes the mailto part; ACTION_SENDTO with a mailto
            // Uri limits the chooser to apps that handle email links, and only the subject is
            // filled in.
            sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.email), null));
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.asunto));
            startActivity(Intent.createChooser(sendIntent, getString(R.string.enviar_mail)));
            return true;
        }
        // Any other item goes to the superclass, and its result is returned unchanged.
        return super.onOptionsItemSelected(item);
    }

}
