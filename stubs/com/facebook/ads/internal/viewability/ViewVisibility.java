package com.facebook.ads.internal.viewability;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.View;

/** Stand-in for a Facebook Audience Network SDK internal in this project: measures a view. */
public final class ViewVisibility {

    private ViewVisibility() {
    }

    /**
     * Percentage (0 to 100) of the view's area that is visible on screen. 0 when the view is not
     * attached, not shown or has no size.
     */
    public static double getVisiblePercentage(View view, Context context) {
        if (view == null || !ViewCompat.isAttachedToWindow(view) || !view.isShown()) {
            return 0;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return 0;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return 0;
        }
        double visibleArea = (double) visible.width() * visible.height();
        return Math.min(100.0, visibleArea * 100.0 / ((double) width * height));
    }
}
