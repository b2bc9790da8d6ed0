/*
 * Scroller that runs every scroll over its own stored duration, 5000 ms unless setDuration changes
 * it, ignoring any duration the caller passes to either startScroll overload; for example, after
 * setDuration(300) each scroll lasts 300 ms.
 */
package com.app.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int duration;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        duration = 5000;
    }

    public void setDuration(int duration){
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
