package com.talnevan.airbridge

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.startup.InitializationProvider
import com.talnevan.airbridge.support.ScreenNodes
import com.talnevan.airbridge.ui.MainActivity
import com.talnevan.airbridge.ui.updates.UpdatesActivity
import im.morshed.ota.InstallReceiver
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.UpdateServer
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class UpdatesActivityTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Holds the test's server so stop() can close it even when an assertion fails partway through
     * a test.
     */
    private var server: UpdateServer? = null

    @After
    fun stop() {
        // theInstallerAnswers starts no server, so the field can still be null here.
        server?.stop()
    }

    private fun serve(versionName: String, versionCode: Long, file: ByteArray): UpdateServer {
        // Clears Compose dispatcher flags left over from an earlier test. Otherwise the screen
        // could wait for a frame that is never posted.
        ScreenNodes.freshUiDispatcher()
        ScreenNodes.framesAsTheClockPasses()
        val stand = UpdateServer(versionName, versionCode, file, listOf("Faster resumes")).also { server = it }
        // commit() writes at once, so the setting is stored before the activity built next reads
        // it. start() returns the address the app then checks.
        context.getSharedPreferences("airbridge.settings", 0).edit().putString("update_url", stand.start()).commit()
        return stand
    }

    private fun show() = ScreenNodes(Robolectric.buildActivity(UpdatesActivity::class.java).setup().get())

    @Test
    fun aNewerVersionIsDownloadedWholeAndHandedToTheInstaller() {
        // Android starts the app's startup provider, which starts WorkManager
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        // A 300,000-byte pattern makes a truncated or reordered download fail assertArrayEquals;
        // for example, byte 40 is 280, which wraps to 24.
        val file = ByteArray(300_000) { (it * 7).toByte() }

        // a release whose file does not come: the download can be cancelled, and the release is offered again
        val silent = ServerSocket(0)
        val waiting = java.util.concurrent.LinkedBlockingQueue<java.net.Socket>()
        // When the socket closes, accept() throws, and runCatching ends the loop. The thread is a
        // daemon so it does not keep the JVM alive.
        Thread { runCatching { while (true) waiting.add(silent.accept()) } }.apply { isDaemon = true }.start()
        // The manifest is overridden so that apkUrl points at the silent socket instead of the
        // server's own file.
        serve("1.1", 2, file).manifestText =
            JSONObject().put("versionName", "1.1").put("versionCode", 2).put("apkUrl", "http://127.0.0.1:${silent.localPort}/a.apk").toString()
        var screen = show()
        screen.until { "Download and install" in screen.texts() }
        screen.click("Download and install")
        screen.until { "Downloading" in screen.texts() }
        screen.click("Cancel")
        // The first Cancel only asks for confirmation; Cancel download then ends the download, and
        // the release is offered again.
        screen.until { "Keep downloading" in screen.texts() }
        screen.click("Cancel download")
        screen.until { "Download and install" in screen.texts() }
        silent.close()
        // Closing the sockets the app is connected to ends its stalled reads.
        waiting.forEach { it.close() }

        // the screen opened again checks again, and the file comes whole
        server!!.manifestText = null
        screen = show()
        screen.until { screen.texts().containsAll(listOf("Update available", "1.1", "Faster resumes")) }

        screen.click("Download and install")
        screen.until { "Install now" in screen.texts() }
        // The whole file is in the cache before Install now appears.
        assertArrayEquals(file, File(context.cacheDir, "updates/update.apk").readBytes())

        // Install now writes it into an installer session, whose status goes to InstallReceiver
        screen.click("Install now")
        // Exactly one installer session is open after Install now.
        assertEquals(1, context.packageManager.packageInstaller.allSessions.size)
        assertEquals(InstallReceiver::class.java.name, shadowOf(context).broadcastIntents.last().component!!.className)
    }

    @Test
    fun theSameVersionIsUpToDateAndABrokenManifestShowsTheError() {
        // Version 1.0 with code 1 is expected to count as the installed version, so no update is
        // offered.
        serve("1.0", 1, ByteArray(10))
        val screen = show()
        screen.until { screen.texts().containsAll(listOf("Up to date", "Check again")) }

        // The missing closing brace makes the manifest fail to parse.
        server!!.manifestText = "{\"versionName\": \"1.1\""
        screen.click("Check again")
        screen.until { "Couldn't check" in screen.texts() }
        // Either word is accepted, because the error text comes from the JSON parser. The failure
        // message prints the screen's texts.
        assertTrue(screen.texts().toString(), screen.texts().any { it.contains("JSON") || it.contains("character") })
    }

    @Test
    fun theInstallerAnswers() {
        val receiver = InstallReceiver()
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // When the user must confirm, the receiver starts the intent that the installer placed in
        // EXTRA_INTENT.
        receiver.onReceive(context, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(Intent.EXTRA_INTENT, confirm))
        assertEquals(confirm.action, shadowOf(context).nextStartedActivity.action)

        // success reopens the app
        receiver.onReceive(context, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS))
        assertEquals(MainActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)

        // A status the user aborted opens nothing and shows no toast.
        receiver.onReceive(context, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_ABORTED))
        assertNull(shadowOf(context).nextStartedActivity)
        assertNull(ShadowToast.getLatestToast())

        receiver.onReceive(context, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_CONFLICT))
        // Other failures show the install-failed string as a toast.
        assertEquals(context.getString(R.string.kit_update_install_failed), ShadowToast.getTextOfLatestToast())
    }
}
