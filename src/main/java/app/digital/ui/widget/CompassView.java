/*
 * Draws a rotating compass dial with a tilt-driven center dot, fed by the platform orientation
 * sensor. onSizeChanged derives every size from the view's smaller side, builds the pointer paths,
 * and renders the static dial (labels, rings, ticks and pointers) once into an alpha-only bitmap.
 * onDraw then only has to rotate that bitmap by the current heading. onSensorChanged turns azimuth
 * into heading and pitch/roll into a clamped offset for the center dot, then requests a redraw and
 * notifies the optional change listener. Sensor delivery starts only after registerSensor and must
 * be stopped with unregisterSensor, and a single shared Paint is reconfigured by each drawing
 * step.
 */
package app.digital.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import app.digital.app.App;

import d.f.g.clock.R;

@RemoteViews.RemoteView
public class CompassView extends View implements SensorEventListener {

  /**
   * Loaded from a string-array resource. directionFor reads indexes 0 to 7 and drawLabels places
   * entry n at n * 45 degrees, so the array is expected to list eight directions clockwise from
   * North.
   */
  String[] orientationLabels;
  // Paint objects for drawing the various components
  private Paint paint = new Paint();
  // Sensor-related fields
  private SensorManager sensorManager;
  private Sensor sensor;
  // Painting context and geometry
  int offsetX, offsetY;
  // Element sizes
  private int ringRadius, pivotRadius, labelOffset;
  /**
   * textSize and tickGap start at 50 and 10 but are recomputed in onSizeChanged before any dial
   * drawing. strokeUnit is the base stroke width that other sizes are scaled from.
   */
  private int textSize = 50, tickGap = 10, strokeUnit;
  // Scale and sensor-related parameters
  private int needleRange;
  /**
   * Tilt in degrees that maps to the full needleRange. With 45, a roll of 22.5 degrees moves the
   * dot half way.
   */
  int sensitivity = 45;
  /**
   * Both entries hold half of the square side, so center[0] also serves as the dial's outer
   * radius.
   */
  private int[] center;
  private boolean lite;
  /**
   * azimuth is the sensor azimuth negated. prevAzimuth holds the last accepted value for the
   * jitter check.
   */
  float azimuth, prevAzimuth, pitch, roll;
  /**
   * azimuth reduced by normalizeAngle, so it lies in (-360, 0]; onDraw rotates the dial by it.
   */
  private float heading;
  // Bitmaps and visual state
  private Bitmap dialBitmap = null;

  private int textColor;

  private int colorBg;

  private Bitmap needleBitmap = null;
  private boolean showCenter = true;
  private Path cardinalPointer, diagonalPointer;
  private Paint borderPaint;

  public CompassView(Context context) {
    super(context);
    initialize();
  }

  public CompassView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public CompassView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public CompassView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    initialize();
  }

  /**
   * Linear search for the label whose angle is nearest to bearing, with ties keeping the earlier
   * label. Expects bearing in [0, 360). Values past 337.5 are closer to 360 than to NW, and the
   * final check maps them to North: 350 is 35 from NW but only 10 from 360.
   */
  private String directionFor(float bearing) {
    float minDiff = Math.abs(angleN - bearing);
    String nearestLabel = orientationLabels[0];
    // North
    if (Math.abs(angleNE - bearing) < minDiff) {
      minDiff = Math.abs(angleNE - bearing);
      nearestLabel = orientationLabels[1];
    } // Northeast
    if (Math.abs(angleE - bearing) < minDiff) {
      minDiff = Math.abs(angleE - bearing);
      nearestLabel = orientationLabels[2];
    } // East
    if (Math.abs(angleSE - bearing) < minDiff) {
      minDiff = Math.abs(angleSE - bearing);
      nearestLabel = orientationLabels[3];
    } // Southeast
    if (Math.abs(angleS - bearing) < minDiff) {
      minDiff = Math.abs(angleS - bearing);
      nearestLabel = orientationLabels[4];
    } // South
    if (Math.abs(angleSW - bearing) < minDiff) {
      minDiff = Math.abs(angleSW - bearing);
      nearestLabel = orientationLabels[5];
    } // Southwest
    if (Math.abs(angleW - bearing) < minDiff) {
      minDiff = Math.abs(angleW - bearing);
      nearestLabel = orientationLabels[6];
    } // West
    if (Math.abs(angleNW - bearing) < minDiff) {
      minDiff = Math.abs(angleNW - bearing);
      nearestLabel = orientationLabels[7];
    } // Northwest
    // Bearings close to 360 wrap around to North
    if (Math.abs(360.0F - bearing) < minDiff) {
      nearestLabel = orientationLabels[0];
    }
    return nearestLabel;
  }

  /**
   * Renders the static dial in order: labels and inner ring, then the outer ring inset by
   * strokeUnit, then ticks, then the translucent pointers. Called once per size change onto the
   * cached bitmap.
   */
  private void drawDial(Canvas canvas) {

    drawLabels(canvas);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeUnit);
    canvas.drawCircle(center[0], center[1], center[0] - strokeUnit, paint);
    // Draw the ticks (degree marks) around the dial
    drawTicks(canvas);
    int saveCount = canvas.save();
    drawPointers(canvas);
    canvas.restoreToCount(saveCount);

  }

  /**
   * Returns (x, y) unchanged when its length is under needleRange; otherwise scales it onto that
   * radius, keeping signs. Example with needleRange 170: (150, 150) has length about 212.1, so
   * each part becomes (int)(150*170/212.1) = 120.
   */
  private int[] clampVector(int x, int y) {
    int absX = Math.abs(x);
    int absY = Math.abs(y);
    double move = Math.sqrt(absX * absX + absY * absY);

    if (move < needleRange) {
      return new int[] { x, y }; // return the original point
    } else { // scale the point back onto the allowed radius
      int dx, dy;
      dx = (int) (absX * needleRange / move);
      dy = (int) (absY * needleRange / move);
      return new int[] { x < 0 ? -dx : dx, y < 0 ? -dy : dy };
    }
  }

  /**
   * Java's % keeps the dividend's sign, so -370 becomes -10 and negative headings stay negative.
   */
  private float normalizeAngle(float angle) {
    return angle % 360;
  }

  /**
   * Rotates the canvas about the center so that each mark can be drawn as a vertical line from y =
   * strokeUnit downward.
   */
  private void drawTicks(Canvas canvas) {

    paint.setStyle(Paint.Style.STROKE);

    // 180 steps of 2 degrees. Every 20 degrees gets a long tick (3 tickGaps), every 10 a medium
    // one (2), and the rest a short one (1); lite mode keeps only the long ticks.
    for (int i = 0; i < 180; i++) {
      int tickValue = i * 2;

      canvas.save();
      canvas.rotate(tickValue, center[0], center[1]);
      if (tickValue % 20 == 0) { // This is a major division (every 20°)
        int currentStrokeWidth;
        currentStrokeWidth = strokeUnit / 2;
        paint.setStrokeWidth(currentStrokeWidth);
        canvas.drawLine(center[0], strokeUnit, center[0], strokeUnit + (tickGap * 3), paint);

      } else if (tickValue % 10 == 0) { // This is a half-major division (every 10°)
        if (!lite) {
          int currentStrokeWidth;
          currentStrokeWidth = strokeUnit / 3;
          paint.setStrokeWidth(currentStrokeWidth);
          canvas.drawLine(center[0], strokeUnit, center[0], strokeUnit + (tickGap * 2), paint);
        }
      } else {
        if (!lite) {
          int currentStrokeWidth;
          currentStrokeWidth = strokeUnit / 5;
          paint.setStrokeWidth(currentStrokeWidth);
          canvas.drawLine(center[0], strokeUnit, center[0], strokeUnit + (tickGap * 1), paint);
        }
      }

      // Restoring after each tick undoes the rotation, so the next rotate is absolute rather than
      // cumulative.
      canvas.restore();
    }

    // Ring at the inner end of the tick band, drawn with whatever stroke width the last tick set.
    canvas.drawCircle(center[0], center[1], center[0] - strokeUnit - tickGap, paint);

    paint.setStyle(Paint.Style.FILL);

    // Degree numbers every 20 degrees at half the label size, with the baseline just below the
    // long ticks.
    if (!lite) {
      int degreeTextSize = (int) (textSize / 2f);
      for (int i = 0; i < 18; i++) {
        int tickValue = i * 20;

        canvas.save();
        canvas.rotate(tickValue, center[0], center[1]);

        if (!lite) {
          paint.setTextSize(degreeTextSize);
        } else {
          paint.setTextSize(degreeTextSize * 2);
        }
        String text = String.valueOf(tickValue);
        float xPos = paint.measureText(text);
        canvas.drawText(text,
          center[0] - xPos / 2,
          degreeTextSize + tickGap * 3,
          paint);

        canvas.restore();
      }
    }
  }

  /**
   * Shared by all constructors. It runs before any size is known, so it only sets up paints,
   * labels, colors and the sensor lookup. The sensor may be null on devices without an orientation
   * sensor, which registerSensor and unregisterSensor check.
   */
  private void initialize() {

    orientationLabels = getResources().getStringArray(R.array.orientations);

    paint.setAntiAlias(true);
    paint.setTextSize(textSize);

    borderPaint = new Paint();
    borderPaint.setAntiAlias(true);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setColor(Color.parseColor("#44000000"));

    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/abc.ttf");
    paint.setTypeface(tf);
    // Clears no flags and adds bitmap filtering; applied to the offscreen canvases in
    // onSizeChanged.
    drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);

    setTextColor(App.currentTheme.textColor);

    sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

    setColorBg(App.currentTheme.backgroundColor);
  }

  private PaintFlagsDrawFilter drawFilter;

  /**
   * Places orientationLabels[n] at n * 45 degrees, centred on the rotated vertical axis. Cardinal
   * labels sit two tickGaps outside ringRadius at 0.8 of textSize (1.2 in lite). The others sit
   * one tickGap out at 0.5, or at size zero in lite.
   */
  private void drawLabels(Canvas canvas) {
    paint.setStyle(Paint.Style.FILL);

    for (int n = 0; n < orientationLabels.length; n++) {
      int angle = n * 45;
      canvas.save();
      canvas.rotate(angle, center[0], center[1]);
      String directionLabel = orientationLabels[n];

      // Determine the text width to center it
      float xPos;
      if (angle % 90 == 0) { // Cardinal directions (North, East, South, West)
        // Adjust font size for these directions
        if (!lite) {
          paint.setTextSize(textSize * 0.8f);
        } else {
          paint.setTextSize(textSize * 1.2f);
        }
        xPos = paint.measureText(directionLabel);
        canvas.drawText(directionLabel, center[0] - xPos / 2,
          center[1] - ringRadius - tickGap * 2, paint);
      } else { // Other directions
        // Adjust font size for these directions
        if (lite) {
          paint.setTextSize(textSize * 0.0f);
        } else {
          paint.setTextSize(textSize * 0.5f);
        }

        xPos = paint.measureText(directionLabel);
        canvas.drawText(directionLabel, center[0] - xPos / 2,
          center[1] - ringRadius - tickGap,
          paint);
      }

      canvas.restore();

    }

    paint.setStyle(Paint.Style.STROKE);
    canvas.drawCircle(center[0], center[1], ringRadius, paint);
  }

  /**
   * Draws the four cardinal pointers, then the four intercardinal ones, each a path from the pivot
   * toward the rim rotated into place, at alpha 50 in the text color. Alpha is reset to 255 at the
   * end because later drawing reuses the same paint.
   */
  private void drawPointers(Canvas canvas) {
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(textColor);
    paint.setAlpha(50);

    // Draw cardinal direction compass points (N, E, S, W)
    for (int i = 0; i < 4; i++) {
      int saveCount = canvas.save(); // Save the dial-relative drawing state

      // Rotate the canvas to the next cardinal direction
      canvas.rotate(i * 90, center[0], center[1]);

      // Draw the pointer shape onto the canvas
      canvas.drawPath(cardinalPointer, paint);

      // Return to the dial-relative drawing state
      canvas.restoreToCount(saveCount);
    }

    // Draw diagonal direction compass points (intercardinal: NE, SE, SW, NW)
    for (int i = 0; i < 4; i++) {
      int saveCount = canvas.save(); // Save the dial-relative drawing state

      // Rotate the canvas to the next intercardinal direction
      canvas.rotate((i * 90) + 45, center[0], center[1]);

      // Draw the pointer shape onto the canvas
      canvas.drawPath(diagonalPointer, paint);

      // Return to the dial-relative drawing state
      canvas.restoreToCount(saveCount);
    }

    paint.setAlpha(255);
    paint.setColor(textColor);

  }

  /**
   * Fastest delivery rate; onSensorChanged drops azimuth changes under 0.01 degree.
   */
  public void registerSensor() {
    if (sensor != null) {
      sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
    }
  }

  public void setShowCenter(boolean showCenter) {
    this.showCenter = showCenter;
  }

  public void unregisterSensor() {
    if (sensor != null) {
      sensorManager.unregisterListener(this);
    }

  }

  /**
   * Negating the heading undoes the flip in onSensorChanged, giving the raw sensor bearing in [0,
   * 360). Example: a reading of 100 gives heading -100, so the text is "100° - " followed by
   * orientationLabels[2], the label nearest 100.
   */
  public String getDisplayText() {
    float limitedHeading = -normalizeAngle(heading);
    String directionLabel = directionFor(limitedHeading);
    return (int) limitedHeading + "\u00b0 - " + directionLabel;
  }

  @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  /**
   * Rotates the cached dial by heading, draws it, and rotates back so the needle bitmap and center
   * dot stay upright. Because the bitmaps are alpha-only, they take their color from paint.
   */
  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (dialBitmap != null) {
      canvas.setDrawFilter(
        new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
      canvas.rotate(heading, center[0], center[1]);
      canvas.drawBitmap(dialBitmap, 0, 0, paint);
      canvas.rotate(-heading, center[0], center[1]);
      paint.setAlpha(190);
      canvas.drawBitmap(needleBitmap, 0, 0, paint);
      paint.setAlpha(255);
      // The center dot is shifted by the tilt offset. The filled disk uses the text color, and a
      // translucent dark ring from borderPaint outlines it.
      if (showCenter) {
        canvas.save();
        canvas.translate(offsetX, offsetY);

        canvas.drawCircle(center[0], center[1], pivotRadius * 0.8f, paint);
        canvas.drawCircle(center[0], center[1], pivotRadius * 0.9f, borderPaint);
        canvas.restore();
      }
    }
  }

  /**
   * Measures normally, then re-measures using the spec of the narrower side for both dimensions so
   * the view ends up square. Equal sides keep the first result.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (getMeasuredWidth() < getMeasuredHeight()) {
      super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    } else if (getMeasuredWidth() > getMeasuredHeight()) {
      super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * For this sensor type, values[0] is azimuth, values[1] pitch and values[2] roll, all in
   * degrees.
   */
  @Override public void onSensorChanged(SensorEvent event) {

    prevAzimuth = azimuth;
    azimuth = -1 * event.values[0]; // Flip direction to be clockwise
    // On a change under 0.01 degree, azimuth is put back, so prevAzimuth keeps comparing against
    // the last accepted value and slow drift still registers once it adds up. Pitch, roll and the
    // listener are also left untouched in that case.
    if (Math.abs(prevAzimuth - azimuth) < .01f) {
      azimuth = prevAzimuth;
      return;
    }
    heading = normalizeAngle(azimuth);
    pitch = event.values[1];
    roll = event.values[2];

    // Roll drives x and pitch drives y, scaled so that sensitivity degrees reach needleRange, then
    // clamped to that circle.
    int[] point = clampVector(
        (int) (roll / sensitivity * needleRange),
      (int) (pitch / sensitivity * needleRange));
    offsetX = point[0];
    offsetY = point[1];

    // The redraw runs on the next animation frame rather than immediately.
    ViewCompat.postInvalidateOnAnimation(this);

    // Fires only for accepted azimuth changes.
    if (onChangeListener != null) {
      onChangeListener.onChanged();
    }
  }

  /**
   * All geometry derives from the smaller side. Example for size 800: textSize 100, labelOffset
   * 130, center 400, pivotRadius 26, strokeUnit 8, tickGap 16, ringRadius 196 and needleRange 170.
   * The cardinal pointer tip then sits at y = 8*18+65 = 209.
   */
  @Override protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);

    // Re-render the dial if we have a valid size
    if (width > 0 && height > 0) {
      int size = Math.min(width, height);
      textSize = size / 8;
      labelOffset = (int) (textSize * 1.3f);

      center = new int[] { size / 2, size / 2 };
      pivotRadius = center[1] / 15;
      strokeUnit = center[0] / 50;

      cardinalPointer = new Path();
      cardinalPointer.moveTo(center[0], center[1]);
      cardinalPointer.lineTo(center[0] + pivotRadius, center[1]);
      cardinalPointer.lineTo(center[0], strokeUnit * 18 + labelOffset / 2);
      cardinalPointer.lineTo(center[0] - pivotRadius, center[1]);
      cardinalPointer.close();

      diagonalPointer = new Path();
      diagonalPointer.moveTo(center[0], center[1]);
      diagonalPointer.lineTo(center[0] + pivotRadius, center[1]);
      diagonalPointer.lineTo(center[0], strokeUnit * 25 + labelOffset / 2);
      diagonalPointer.lineTo(center[0] - pivotRadius, center[1]);

      // tickGap and ringRadius must be set before drawDial below, which reads them.
      paint.setStrokeWidth(strokeUnit);
      tickGap = strokeUnit * 2;

      ringRadius = (center[0] - strokeUnit) / 2;
      needleRange = ringRadius - pivotRadius;
      borderPaint.setStrokeWidth(pivotRadius / 10);

      // An alpha-only bitmap stores coverage, not color; color comes from the paint at draw time.
      // The dial is rebuilt at every size change.
      dialBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8);
      Canvas dialCanvas = new Canvas(dialBitmap);
      dialCanvas.setDrawFilter(drawFilter);
      drawDial(dialCanvas);

      needleBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8);
      Canvas needleCanvas = new Canvas(needleBitmap);
      needleCanvas.setDrawFilter(drawFilter);
    }
  }

  public void setColorBg(int colorBg) {
    this.colorBg = colorBg;
  }

  public void setLite(boolean lite) {
    this.lite = lite;
  }

  /**
   * Optional; while null, no notification is sent.
   */
  OnChangeListener onChangeListener;
  /**
   * Angles for directionFor, in degrees clockwise from North, in the same order as
   * orientationLabels.
   */
  final float

    angleN = 0,
    angleNE = 45,
    angleE = 90,
    angleSE = 135,
    angleS = 180,
    angleSW = 225,
    angleW = 270,
    angleNW = 315;

  public void setOnChangeListener(OnChangeListener onChangeListener) {
    this.onChangeListener = onChangeListener;
  }

  /**
   * Updates paint immediately, so the cached alpha bitmaps pick up the new color on the next draw
   * without being rebuilt.
   */
  public void setTextColor(int textColor) {
    this.textColor = textColor;
    invalidate();
    paint.setColor(textColor);
  }

  /**
   * Invoked from onSensorChanged after each accepted heading change.
   */
  public interface OnChangeListener {
    void onChanged();
  }
}
