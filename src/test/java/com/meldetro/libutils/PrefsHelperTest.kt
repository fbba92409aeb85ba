/*
 * Tests PrefsHelper.getUsercode. A fresh install gets a 32-character lowercase hex code that later
 * reads return unchanged. An older "DeviceID" value is adopted as the usercode and also written
 * under "usercode".
 */
package com.meldetro.libutils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsHelperTest {
    private val prefs = PrefsHelper(RuntimeEnvironment.getApplication())

    @Test
    fun newUsercodeIsMd5HexAndStable() {
        val code = prefs.getUsercode()
        assertTrue(code.matches(Regex("[0-9a-f]{32}")))
        assertEquals(code, prefs.usercode)
    }

    @Test
    fun olderDeviceIdBecomesUsercode() {
        prefs.write("DeviceID", "device-1")
        assertEquals("device-1", prefs.getUsercode())
        assertEquals("device-1", prefs.read("usercode", ""))
    }
}
