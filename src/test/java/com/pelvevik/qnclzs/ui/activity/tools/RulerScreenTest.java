/*
 * Tests of the ruler screen. One test checks the full-screen layout with no title bar, no status
 * bar and no ad row. It then drags the ruler line with synthetic touches and shows that the line
 * position and the mark value survive an activity recreate. The other test stores a launch config
 * that shows the ad row and checks that its close button hides the row.
 */
package com.pelvevik.qnclzs.ui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;

import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.AppDbHelper;
import com.pelvevik.qnclzs.http.model.LaunchConfigModel;
import com.pelvevik.qnclzs.ui.widget.RulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulerScreenTest {

    private static void touch(View v, int action, float x) {
        // Down time and event time are both now; y is fixed at 100 because only x moves the line.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, 100, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to the pool once it has been dispatched.
        e.recycle();
    }

    @Test
    public void dragMovesLineAndRotationKeepsIt() {
        ActivityController<RulerActivity> c = Robolectric.buildActivity(RulerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RulerActivity a = c.get();
        // With the default config, there is no title bar, the status bar is hidden and the ad row
        // is gone.
        assertNull(a.findViewById(R.id.action_title));
        assertFalse(a.getWindow().getDecorView().getRootWindowInsets()
                .isVisible(WindowInsets.Type.statusBars()));
        assertEquals(View.GONE, a.findViewById(R.id.ll_ad).getVisibility());

        RulerView ruler = a.findViewById(R.id.rulerView);
        int before = ruler.getKedu();
        touch(ruler, MotionEvent.ACTION_DOWN, 20);
        touch(ruler, MotionEvent.ACTION_MOVE, 145.5f);
        touch(ruler, MotionEvent.ACTION_UP, 145.5f);
        float lineX = ruler.getLineX();
        int kedu = ruler.getKedu();
        // 125.5 equals the drag distance, 145.5 − 20, so the line moves by the finger's offset
        // from where the drag began.
        assertEquals(125.5f, lineX, 0.01f);
        // Moving the line changes the mark value.
        assertNotEquals(before, kedu);

        // Recreating destroys and rebuilds the activity, as a rotation does; the line and the mark
        // must come back through the saved state.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        RulerView after = c.get().findViewById(R.id.rulerView);
        assertEquals(lineX, after.getLineX(), 0.01f);
        assertEquals(kedu, after.getKedu());
    }

    @Test
    public void closeHidesAdRow() {
        LaunchConfigModel config = new LaunchConfigModel();
        // With a hide-info list holding 4, the ad row starts visible.
        config.setHideInfo(Arrays.asList(4));
        AppDbHelper.putStratInfo(config);
        RulerActivity a = Robolectric.buildActivity(RulerActivity.class).setup().get();
        View row = a.findViewById(R.id.ll_ad);
        assertEquals(View.VISIBLE, row.getVisibility());
        a.findViewById(R.id.tv_ad_close).performClick();
        // Closing makes the row INVISIBLE, not GONE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, row.getVisibility());
    }
}
