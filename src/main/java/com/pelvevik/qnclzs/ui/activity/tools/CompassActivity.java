/*
 * Compass screen: while resumed it listens to the accelerometer and the magnetic field sensor and
 * keeps the latest reading of each. On every event it turns the two readings into a rotation
 * matrix and an azimuth. The azimuth is shown as whole degrees and also turns the dial image the
 * opposite way.
 */
package com.pelvevik.qnclzs.ui.activity.tools;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.ui.activity.BaseActivity;

/**
 * 指南针：由加速度计和磁场传感器算出方位角
 */
public class CompassActivity extends BaseActivity implements SensorEventListener {

    private ImageView ivDial;
    private TextView tvAzimuth;
    /**
     * Latest readings, replaced by copies on each event because the system may reuse event.values.
     */
    private float[] accValues = new float[3];
    private float[] magValues = new float[3];
    /**
     * Scratch arrays reused on every event.
     */
    private float[] rotationMatrix = new float[9];
    private float[] values = new float[3];

    private SensorManager sensorManager;

    @Override
    protected void init() {
        ivDial = findViewById(R.id.iv_dial);
        tvAzimuth = findViewById(R.id.tv_azimuth);
        sensorManager = (SensorManager) getSystemService(Activity.SENSOR_SERVICE);
    }

    @Override
    protected String getActionTitle() {
        return "指南针";
    }

    @Override
    protected boolean neadActionBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compass;
    }

    @Override
    public void onResume() {
        super.onResume();
        Sensor acc = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // SENSOR_DELAY_UI is a delivery rate suited to screen updates.
        sensorManager.registerListener(this, acc, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, mag, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        // Unregistering in onPause stops sensor delivery while the screen is hidden.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                accValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magValues = event.values.clone();
                break;
        }
        // 两个传感器都有读数之前（或读数无法定向时）返回false，保持原来的显示
        if (!SensorManager.getRotationMatrix(rotationMatrix, null, accValues, magValues)) {
            return;
        }
        SensorManager.getOrientation(rotationMatrix, values);
        // values[0] 为方位角（弧度，-π..π），换算成 0~359 的整度数；四舍五入避免 89.99° 显示成 89°
        int azimuth = (Math.round((float) Math.toDegrees(values[0])) + 360) % 360;
        tvAzimuth.setText(azimuth + "°");
        // 表盘反向转动，使表盘上的北指向真实的北
        ivDial.setRotation(-azimuth);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
