/*
 * Adds a Cast media-route button to the menu of the Cast framework's expanded media controller
 * screen.
 */
package com.quabenex.pat;

import android.view.Menu;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public class ExpandedControlsMenuView extends
        ExpandedControllerActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.expanded_controls, menu);
        // Returning true keeps the menu shown, whatever the superclass returned.
        CastButtonFactory.setUpMediaRouteButton(this,
                menu, R.id.media_route_menu_item);
        return true;
    }
}
