/*
 * Drives the main screen's Settings section through Robolectric with a paired desktop stub. A
 * rename entered in the name dialog must reach the desktop as a "name" event. The battery card
 * must update after the app is exempted from battery optimization and the activity resumes. The
 * Updates entry must start UpdatesActivity.
 */
package com.talnevan.airbridge

import android.app.Application
import android.os.Looper
import android.os.PowerManager
import android.util.Base64
import com.talnevan.airbridge.data.db.AppDatabase
import com.talnevan.airbridge.support.FakeDevice
import com.talnevan.airbridge.support.ScreenNodes
import com.talnevan.airbridge.ui.MainActivity
import com.talnevan.airbridge.ui.updates.UpdatesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.DesktopPeer
import unnamed.NoiseKeyStorage
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SettingsScreenTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val desk = DesktopPeer(Files.createTempDirectory("desktop").toFile())

    /**
     * Each test stops the desktop and drops the AppDatabase singleton, so the next test opens a
     * fresh database.
     */
    @After
    fun stop() {
        desk.stop()
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /**
     * Advancing the main looper by 500 ms lets posted UI work and animations run before the next
     * check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun renameReachesThePeersAndTheBatteryCardFollowsTheExemption() {
        // The test starts with a fresh UI dispatcher and the fake device before any activity is
        // built.
        ScreenNodes.freshUiDispatcher()
        FakeDevice.install()
        val phone = Base64.encodeToString(NoiseKeyStorage(context).loadOrCreateKeyPair().publicKey, Base64.NO_WRAP)
        PeerStore.addPeer(context, PeerRecord(desk.publicKeyBase64, "127.0.0.1", desk.start(0), "127.0.0.0/8", "Desk", "", 0L))
        context.getSharedPreferences("airbridge.settings", 0).edit().putString("device_name", "Pixel").commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val screen = ScreenNodes(controller.get())

        screen.click("Settings")
        // Settings has loaded once the device name and the battery card text are both on screen.
        screen.until { screen.texts().containsAll(listOf("This phone", "Pixel", "AirBridge can be paused")) }

        // the name dialog saves the new name, and PeerSync tells the paired desk
        screen.click("Pixel")
        idle()
        screen.type("Kitchen phone")
        idle()
        screen.click("Save")
        screen.until { "Kitchen phone" in screen.texts() }
        assertEquals("name $phone Kitchen phone", desk.events.poll(10, TimeUnit.SECONDS))

        // once the phone exempts the app, the card says so on the next resume
        shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)
        // The card reads the exemption again only on resume, so the activity is paused and resumed
        // after the shadow PowerManager changes.
        controller.pause().resume()
        screen.until { "Battery optimization is off" in screen.texts() }

        // the App section opens the updates screen
        screen.click("Updates")
        // nextStartedActivity takes the most recent start request off Robolectric's queue, here
        // the one from the Updates click.
        assertEquals(UpdatesActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }
}
