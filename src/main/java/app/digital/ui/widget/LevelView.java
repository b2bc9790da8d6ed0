/*
 * Draws a bubble level: a horizontal bar along the top, a vertical bar at the right edge, and a
 * circular crosshair whose dot moves with tilt. onSizeChanged derives frames, radii and travel
 * limits from the view's size. onSensorChanged stores pitch and roll from the orientation sensor,
 * computes the crosshair dot offset and invalidates. onDraw draws the horizontal bar, the vertical
 * bar and the crosshair in that order, with each bar bubble computing its own clamped offset.
 * Sensor delivery starts only after registerSensor and must be stopped with unregisterSensor.
 */
package app.digital.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import com.app.widget.ColorEvaluator;

import d.f.g.clock.R;

@RemoteViews.RemoteView
public class LevelView extends View implements SensorEventListener {
  private Paint paint = new Paint();
  /**
   * Farthest crosshair dot offset, set to ringRadius minus dotRadius.
   */
  int range;
  float roll;
  float pitch;
  int offsetX, offsetY;
  private SensorManager sensorManager;
  private Sensor sensor;
  /**
   * Degrees of tilt that map to full travel, both for the crosshair dot and for the bar bubbles.
   */
  int sensitivity = 45;
  private int textSize = 50, labelOffset; private Rect horizontalFrame, verticalFrame;
  private int[] center;
  private int ringRadius, dotRadius, tickLength = 10;
  private int color, fillColor;
  /**
   * Farthest a bar bubble can move from its bar's center: half the horizontal bar's width minus
   * the bubble radius.
   */
  private float maxOffset;
  private int strokeWidth;

  @SuppressWarnings("unused") private int displayOrientation;

  public LevelView(Context context) {
    super(context);
    initialize();
  }

  public LevelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public LevelView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public LevelView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    initialize();
  }

  /**
   * Draws the top bar frame and an outline circle at its center, then a filled bubble shifted
   * along x by roll. Example with maxOffset 264.6: roll 20 gives (int)(20/45*264.6) = 117 px,
   * while roll 60 gives 352, which is clamped to 264.
   */
  private void drawHorizontalLevel(Canvas canvas) {

    // Set up painting context
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(color);
    paint.setStyle(Paint.Style.STROKE);

    // Draw the frame
    canvas.drawRect(horizontalFrame, paint);
    canvas.drawCircle(horizontalFrame.centerX(),
        horizontalFrame.centerY(),
        (verticalFrame.width()) * 0.35f,
        paint);
    paint.setStyle(Paint.Style.FILL);

    int x = (int) clamp((int) ((roll / sensitivity) * maxOffset), maxOffset, -maxOffset);

    canvas.save();
    canvas.translate(x, 0);
    paint.setColor(fillColor);
    canvas.drawCircle(horizontalFrame.centerX(),
        horizontalFrame.centerY(),
        (horizontalFrame.height()) * 0.35f,
        paint);
    canvas.restore();

  }

  /**
   * Keeps (x, y) if its length is under range; otherwise scales it onto that radius, keeping
   * signs.
   */
  private int[] clampVector(int x, int y) {
    int absX = Math.abs(x);
    int absY = Math.abs(y);
    double move = Math.sqrt(absX * absX + absY * absY);

    if (move < range) {
      return new int[] { x, y }; // return the original point
    } else { // scale the point back onto the allowed radius
      int dx, dy;
      dx = (int) (absX * range / move);
      dy = (int) (absY * range / move);
      return new int[] { x < 0 ? -dx : dx, y < 0 ? -dy : dy };
    }

  }

  /**
   * Works like the horizontal bar, but on the right-hand frame with the bubble shifted along y by
   * pitch. It uses the same maxOffset, which is derived from the horizontal bar.
   */
  private void drawVerticalLevel(Canvas canvas) {

    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color);

    canvas.drawRect(verticalFrame, paint);

    int y = (int) clamp((int) ((pitch / sensitivity) * maxOffset), maxOffset, -maxOffset);

    canvas.drawCircle(verticalFrame.centerX(), verticalFrame.centerY(),
        (verticalFrame.width()) * 0.35f,
        paint);

    paint.setStyle(Paint.Style.FILL);
    canvas.save();
    canvas.translate(0, y);
    paint.setColor(fillColor);
    canvas.drawCircle(verticalFrame.centerX(), verticalFrame.centerY(),
        (verticalFrame.width()) * 0.35f,
        paint);
    canvas.restore();

  }

  /**
   * Runs before any size is known, so only paints, colors and the sensor lookup are set here. The
   * sensor may be null on devices without an orientation sensor.
   */
  private void initialize() {
    paint.setAntiAlias(true);
    paint.setTextSize(textSize);

    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/abc.ttf");
    paint.setTypeface(tf);
    this.color = getResources().getColor(R.color.colorText);
    paint.setColor(color);
    // fillColor comes from ColorEvaluator at fraction 0.8 from 0 to color; setColor repeats this
    // so the two stay paired.
    this.fillColor = (Integer) ColorEvaluator.getInstance().evaluate(0.8f, 0, color);
    sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

  }

  /**
   * Draws the filled dot first, translated by the tilt offset. The ring, the two cross lines at
   * half stroke width and a small center circle are then drawn on top.
   */
  private void drawCrosshair(Canvas canvas) {
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(fillColor);
    canvas.save();
    canvas.translate(offsetX, offsetY);
    canvas.drawCircle(center[0], center[1], dotRadius, paint);
    canvas.restore();
    paint.setColor(color);
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawCircle(center[0], center[1], ringRadius, paint);
    paint.setStrokeWidth(strokeWidth / 2);

    canvas.drawLine(center[0] - ringRadius,
        center[1],
        center[0] + ringRadius,
        center[1],
        paint);

    canvas.drawLine(center[0],
        center[1] - ringRadius,
        center[0],
        center[1] + ringRadius,
        paint);

    canvas.drawCircle(center[0], center[1], ringRadius / 5, paint);
  }

  /**
   * Argument order is value, max, min; callers pass maxOffset before -maxOffset.
   */
  float clamp(float val, float max, float min) {
    return Math.max(min, Math.min(max, val));
  }

  public void registerSensor() {
    if (sensor != null) {
      // Game rate; each event invalidates the view.
      sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }
  }

  public void unregisterSensor() {
    if (sensor != null) {
      sensorManager.unregisterListener(this);
    }

  }

  public int getTextColor() {
    return color;
  }

  @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawHorizontalLevel(canvas);
    drawVerticalLevel(canvas);
    drawCrosshair(canvas);
  }

  /**
   * Squares the view: an exact width spec is used for both sides, otherwise the height spec is.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int specModeW = MeasureSpec.getMode(widthMeasureSpec);
    if (specModeW == MeasureSpec.EXACTLY) {
      super.onMeasure(widthMeasureSpec, widthMeasureSpec);
      return;
    }
    super.onMeasure(heightMeasureSpec, heightMeasureSpec);
  }

  /**
   * values[1] is pitch and values[2] roll, in degrees. Roll moves the dot along x and pitch along
   * y.
   */
  @Override public void onSensorChanged(SensorEvent event) {
    pitch = event.values[1];
    roll = event.values[2];

    int[] point = clampVector(
        (int) (roll / sensitivity * range),
        (int) (pitch / sensitivity * range));

    offsetX = point[0];
    offsetY = point[1];
    invalidate();
  }

  /**
   * Example for a 700-wide square: center 350, strokeWidth 5, horizontalFrame from (70, 2) to
   * (630, 46), ringRadius 280, dotRadius 56, range 224 and maxOffset 280 - 15.4 = 264.6. The
   * frames use getWidth for their thickness and right edge, while the rest uses the smaller side.
   */
  @Override protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);

    int size = Math.min(width, height);
    textSize = size / 8;
    labelOffset = (int) (textSize * 1.3f);

    center = new int[] { size / 2, size / 2 };
    strokeWidth = center[0] / 70;
    paint.setStrokeWidth(strokeWidth);

    tickLength = strokeWidth * 2;

    horizontalFrame = new Rect((int) (center[0] * 0.2f),
        strokeWidth / 2,
        (int) (center[0] * 1.8f),
        getWidth() / 15);

    verticalFrame = new Rect(getWidth() - (getWidth() / 15),
        (int) (center[1] * 0.2f),
        getWidth() - (strokeWidth / 2),
        (int) (center[1] * 1.8f));

    ringRadius = (int) (center[0] * 0.8f);
    dotRadius = ringRadius / 5;
    range = ringRadius - dotRadius;
    maxOffset = (horizontalFrame.width() / 2) - (horizontalFrame.height() * 0.35f);

  }

  /**
   * Recomputes fillColor from the new color and redraws.
   */
  public void setColor(int color) {
    this.color = color;
    this.fillColor = (Integer) ColorEvaluator.getInstance().evaluate(0.8f, 0, this.color);
    invalidate();
  }

  public void setDisplayOrientation(int displayOrientation) {
    this.displayOrientation = displayOrientation;
  }

  public void setTextColor(int textColor) {
    this.color = textColor;
  }
}
