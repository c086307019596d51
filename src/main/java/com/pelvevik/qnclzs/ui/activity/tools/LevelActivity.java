/*
 * Shows the phone's tilt as a bubble level. init finds the views and the sensor service and
 * decides once whether to show the banner. onResume registers this activity for accelerometer and
 * magnetic-field events, and onPause and onStop unregister it. Each event replaces the latest
 * reading of its own type. Both latest readings are then turned into a rotation matrix and
 * orientation angles, and the negated roll and the pitch go to LevelView and to two text views as
 * whole degrees.
 */
package com.pelvevik.qnclzs.ui.activity.tools;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevik.ad.CsjAdBannerCallback;
import com.pelvevik.ad.CsjAdBannerInit;
import com.pelvevik.baselib.utils.BaseUtils;
import com.pelvevik.qnclzs.AppConstant;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.FunctionHideHelper;
import com.pelvevik.qnclzs.ui.activity.BaseActivity;
import com.pelvevik.qnclzs.ui.widget.LevelView;

public class LevelActivity extends BaseActivity implements SensorEventListener, CsjAdBannerCallback {

    private LevelView levelView;
    private TextView tvVert, tvHorz;
    /**
     * Latest readings; both start as zeros until the matching sensor first reports.
     */
    private float[] accValues = new float[3];
    private float[] magValues = new float[3];
    /**
     * Nine floats is the 3x3 form that getRotationMatrix fills.
     */
    private float[] rotationMatrix = new float[9];
    /**
     * getOrientation writes azimuth, pitch and roll here, in radians, in that order.
     */
    private float[] values = new float[3];

    private SensorManager sensorManager;
    private Sensor acc_sensor, mag_sensor;

    //广告
    private LinearLayout ll_ad;
    private FrameLayout ad_banner;
    private CsjAdBannerInit csjAdBannerInit;


    @Override
    protected void init() {

        levelView = findViewById(R.id.gv_hv);
        tvVert = findViewById(R.id.tvv_vertical);
        tvHorz = findViewById(R.id.tvv_horz);
        sensorManager = (SensorManager) getSystemService(Activity.SENSOR_SERVICE);

        ll_ad = findViewById(R.id.ll_ad);
        ad_banner = findViewById(R.id.ad_banner);
        initAd();
    }

    private void initAd() {
        // The banner shows only when FunctionHideHelper allows SHOW_AD. Under the
        // AppConstant.isOppo branch, BaseUtils.getNetState must also return 2, otherwise the
        // container is hidden.
        if (FunctionHideHelper.showFunction(FunctionHideHelper.SHOW_AD)) {
            if (AppConstant.isOppo(LevelActivity.this)) {
                if (BaseUtils.getNetState(LevelActivity.this) == 2) {
                    ll_ad.setVisibility(View.VISIBLE);
                    // Created at most once per activity. Passing this as the callback lets the
                    // banner code get ad_banner from showView and hide it through onNoCsjAD.
                    if (csjAdBannerInit == null) {
                        csjAdBannerInit = new CsjAdBannerInit(LevelActivity.this, LevelActivity.this);
                    }
                } else {
                    ll_ad.setVisibility(View.GONE);
                }
            } else {
                ll_ad.setVisibility(View.VISIBLE);
                if (csjAdBannerInit == null) {
                    csjAdBannerInit = new CsjAdBannerInit(LevelActivity.this, LevelActivity.this);
                }
            }
        } else {
            ll_ad.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoCsjAD() {
        ad_banner.setVisibility(View.GONE);
    }

    @Override
    public ViewGroup showView() {
        return ad_banner;
    }

    @Override
    protected String getActionTitle() {
        return "水平测量";
    }

    @Override
    protected boolean neadActionBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_level;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sensors are looked up and registered on each resume, paired with the unregister in
        // onPause, so events arrive only while the screen is in the foreground.
        acc_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mag_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, acc_sensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, mag_sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // Cloned because the framework may reuse the event object and its values array for
                // later events.
                accValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magValues = event.values.clone();
                break;
        }

        // Each call uses whichever readings are newest, so one event of either type is enough to
        // recompute all three angles.
        SensorManager.getRotationMatrix(rotationMatrix, null, accValues, magValues);
        SensorManager.getOrientation(rotationMatrix, values);

        // roll (negated), pitch, azimuth
        onAngleChanged(-values[2], values[1], values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    private void onAngleChanged(float x, float y, float z) {

        levelView.setAngle(x, y);
        // toDegrees followed by the int cast truncates toward zero: an x of -0.5 rad is about
        // -28.65°, shown as -28°.
        tvHorz.setText(String.valueOf((int) Math.toDegrees(x)) + "°");
        tvVert.setText(String.valueOf((int) Math.toDegrees(y)) + "°");
    }
}
