/*
 * Custom view that fills a downward-pointing triangle spanning its full width and height with one
 * color. The path is rebuilt on each size change and drawn with an anti-aliased fill paint, whose
 * color is set through setColor.
 */
package app.digital.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {
    private Paint paint;
    private int color;
    /**
     * Empty until the first onSizeChanged, so nothing is drawn before layout.
     */
    private Path path = new Path();

    /**
     * The three-argument constructor is the only one.
     */
    public TriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    public int getColor() {
        return this.color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w=100, h=40 gives corners (0,0), (100,0) and (50,40), with the apex at the
        // bottom center.
        this.path.reset();
        this.path.moveTo(0.0f, 0.0f);
        this.path.lineTo(w, 0.0f);
        this.path.lineTo(w / 2.0f, h);
        this.path.close();
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Updates the paint as well as the field, then redraws.
     */
    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(color);
        invalidate();
    }
}
