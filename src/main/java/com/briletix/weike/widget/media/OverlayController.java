package com.briletix.weike.widget.media;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A media controller that can show extra views (overlays) together with itself.
 */
public interface OverlayController {

    void addOverlay(@NonNull View view);
}
