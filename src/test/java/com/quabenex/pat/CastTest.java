/*
 * Runs the cast flow against the cast library stubs. A tap on MainActivity's cast button must load
 * the live stream into the session's remote client, with its metadata and load options, and open
 * ExpandedControlsMenuView. The same test then checks that a resumed session rebuilds the toolbar
 * menu, and that after pause a new session neither gets media nor starts a screen. The second test
 * checks that the cast item in the expanded-controls menu starts a session different from the one
 * before.
 */
package com.quabenex.pat;

import static com.quabenex.pat.MainActivityTest.esperar;
import static com.quabenex.pat.MainActivityTest.tocar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

    @Test
    public void castButtonSendsTheStreamToTheChromecast() throws Exception {
        // setup() takes the activity through create, start and resume before the cast button is
        // tapped.
        ActivityController<MainActivity> controlador = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity activity = controlador.get();
        SessionManager sesiones = CastContext.getSharedInstance(activity).getSessionManager();
        tocar(activity, R.id.media_route_button);

        RemoteMediaClient cliente = sesiones.getCurrentCastSession().getRemoteMediaClient();
        MediaInfo media = cliente.getMediaInfo();
        assertEquals(MainActivityTest.SERVIDOR + "smil:DemoBibrate.smil/playlist.m3u8", media.getContentId());
        assertEquals("application/x-mpegURL", media.getContentType());
        // 2 is the value of MediaInfo.STREAM_TYPE_LIVE in the stub.
        assertEquals(2, media.getStreamType()); // en vivo
        assertEquals("Demo TV", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals("En Vivo", media.getMetadata().getString(MediaMetadata.KEY_SUBTITLE));
        assertEquals("http://www.demotv.example/wp-content/uploads/sites/6/2018/03/fondo.jpg",
                media.getMetadata().getImages().get(0).getUrl().toString());
        assertTrue(cliente.getLoadOptions().getAutoplay());
        assertEquals(0L, cliente.getLoadOptions().getPlayPosition());
        assertEquals(ExpandedControlsMenuView.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Una sesion reanudada reconstruye el menu de opciones
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Clearing the menu first means that finding share afterwards proves the menu was built
        // again and was not left over from setup.
        menu.clear();
        sesiones.resumeSession();
        esperar(() -> menu.findItem(R.id.share) != null);

        // Tras la pausa la pantalla ya no escucha las sesiones
        controlador.pause();
        sesiones.startSession();
        assertNull(sesiones.getCurrentCastSession().getRemoteMediaClient().getMediaInfo());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void expandedControlsMenuStartsASession() {
        ExpandedControlsMenuView activity = Robolectric.setupActivity(ExpandedControlsMenuView.class);
        Menu menu = shadowOf(activity).getOptionsMenu();
        SessionManager sesiones = CastContext.getSharedInstance(activity).getSessionManager();
        CastSession anterior = sesiones.getCurrentCastSession();
        assertTrue(menu.performIdentifierAction(R.id.media_route_menu_item, 0));
        // If anterior is null, any non-null session passes; the assertion fails only if the same
        // session comes back, or null both times.
        assertNotSame(anterior, sesiones.getCurrentCastSession());
    }
}
