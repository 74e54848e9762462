/*
 * Sustituto (stand-in) del framework de cast de Google y de un Chromecast, que es un dispositivo
 * y no existe aqui. Solo tiene los miembros que llama la app, con sus mismos nombres.
 */
package com.google.android.gms.cast.framework;

/**
 * Empty, unlike the real Session, which is abstract.
 */
public class Session {
}
