/*
 * Sustituto (stand-in) del framework de cast de Google y de un Chromecast, que es un dispositivo
 * y no existe aqui. Solo tiene los miembros que llama la app, con sus mismos nombres.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.view.Menu;

/** El boton o la opcion de menu de cast abre una sesion en el Chromecast. */
public class CastButtonFactory {
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        // A tap here starts a session at once; the library's button opens a device chooser first.
        button.setOnClickListener(v -> CastContext.getSharedInstance(context).getSessionManager().startSession());
    }

    public static void setUpMediaRouteButton(Context context, Menu menu, int menuItemId) {
        menu.findItem(menuItemId).setOnMenuItemClickListener(item -> {
            CastContext.getSharedInstance(context).getSessionManager().startSession();
            return true;
        });
    }
}
