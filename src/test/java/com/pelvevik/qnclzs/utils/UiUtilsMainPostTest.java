/*
 * Checks that UiUtils.startActivity called from a worker thread posts the start to the main looper
 * instead of starting at once.
 */
package com.pelvevik.qnclzs.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelvevik.qnclzs.ui.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiUtilsMainPostTest {

    @Test
    public void startFromWorkerThreadRunsOnMainLooper() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Thread worker = new Thread(() -> UiUtils.startActivity(a, AboutActivity.class));
        worker.start();
        worker.join();
        // Nothing has started before the looper idles, which shows the call was posted rather than
        // run on the worker.
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
