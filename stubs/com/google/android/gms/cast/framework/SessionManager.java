/*
 * Sustituto (stand-in) del framework de cast de Google y de un Chromecast, que es un dispositivo
 * y no existe aqui. Solo tiene los miembros que llama la app, con sus mismos nombres.
 */
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener> listeners = new ArrayList<>();
    private CastSession currentSession;
    private int sessionCount;

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /** Agrega un listener. */
    public void addSessionManagerListener(SessionManagerListener listener) {
        listeners.add(listener);
    }

    /** Quita un listener. */
    public void removeSessionManagerListener(SessionManagerListener listener) {
        listeners.remove(listener);
    }

    /** El Chromecast abre una sesion nueva, que pasa a ser la actual. */
    public void startSession() {
        CastSession session = new CastSession();
        // Calls the listeners at once, not later when the device answers, as the real framework
        // does.
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        currentSession = session;
        String sessionId = "sesion-" + (++sessionCount);
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, sessionId);
        }
    }

    /** El Chromecast reanuda la sesion actual. */
    public void resumeSession() {
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            // Always reports wasSuspended as false, and passes a null session if none was started.
            listener.onSessionResumed(currentSession, false);
        }
    }
}
