/*
 * Checks that UmFun.init on the Robolectric application leaves UMConfigure reporting itself
 * initialised.
 */
package com.pelvevik.baselib.umeng;

import static org.junit.Assert.assertTrue;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UmFunStartTest {
    @Test
    public void initStartsUmeng() {
        UmFun.init(RuntimeEnvironment.getApplication());
        assertTrue(UMConfigure.getInitStatus());
    }
}
