/*
 * Each test loops over PANTALLAS and opens every screen afresh with abrir. tocar and esperar from
 * MainActivityTest wait for the listeners the screens attach from background threads, and menu
 * captures the chooser intent that a menu item starts.
 */
package com.quabenex.pat;

import static com.quabenex.pat.MainActivityTest.esperar;
import static com.quabenex.pat.MainActivityTest.tocar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Lo que comparten las cinco pantallas: botones flotantes, mosaicos, menu y paginas web. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Order matters: webPagesLoadWithJavaScriptAndKeepLinks skips MainActivity by reading
     * PANTALLAS[i + 1], so paginas[0] belongs to Sitio and paginas[3] to Facebook.
     */
    static final Class<?>[] PANTALLAS = {MainActivity.class, Sitio.class, Twitter.class, Youtube.class, Facebook.class};

    static Activity abrir(Class<?> pantalla) {
        // asSubclass throws ClassCastException for a class that is not an Activity; setup() takes
        // the screen through to resumed.
        return Robolectric.buildActivity(pantalla.asSubclass(Activity.class), new Intent()).setup().get();
    }

    static Intent menu(Activity activity, int id) {
        // clickMenuItem is true only if the item was handled. getNextStartedActivity then returns
        // and removes the started intent, which must be a chooser.
        assertTrue(shadowOf(activity).clickMenuItem(id));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser;
    }

    @Test
    public void fabShowsAndFabdosHidesTheBars() throws Exception {
        for (Class<?> pantalla : PANTALLAS) {
            Activity activity = abrir(pantalla);
            View barra = activity.findViewById(R.id.barra_menu);
            View inferior = activity.findViewById(R.id.bottom_menu);
            // Each screen hides both bars once its listener runnable has run, so the test waits
            // for that starting state.
            esperar(() -> barra.getVisibility() == View.INVISIBLE && inferior.getVisibility() == View.INVISIBLE);

            tocar(activity, R.id.fab);
            assertEquals(View.VISIBLE, barra.getVisibility());
            assertEquals(View.VISIBLE, inferior.getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fabdos).getVisibility());
            tocar(activity, R.id.fabdos);
            assertEquals(View.INVISIBLE, barra.getVisibility());
            assertEquals(View.INVISIBLE, inferior.getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        }
    }

    @Test
    public void barsThatDifferAreNotFaded() throws Exception {
        // With both bars shown, barra_menu is made GONE by hand, so hideMenuBar sees mixed states
        // and leaves bottom_menu VISIBLE.
        Activity activity = abrir(Sitio.class);
        tocar(activity, R.id.fab);
        activity.findViewById(R.id.barra_menu).setVisibility(View.GONE);
        tocar(activity, R.id.fabdos);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_menu).getVisibility());
    }

    @Test
    public void tilesOpenTheScreens() throws Exception {
        int[] mosaicos = {R.id.face, R.id.twitter, R.id.youtube, R.id.web2};
        Class<?>[] destinos = {Facebook.class, Twitter.class, Youtube.class, Sitio.class};
        for (Class<?> pantalla : PANTALLAS) {
            Activity activity = abrir(pantalla);
            for (int i = 0; i < mosaicos.length; i++) {
                // MainActivity has its site tile under R.id.web; every other screen has it under
                // R.id.web2.
                int mosaico = pantalla == MainActivity.class && mosaicos[i] == R.id.web2 ? R.id.web : mosaicos[i];
                tocar(activity, mosaico);
                Intent intent = shadowOf(activity).getNextStartedActivity();
                // A tile for the screen already open starts MainActivity with pantalla "1"
                // instead. On Facebook, i = 0 (face) expects MainActivity and "1", while the other
                // tiles expect their own class and no extra.
                boolean propio = destinos[i] == pantalla;
                assertEquals(pantalla + " " + i, (propio ? MainActivity.class : destinos[i]).getName(),
                        intent.getComponent().getClassName());
                assertEquals(propio ? "1" : null, intent.getStringExtra("pantalla"));
            }
        }
    }

    @Test
    public void webPagesLoadWithJavaScriptAndKeepLinks() {
        String[] paginas = {"http://channel.example/", "https://twitter.com/examplechannel?lang=es",
                "https://m.youtube.com/user/exampleproductions", "https://m.facebook.com/examplechannel"};
        for (int i = 0; i < paginas.length; i++) {
            WebView web = abrir(PANTALLAS[i + 1]).findViewById(R.id.web);
            assertEquals(paginas[i], shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
            // false means the WebViewClient lets the WebView load the link itself instead of
            // handing it elsewhere.
            assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://channel.example/otra"));
        }
    }

    @Test
    public void shareOnEveryScreen() {
        for (Class<?> pantalla : PANTALLAS) {
            Intent chooser = menu(abrir(pantalla), R.id.share);
            assertEquals("Compartir en:", chooser.getStringExtra(Intent.EXTRA_TITLE));
            // The chooser carries the intent it offers in EXTRA_INTENT.
            Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, envio.getAction());
            assertEquals("Mira Demo TV en vivo: http://www.demotv.example/", envio.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void mailOnEveryScreen() {
        for (Class<?> pantalla : PANTALLAS) {
            Intent chooser = menu(abrir(pantalla), R.id.mail);
            assertEquals("Enviar correo con:", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent correo = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, correo.getAction());
            assertEquals("mailto:contacto@demotv.example", correo.getScheme() + ":" + correo.getData().getSchemeSpecificPart());
            assertEquals("Mensaje desde la app de Demo TV", correo.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }
}
