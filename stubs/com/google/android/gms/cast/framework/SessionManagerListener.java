/*
 * Sustituto (stand-in) del framework de cast de Google y de un Chromecast, que es un dispositivo
 * y no existe aqui. Solo tiene los miembros que llama la app, con sus mismos nombres.
 */
package com.google.android.gms.cast.framework;

/**
 * Not generic here, unlike the real interface, which is typed by its Session subclass.
 */
public interface SessionManagerListener {
    /** La sesion se esta iniciando. */
    void onSessionStarting(Session session);

    /** La sesion se inicio, con su id. */
    void onSessionStarted(Session session, String sessionId);

    void onSessionStartFailed(Session session, int error);

    /** La sesion se reanudo. */
    void onSessionResumed(Session session, boolean wasSuspended);

    void onSessionEnding(Session session);

    void onSessionResuming(Session session, String sessionId);

    void onSessionEnded(Session session, int error);

    void onSessionResumeFailed(Session session, int error);

    void onSessionSuspended(Session session, int reason);
}
