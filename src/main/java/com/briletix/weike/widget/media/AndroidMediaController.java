/*
 * Extends the platform MediaController so that an optional support ActionBar and any added overlay
 * views follow its visibility. show also shows the bar; hide also hides the bar, sets each overlay
 * to GONE and then forgets them. addOverlay makes a view visible and shows the controller, so an
 * overlay lives only until the next hide.
 */
package com.briletix.weike.widget.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import java.util.ArrayList;

public class AndroidMediaController extends MediaController implements OverlayController {

    /**
     * Views made visible through addOverlay; emptied on each hide, so a view must be added again
     * to be tracked after that.
     */
    private ArrayList<View> overlayViews = new ArrayList<>();
    private ActionBar supportActionBar;

    public AndroidMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
        init(context);
    }

    public AndroidMediaController(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
    }

    /**
     * Applies the current state at once: show() while showing, hide() otherwise, the same calls show()
     * and hide() make.
     */
    public void setSupportActionBar(@Nullable ActionBar actionBar) {
        supportActionBar = actionBar;
        if (actionBar != null) {
            if (isShowing()) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        if(supportActionBar != null)
            supportActionBar.show();
    }

    @Override
    public void hide() {
        super.hide();
        if(supportActionBar != null)
            supportActionBar.hide();
        // Overlays are hidden before the list is cleared, otherwise they would stay visible with
        // nothing left to hide them.
        for (View view : overlayViews) {
            view.setVisibility(View.GONE);
        }
        overlayViews.clear();
    }

    @Override
    public void addOverlay(@NonNull View view) {
        overlayViews.add(view);
        view.setVisibility(VISIBLE);
        // Calls the overridden show, so the action bar reappears along with the controller.
        show();
    }
}
