/*
 * Tests of the compass, angle (camera protractor) and noise screens, each reached as a user would
 * reach it. open() taps the matching tile in the home grid and builds the screen from the intent
 * that tap started. The compass test feeds accelerometer and magnetic readings. The angle test
 * drives the protractor with drags whose points lie on a circle around the view centre. The noise
 * test feeds fixed-value samples through a shadow audio source and polls the label with waitFor.
 * Each test ends by pausing and checking that the sensor listener, the camera or the recorder has
 * been let go.
 */
package com.pelvevik.qnclzs.ui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvevik.baselib.utils.BaseUtils;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CompassAngleNoiseTest {

    /**
     * Storage permissions granted together with the camera or microphone permission, so open()
     * reaches the screen rather than a permission dialog.
     */
    private static final String W = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String R_ = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Value returned for every sample. It is volatile because the recording thread reads it while
     * the test thread changes it.
     */
    private static volatile short amp;

    @Test
    public void compassShowsHeadingAndTurnsDial() {
        ActivityController<CompassActivity> c = open(CompassActivity.class, "指南针");
        CompassActivity a = c.get();
        TextView tv = a.findViewById(R.id.tv_azimuth);
        View dial = a.findViewById(R.id.iv_dial);
        ShadowSensorManager ssm = shadowOf((SensorManager) a.getSystemService(Activity.SENSOR_SERVICE));
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Gravity lies along +z only, so the device is lying flat.
        ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{0, 0, 9.81f}).build());
        // 只有重力读数时还定不了向
        assertEquals("", tv.getText().toString());
        // A field with x = 0 and y > 0 puts north along +y, which gives a heading of 0° and no
        // dial rotation.
        ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(mag, new float[]{0, 22, -40}).build());
        assertEquals("0°", tv.getText().toString());
        assertEquals(0f, dial.getRotation(), 0.01f);
        // 面朝东：北在设备左侧（-x）
        ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(mag, new float[]{-22, 0, -40}).build());
        // The heading is 90°, and the dial is rotated by minus the heading, -90°.
        assertEquals("90°", tv.getText().toString());
        assertEquals(-90f, dial.getRotation(), 0.01f);
        c.pause();
        // Pausing unregisters the listener.
        assertFalse(ssm.hasListener(a));
    }

    @Test
    public void angleOpensCameraMeasuresArmsAndReleasesCamera() {
        ActivityController<CycleRulerActivity> c = open(CycleRulerActivity.class, "角度测量", Manifest.permission.CAMERA, W, R_);
        CycleRulerActivity a = c.get();
        // Reads the private camera field, so the shadow can report whether the camera is
        // previewing or released.
        Camera camera = ReflectionHelpers.getField(a, "camera");
        SurfaceView sv = a.findViewById(R.id.sv_camera);
        // The fake holder never creates a surface by itself; calling each callback with the holder
        // lets the screen start its preview.
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(sv.getHolder());
        }
        assertTrue(shadowOf(camera).isPreviewing());
        View p = a.findViewById(R.id.protractor);
        TextView tv = a.findViewById(R.id.tv_angle);
        // A drag that ends at the 90° direction makes the label show 90°.
        drag(p, 45, 90);
        assertEquals("90°", tv.getText().toString());
        // 两边分在 180° 线两侧时取小的一侧
        drag(p, 0, -170);
        drag(p, 90, 170);
        // The arms end at -170° and 170°, which are 340° apart, so the smaller side, 360 − 340 =
        // 20°, is shown.
        assertEquals("20°", tv.getText().toString());
        c.pause();
        // Pausing the screen releases the camera.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void noiseShowsDecibelsAndReleasesRecorder() throws Exception {
        // Fills every requested sample with the current amp and reports the full size as read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, amp);
                return size;
            }
        });
        amp = 100;
        ActivityController<SoundActivity> c = open(SoundActivity.class, "噪音检测", Manifest.permission.RECORD_AUDIO, W, R_);
        TextView tv = c.get().findViewById(R.id.tv_db);
        // Samples are read off the main thread, so the label is polled. 40 dB at an amplitude of
        // 100 and 80 dB at 10000 both match 20·log10 of the amplitude.
        waitFor(tv, "40 dB");
        amp = 10000;
        waitFor(tv, "80 dB");
        // 静音记为 0 dB，不是 -Infinity
        amp = 0;
        waitFor(tv, "0 dB");
        // The recorder is taken before pausing; an uninitialized state afterwards shows that
        // pausing released it.
        AudioRecord record = ReflectionHelpers.getField(c.get(), "audioRecord");
        c.pause();
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
    }

    /** 首页网格里点标题为 title 的一格，用它发出的 Intent 打开界面 */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls, String title, String... perms) {
        // Grants the permissions first, so the tile tap opens the screen rather than an
        // explanation dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup grid = home.findViewById(R.id.recycler);
        ArrayList<View> found = new ArrayList<>();
        // Collects views whose text contains the title; the first match is used.
        grid.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        // Climbs from the matched text view to the grid's direct child, the tile that handles the
        // click.
        while (item.getParent() != grid) {
            item = (View) item.getParent();
        }
        // isFastClick 记着上一次点击的墙上时间，别的测试刚点过也不拦这一下
        ReflectionHelpers.setStaticField(BaseUtils.class, "lastClickTime", 0L);
        item.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The tap must start exactly the expected screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building the screen from the tile's own intent keeps any extras the tile set.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static void drag(View v, double from, double to) {
        touch(v, MotionEvent.ACTION_DOWN, from);
        touch(v, MotionEvent.ACTION_MOVE, to);
        touch(v, MotionEvent.ACTION_UP, to);
    }

    /** 在离圆心一段距离、方向为 deg（0 向右，逆时针）的地方触摸 */
    private static void touch(View v, int action, double deg) {
        // The radius is a quarter of the smaller side, so the touch stays inside the view. For a
        // 400×400 view, r = 100, and 90° touches (200, 100): y is subtracted because screen y
        // grows downward.
        float r = Math.min(v.getWidth(), v.getHeight()) / 4f;
        double rad = Math.toRadians(deg);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                v.getWidth() / 2f + r * (float) Math.cos(rad), v.getHeight() / 2f - r * (float) Math.sin(rad), 0));
    }

    private static void waitFor(TextView tv, String text) throws InterruptedException {
        // Polls for up to 5 s of real time, idling the main looper each round so posted label
        // updates are applied. The final assertion reports the last text seen if it never matched.
        long end = System.currentTimeMillis() + 5000;
        while (!text.equals(tv.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(text, tv.getText().toString());
    }
}
