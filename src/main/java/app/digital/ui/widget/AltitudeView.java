package app.digital.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import java.text.DecimalFormat;

/**
 * Text view that shows an altitude estimated from the pressure sensor. Its text never updates on a
 * device without that sensor.
 */
@RemoteViews.RemoteView
public class AltitudeView extends ClockTextView implements SensorEventListener {
    private Sensor pressureSensor;
    private SensorManager sensorManager;

    public AltitudeView(Context context) {
        super(context);
        initSensor();
    }

    public AltitudeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSensor();
    }

    public AltitudeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initSensor();
    }

    @TargetApi(21)
    public AltitudeView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initSensor();
    }

    private void initSensor() {
        this.sensorManager = (SensorManager) getContext().getSystemService("sensor");
        // May be null, in which case startListening and stopListening do nothing.
        this.pressureSensor = this.sensorManager.getDefaultSensor(6);
    }

    public void startListening() {
        Sensor sensor = this.pressureSensor;
        if (sensor != null) {
            // Updates arrive until stopListening is called, so callers must pair the two.
            this.sensorManager.registerListener(this, sensor, 1);
        }
    }

    public void stopListening() {
        Sensor sensor = this.pressureSensor;
        if (sensor != null) {
            // Removes this listener from every sensor it is registered with.
            this.sensorManager.unregisterListener(this);
        }
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Any exception leaves the previously shown text in place.
        try {
            // values[0] is pressure in hPa and is rounded to one decimal before use.
            float pressure = sensorEvent.values[0];
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            decimalFormat.getRoundingMode();
            // Altitude estimated from air pressure relative to standard sea-level pressure
            setText(String.format("alt : %d M", Integer.valueOf((int) ((1.0d - Math.pow(decimalFormat.parse(decimalFormat.format(pressure)).doubleValue() / 1013.25d, 0.00019029495718363463d)) * 4.433E07d))));
        } catch (Exception e) {
        }
    }
}
