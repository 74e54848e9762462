/*
 * Robolectric tests of MainActivity: how the launch intent sets orientation and toolbar, which
 * stream the VideoView gets, how the loading dialog closes on prepare or error, and how the
 * quality menu switches streams. The static helpers esperar, tocar and abrir are shared with
 * CastTest and ScreensTest. The activities attach their listeners from background threads through
 * runOnUiThread, so a test has to wait for them.
 */
package com.quabenex.pat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Base of every expected stream URL; CastTest compares against it too.
     */
    static final String SERVIDOR = "http://203.0.113.10:1935/DemoHd/";

    /** Los listeners se ponen desde hilos con runOnUiThread: se espera a que lleguen. */
    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // The condition is checked before each sleep, so one that already holds returns at once.
        // Otherwise the loop runs at most 500 rounds of 10 ms, about 5 s, and idles the main
        // looper each round so posted runnables run.
        for (int i = 0; i < 500 && !condicion.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking again after the loop makes a timeout fail the test instead of returning
        // quietly.
        assertTrue(condicion.getAsBoolean());
    }

    static void tocar(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        // The view is looked up at once, but the click waits until a listener is attached.
        esperar(() -> view.hasOnClickListeners());
        view.performClick();
    }

    static MainActivity abrir(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The VideoView having a URI marks that the activity has finished starting playback.
        esperar(() -> shadowOf(activity.videoView).getVideoURIString() != null);
        return activity;
    }

    static MainActivity abrirDesdeLanzador() throws InterruptedException {
        // The launcher intent carries no pantalla extra, as in a normal start from the phone.
        return abrir(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void startsInPortraitWithToolbar() throws Exception {
        MainActivity activity = abrirDesdeLanzador();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals("En Vivo", activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void pantallaOneIsLandscapeFullScreen() throws Exception {
        MainActivity activity = abrir(new Intent().putExtra("pantalla", "1"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertNull(activity.getSupportActionBar());
        // Masking with the flag tests only that bit, whatever other system UI flags are set.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void liveStreamPlaysOnceThePlayerIsPrepared() throws Exception {
        MainActivity activity = abrirDesdeLanzador();
        assertEquals(SERVIDOR + "smil:DemoBibrate.smil/playlist.m3u8", shadowOf(activity.videoView).getVideoURIString());
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo instanceof ProgressDialog && dialogo.isShowing());
        assertEquals(activity.getString(R.string.progresbar), ((ShadowAlertDialog) shadowOf(dialogo)).getTitle());

        // The shadow never prepares the video by itself, so the test calls the registered listener
        // directly with a null player.
        shadowOf(activity.videoView).getOnPreparedListener().onPrepared(null);
        assertFalse(dialogo.isShowing());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(activity.videoView).getCurrentVideoState());
    }

    @Test
    public void unreachableStreamClosesTheLoadingDialog() throws Exception {
        MainActivity activity = abrirDesdeLanzador();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // onError must return false, and the dialog must close even though the stream never plays.
        assertFalse(shadowOf(activity.videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        assertFalse(dialogo.isShowing());
    }

    @Test
    public void qualityMenuLoadsTheChosenStream() throws Exception {
        MainActivity activity = abrirDesdeLanzador();
        View menu = activity.findViewById(R.id.resolucion);
        tocar(activity, R.id.calidad);
        assertEquals(View.VISIBLE, menu.getVisibility());

        tocar(activity, R.id.media);
        // Switching streams also goes through the threads, so the test waits for the new URI
        // instead of reading it at once.
        esperar(() -> shadowOf(activity.videoView).getVideoURIString().equals(SERVIDOR + "DemoHd_360p/playlist.m3u8"));
        assertEquals("360p", ((TextView) activity.findViewById(R.id.txtCalidad)).getText().toString());
        int naranja = activity.getResources().getColor(R.color.naranja);
        int blanco = activity.getResources().getColor(R.color.blanco);
        int[] etiquetas = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5};
        for (int etiqueta : etiquetas) {
            int color = ((TextView) activity.findViewById(etiqueta)).getCurrentTextColor();
            // After media is picked, only text3 is naranja and the other four labels are blanco.
            assertEquals(etiqueta == R.id.text3 ? naranja : blanco, color);
        }
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    @Test
    public void goneQualityMenuTurnsInvisible() throws Exception {
        MainActivity activity = abrirDesdeLanzador();
        View menu = activity.findViewById(R.id.resolucion);
        menu.setVisibility(View.GONE);
        tocar(activity, R.id.calidad);
        // A tap on calidad turns a GONE menu INVISIBLE, not VISIBLE.
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }
}
