/*
 * Derives a text size from a view's width and applies it to a target TextView. Call setTarget
 * before adjustTextSize, because adjustTextSize reads both the target and the ratio.
 */
package app.digital.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.app.widget.DensityUtil;

public class TextSizeAdjuster {
    TextView textView;
    float ratio;
    private int lastWidth;
    private int lastTextSize;

    private Context context;

    public TextSizeAdjuster(Context context) {
        this.context = context;
    }

    protected void adjustTextSize(int width, int height, int oldWidth, int oldHeight) {
        // This passes only when no size is cached yet, or when the cached size no longer equals
        // lastWidth / ratio (for example after setTarget changed the ratio).
        if (lastTextSize == 0 || lastWidth == 0 || lastTextSize != (int) (lastWidth / ratio)) {
            if (width != lastWidth) {
                lastWidth = width;
                // For example, a width of 600 px with a ratio of 12 gives 50 px, which then goes
                // through DensityUtil.pxToSp.
                lastTextSize = (int) (lastWidth / ratio);
                int fontSize = DensityUtil.pxToSp(context, lastTextSize);
                textView.setTextSize(fontSize);
            }
        }
    }

    public void setTarget(TextView textView, float ratio) {
        this.textView = textView;
        this.ratio = ratio;
    }
}
