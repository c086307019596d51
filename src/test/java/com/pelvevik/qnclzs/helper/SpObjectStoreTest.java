/*
 * Checks SpHelper's object store. A serialised list is saved under the given preferences file and
 * key as an uppercase hex string and reads back equal, and a missing key gives null. StringToBytes
 * trims whitespace and accepts lowercase, and returns null for an odd length or a non-hex
 * character.
 */
package com.pelvevik.qnclzs.helper;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpObjectStoreTest {
    @Test
    public void objectsAreStoredAsHex() {
        ArrayList<String> v = new ArrayList<>(Arrays.asList("a", "会员"));
        SpHelper.saveObject(v, "objs", "k");
        String hex = RuntimeEnvironment.getApplication().getSharedPreferences("objs", 0).getString("k", "");
        assertTrue(hex.matches("([0-9A-F]{2})+"));
        assertEquals(v, SpHelper.getObject("objs", "k"));
        assertNull(SpHelper.getObject("objs", "none"));
        assertArrayEquals(new byte[]{10, -1}, SpHelper.StringToBytes(" 0aff "));
        assertNull(SpHelper.StringToBytes("0AF"));
        assertNull(SpHelper.StringToBytes("0G"));
    }
}
