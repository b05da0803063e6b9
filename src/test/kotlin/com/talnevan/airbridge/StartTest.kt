package com.talnevan.airbridge

import androidx.lifecycle.Lifecycle
import org.robolectric.RuntimeEnvironment
import com.talnevan.airbridge.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appStartsAndMainActivityResumes() {
        val app = RuntimeEnvironment.getApplication() as AirBridgeApp
        assertTrue(app.initialized)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(Lifecycle.State.RESUMED, controller.get().lifecycle.currentState)
    }
}
