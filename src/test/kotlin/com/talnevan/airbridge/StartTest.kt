/*
 * Checks app start-up and the first-run onboarding on MainActivity. The application object must
 * report that it is initialized, and the activity must reach RESUMED. On first run, the
 * onboarding's two buttons must open the pairing and QR screens. "Not now" must leave the main
 * screen, whose Add entry opens pairing.
 */
package com.talnevan.airbridge

import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.talnevan.airbridge.data.db.AppDatabase
import org.junit.After
import org.robolectric.RuntimeEnvironment
import com.talnevan.airbridge.support.ScreenNodes
import com.talnevan.airbridge.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class StartTest {
    /**
     * The database singleton is closed and cleared, so the next test does not reuse this one's
     * instance.
     */
    @After
    fun closeDatabase() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    @Test
    fun appStartsAndMainActivityResumes() {
        val app = RuntimeEnvironment.getApplication() as AirBridgeApp
        // The initialized flag must already be set when Robolectric hands out the application,
        // before any activity exists.
        assertTrue(app.initialized)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(Lifecycle.State.RESUMED, controller.get().lifecycle.currentState)
    }

    @Test
    fun theFirstRunShowsTheOnboardingUntilItIsPutOff() {
        ScreenNodes.freshUiDispatcher()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val screen = ScreenNodes(activity)
        screen.until { "Your devices, one tap apart" in screen.texts() }

        screen.click("Scan a code")
        // nextStartedActivity removes the request it returns, so each assertion sees only the
        // start caused by the click just before it.
        assertEquals(PairingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        screen.click("Show my code")
        assertEquals(ShowQrActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Not now leaves the main screen, with its Add entry
        screen.click("Not now")
        // The test waits until the onboarding headline is gone before it looks for Add.
        screen.until { "Your devices, one tap apart" !in screen.texts() }
        screen.click("Add")
        assertEquals(PairingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
