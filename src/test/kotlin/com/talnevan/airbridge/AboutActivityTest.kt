/*
 * Starts the about screen under Robolectric and checks that it shows the app name, the installed
 * version name and its section headings. It then checks that "Report a problem" starts a view
 * intent and that "Back" finishes the activity.
 */
package com.talnevan.airbridge

import android.content.Intent
import android.os.Looper
import com.talnevan.airbridge.support.ScreenNodes
import com.talnevan.airbridge.ui.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun showsVersionAndSectionsAndBackFinishes() {
        ScreenNodes.freshUiDispatcher()
        val app = RuntimeEnvironment.getApplication()
        // The expected version line is read from the package manager, so the check follows
        // whatever versionName the build carries.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Drains pending main-looper work so the first composition has produced its texts before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = ScreenNodes(activity)

        val texts = screen.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("AirBridge", "Version $version", "How it works", "Help", "Source code", "Report a problem")))

        screen.click("Report a problem")
        // Takes the next activity start off Robolectric's queue, the one the "Report a problem"
        // click made.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)

        // Checked first, so a later isFinishing of true can only come from the Back click.
        assertFalse(activity.isFinishing)
        screen.click("Back")
        assertTrue(activity.isFinishing)
    }
}
