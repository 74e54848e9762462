/*
 * Sustituto (stand-in) del framework de cast de Google y de un Chromecast, que es un dispositivo
 * y no existe aqui. Solo tiene los miembros que llama la app, con sus mismos nombres.
 */
package com.google.android.gms.cast.framework;

public interface SessionManagerListener {
    /** La sesion se esta iniciando. */
    void a(Session session);

    /** La sesion se inicio, con su id. */
    void a(Session session, String sessionId);

    void a(Session session, int error);

    /** La sesion se reanudo. */
    void a(Session session, boolean wasSuspended);

    void b(Session session);

    void b(Session session, String sessionId);

    void b(Session session, int error);

    void c(Session session, int error);

    void d(Session session, int reason);
}
