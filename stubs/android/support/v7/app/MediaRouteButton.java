/*
 * Sustituto (stand-in) del boton de cast de mediarouter-v7, que no se sirve: un Button simple, para
 * que la vista le de su texto.
 */
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * This stub is a plain Button; the library's MediaRouteButton is a View that draws a cast icon.
 */
public class MediaRouteButton extends Button {
    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
