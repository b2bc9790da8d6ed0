/*
 * Image view that recolors its current drawable with a single color at draw time. The color is
 * read from a resource at construction and can be replaced later. The drawable is remembered from
 * setImageDrawable so that onDraw can put a SRC_IN filter on it, which keeps the image's shape and
 * alpha while painting it in that color.
 */
package app.digital.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RemoteViews;

import d.f.g.clock.R;

@RemoteViews.RemoteView
public class TintImageView extends ImageView {
    /**
     * Holds the drawable last passed to setImageDrawable; null means nothing is tinted.
     */
    private Drawable drawable;
    private boolean tintEnabled = true;
    private int tintColor;

    public TintImageView(Context context) {
        super(context);
        loadTintColor();
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTintColor();
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadTintColor();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TintImageView(Context context, AttributeSet attrs, int defStyle, int defStyleResId) {
        super(context, attrs, defStyle, defStyleResId);
        loadTintColor();
    }

    private void loadTintColor() {
        this.tintColor = getContext().getResources().getColor(R.color.colorText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The filter is set on every draw, so a new drawable or color takes effect on the next
        // frame.
        if (this.drawable != null && this.tintEnabled) {
            this.drawable.setColorFilter(this.tintColor, PorterDuff.Mode.SRC_IN);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        this.drawable = drawable;
        super.setImageDrawable(drawable);
    }

    /**
     * Does not invalidate, so the change shows only when the view next redraws.
     */
    public void setTint(boolean value) {
        this.tintEnabled = value;
    }

    public void setTintColor(int color) {
        this.tintColor = color;
        // Forces a redraw so that onDraw applies the new color.
        invalidate();
    }
}
