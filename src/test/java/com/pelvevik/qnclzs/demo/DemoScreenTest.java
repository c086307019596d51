/*
 * Builds DemoActivity through create to visible and checks that Robolectric records a FrameLayout
 * as its content view.
 */
package com.pelvevik.qnclzs.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {
    @Test
    public void opensOnItsLayout() {
        DemoActivity a = Robolectric.buildActivity(DemoActivity.class).setup().get();
        assertTrue(shadowOf(a).getContentView() instanceof FrameLayout);
    }
}
