/*
 * Shows a Twitter profile page in a WebView under a toolbar, with a tile bar and bottom menu that
 * two floating buttons fade in and out. onCreate fills in the toolbar and loads the page, then
 * starts two short threads that only post listener setup back to the main thread. The Twitter tile
 * leads to MainActivity with a "pantalla" extra instead of reopening this screen, and the other
 * tiles open Facebook, Youtube and Sitio. The action-bar menu shares a text link or starts an
 * email.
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

public class Twitter extends AppCompatActivity {
    private WebView webView;
    RelativeLayout faceLayout;
    RelativeLayout twitterLayout;
    RelativeLayout youtubeLayout;
    RelativeLayout web2Layout;
    FloatingActionButton fab;
    FloatingActionButton fabDos;
    /**
     * Assigned in onCreate, but the show and hide methods fetch the bar by id into a local
     * variable of the same name, so this field is not read there.
     */
    HorizontalScrollView barraMenu;
    LinearLayout bottomMenu;

    /**
     * Hides both the tile bar and the bottom menu with a fade, but only if both are currently
     * visible; a mixed state is left alone. Visibility changes before the animation starts, so a
     * quick second tap already sees the views as invisible.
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
     * Counterpart of hideMenuBar: both views fade in together only when both are invisible, so a
     * second call does nothing.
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
        setContentView(R.layout.twitter);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        myToolbar.setSubtitle(R.string.subtitle);
        myToolbar.setLogo(R.drawable.icono);

        this.webView = findViewById(R.id.web);
        // Scripts must be enabled before loading, or the page runs without JavaScript.
        this.webView.getSettings().setJavaScriptEnabled(true);
        String url = "https://twitter.com/examplechannel?lang=es";
        this.webView.loadUrl(url);
        // With a default WebViewClient, links the user taps load in this WebView rather than in an
        // outside browser.
        this.webView.setWebViewClient(new WebViewClient());

        this.bottomMenu = findViewById(R.id.bottom_menu);
        this.barraMenu = findViewById(R.id.barra_menu);
        this.fab = findViewById(R.id.fab);
        this.fabDos = findViewById(R.id.fabdos);

        // The new thread does no work itself; runOnUiThread from a non-main thread queues the
        // Runnable on the main thread, so the listeners are set and the bar hidden after onCreate
        // finishes.
        Thread thread = new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        fab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // fab and fabDos alternate: fab hides itself, shows fabDos and
                                // opens the bar, while fabDos reverses each step.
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
                        // The screen opens with the bar hidden; the call acts only if both views
                        // start out visible.
                        hideMenuBar();
                    }
                });
            }
        };
        thread.start();

        this.twitterLayout = findViewById(R.id.twitter);
        this.faceLayout = findViewById(R.id.face);
        this.youtubeLayout = findViewById(R.id.youtube);
        this.web2Layout = findViewById(R.id.web2);

        // Uses the same posting trick; the tile fields are assigned above before this thread
        // starts, so the Runnable reads them already set.
        Thread thread2 = new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        twitterLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent myIntent = new Intent(Twitter.this, MainActivity.class);
                                // Tapping the tile for the current screen goes to MainActivity
                                // with "pantalla" set to the string "1".
                                myIntent.putExtra("pantalla", "1");
                                Twitter.this.startActivity(myIntent);
                            }
                        });

                        faceLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent myIntent = new Intent(Twitter.this, Facebook.class);
                                Twitter.this.startActivity(myIntent);
                            }
                        });

                        youtubeLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent myIntent = new Intent(Twitter.this, Youtube.class);
                                Twitter.this.startActivity(myIntent);
                            }
                        });

                        web2Layout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // No extra is passed here, unlike the MainActivity route above.
                                Intent myIntent = new Intent(Twitter.this, Sitio.class);
                                Twitter.this.startActivity(myIntent);
                            }
                        });
                    }
                });
            }
        };
        thread2.start();
    }

    /**
     * Returning true makes the menu_main items appear; share and mail are handled in
     * onOptionsItemSelected.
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

        // The share text is the titulo_compartir string, a colon and a space, then url_share; for
        // example, "A" and "B" give "A: B". It goes out as text/plain through a chooser.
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
            // Uri.fromParts puts the R.string.email address in the mailto Uri, and ACTION_SENDTO
            // limits the chooser to email apps; only the subject extra is set, with no body.
            sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.email), null));
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.asunto));
            startActivity(Intent.createChooser(sendIntent, getString(R.string.enviar_mail)));
            return true;
        }
        // Items other than share and mail fall through to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

}
