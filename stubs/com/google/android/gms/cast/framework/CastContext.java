/*
 * Sustituto (stand-in) del framework de cast de Google y de un Chromecast, que es un dispositivo
 * y no existe aqui. Solo tiene los miembros que llama la app, con sus mismos nombres.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private static CastContext sharedInstance;
    private final Context context;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context context) {
        this.context = context;
    }

    /** Una instancia por aplicacion. */
    public static CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        // Unlike the library's single instance, this stub is replaced, with a new SessionManager,
        // whenever the application context changes.
        if (sharedInstance == null || sharedInstance.context != application) {
            sharedInstance = new CastContext(application);
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
