/*
 * Text view that shows air pressure read from the device's pressure sensor. initialize looks up
 * the sensor, which may be null on devices without one. registerSensor and unregisterSensor start
 * and stop delivery, and each event replaces the text.
 */
package app.digital.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RemoteViews;

@RemoteViews.RemoteView
public class PressureView extends ClockTextView implements SensorEventListener {

  private Sensor sensor;
  private SensorManager sensorManager;

  public PressureView(Context context) {
    super(context);
    initialize();
  }

  public PressureView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public PressureView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public PressureView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    initialize();
  }

  // Starts listening to the pressure sensor
  public void registerSensor() {
    if (sensor != null) {
      sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }
  }

  @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  private void initialize() {

    sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
  }

  public void unregisterSensor() {
    if (sensor != null) {
      sensorManager.unregisterListener(this);
    }
  }

  @Override public void onSensorChanged(SensorEvent event) {
    // The sensor reports hectopascals, so dividing by 10 gives kilopascals: 1013.25 shows as "P. :
    // 101.3 kPa". String.format uses the default locale, so the decimal separator can vary.
    setText(String.format("P. : %.1f kPa", event.values[0] / 10f));
  }
}
