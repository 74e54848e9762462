/*
 * Sustituto (stand-in) del framework de cast de Google y de un Chromecast, que es un dispositivo
 * y no existe aqui. Solo tiene los miembros que llama la app, con sus mismos nombres.
 */
package com.google.android.gms.cast;

public class MediaLoadOptions {
    private boolean autoplay;
    private long playPosition;

    public boolean getAutoplay() {
        return autoplay;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public static class Builder {
        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPosition) {
            options.playPosition = playPosition;
            return this;
        }

        public MediaLoadOptions build() {
            return options;
        }
    }
}
