/*
 * Test of the level screen. It adds an accelerometer and a magnetic sensor to the shadow sensor
 * manager before building the activity, so the screen finds both when it registers. It then sends
 * a tilted reading and a flat one, and checks the two degree labels and the bubble offset. The
 * offset is read by reflection from LevelView's private bubbleOffset. The test ends by checking
 * that pausing unregisters both sensors.
 */
package com.pelvevik.qnclzs.ui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.ui.widget.LevelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class LevelScreenTest {

    /**
     * Gravity in m/s², used to build accelerometer vectors for a given tilt.
     */
    private static final float G = 9.81f;

    /** 气泡相对圆盘中心的偏移，即 LevelView 画气泡的位置 */
    private static float[] bubble(LevelView level) throws Exception {
        // bubbleOffset is private, so it is made accessible and invoked by reflection; its float
        // array holds the x and y offsets.
        Method offset = LevelView.class.getDeclaredMethod("bubbleOffset");
        offset.setAccessible(true);
        return (float[]) offset.invoke(level);
    }

    @Test
    public void sensorsMoveBubbleAndShowDegrees() throws Exception {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager ssm = shadowOf(sm);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors must be registered before the activity starts, or its sensor lookup finds
        // none and no listener is added.
        ssm.addSensor(acc);
        ssm.addSensor(mag);
        ActivityController<LevelActivity> c = Robolectric.buildActivity(LevelActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LevelActivity a = c.get();
        LevelView level = a.findViewById(R.id.gv_hv);
        TextView horz = a.findViewById(R.id.tvv_horz);
        TextView vert = a.findViewById(R.id.tvv_vertical);

        // 右边抬高 0.5 弧度
        ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(mag,
                new float[]{0, 22, -40}).build());
        // Splits gravity for a 0.5 rad tilt about y: x = G·sin 0.5 ≈ 4.70 and z = G·cos 0.5 ≈
        // 8.61, with the magnetic reading already delivered.
        ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc,
                new float[]{G * (float) Math.sin(0.5), 0, G * (float) Math.cos(0.5)}).build());
        // 0.5 rad is about 28.6°, and the label shows 28°, so the fraction is dropped rather than
        // rounded.
        assertEquals("28°", horz.getText().toString());
        assertEquals("0°", vert.getText().toString());
        // Tilting the right side up moves the bubble to positive x.
        assertTrue(bubble(level)[0] > 0);

        // 放平
        ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc,
                new float[]{0, 0, G}).build());
        assertEquals("0°", horz.getText().toString());
        assertEquals("0°", vert.getText().toString());
        // On a flat reading the bubble sits at the disc centre and both labels read 0°.
        assertEquals(0f, bubble(level)[0], 0.001f);
        assertEquals(0f, bubble(level)[1], 0.001f);

        c.pause();
        assertFalse(ssm.hasListener(a, acc));
        assertFalse(ssm.hasListener(a, mag));
    }
}
