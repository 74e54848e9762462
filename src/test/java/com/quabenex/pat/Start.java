/*
 * Starts MainActivity with a launcher intent as a phone would and lets the main looper run for a
 * second. It then draws the decor view into a PNG at target/start.png and prints the screen name,
 * the toolbar text and the stream URI. It asserts nothing; it can fail only through an exception.
 */
package com.quabenex.pat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Arranque de la app como lo hace el telefono: abre MainActivity con el intent del lanzador, dibuja
 * su pantalla en target/start.png y dice que pantalla esta arriba y que senal reproduce. No
 * comprueba nada: {@code mvn -q test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.quabenex.pat", "com.quabenex.pat.MainActivity");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Idles the main looper for one second of its clock, so queued and delayed UI work runs
        // before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height, which is the case when
        // it has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Pantalla: " + activity.getClass().getSimpleName() + " - "
                + activity.getSupportActionBar().getTitle() + " / " + activity.getSupportActionBar().getSubtitle());
        System.out.println("Senal: " + shadowOf(activity.videoView).getVideoURIString());
        System.out.println("Imagen: target/start.png");
    }
}
