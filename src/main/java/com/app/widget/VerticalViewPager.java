package com.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pages vertically by feeding the horizontal pager transposed touch coordinates and moving each
 * page along the vertical axis.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private MotionEvent swapAxes(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // Proportional mapping: on a 1080x1920 view, a touch at y=960 becomes x = (960 / 1920) *
        // 1080 = 540.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        // Mutates the event in place, so a second call restores the original coordinates.
        ev.setLocation(newX, newY);

        return ev;
    }

    private void init() {
        // The second transformer moves pages so they slide in along the vertical axis.
        setPageTransformer(true, new VerticalPageTransformer());
        // The easiest way to get rid of the overscroll drawing that happens on the left and right
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Horizontal scrolling is never reported; vertical reports what the pager would do
        // horizontally.
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapAxes(ev));
        swapAxes(ev); // return touch coordinates to original reference frame for any child views
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(swapAxes(ev));
        swapAxes(ev); // return touch coordinates to original reference frame for any child views
        return handled;
    }

    private static final class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            // Pages more than one position away are hidden.
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 1) {

                view.setAlpha(1);
                // Cancels the pager's own horizontal slide so pages stay in one column.
                view.setTranslationX(pageWidth * -position);

                float yPosition = position * pageHeight;
                // Shifts by the same fraction of height, stacking pages vertically.
                view.setTranslationY(yPosition);
            } else {
                view.setAlpha(0);
            }
        }
    }
}
