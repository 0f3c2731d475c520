/*
 * Both startScroll overloads pass scrollDuration, so any duration a caller asks for is ignored,
 * and setScrollDuration only affects scrolls started after it.
 */
package com.briletix.weike.customeview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose moves all take the set duration (put into a ViewPager for slower page turns).
 */
public class ScrollerWithDuration extends Scroller {

    /**
     * In milliseconds, as Scroller takes durations.
     */
    private int scrollDuration = 250;

    public ScrollerWithDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The passed duration is discarded, so a duration the ViewPager computes itself never
        // applies.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
