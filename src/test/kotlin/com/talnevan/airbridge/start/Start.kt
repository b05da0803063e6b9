package com.talnevan.airbridge.start

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.util.Base64
import com.talnevan.airbridge.IncomingService
import com.talnevan.airbridge.PeerRecord
import com.talnevan.airbridge.PeerStore
import com.talnevan.airbridge.support.FakeDevice
import com.talnevan.airbridge.support.ScreenNodes
import stubs.DesktopPeer
import stubs.UpdateServer
import unnamed.NoiseKeyStorage
import java.io.File
import java.util.concurrent.TimeUnit
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The README's start command: runs the app under Robolectric, launches the launcher activity (or
 * the activity and intent on the command line: `Activity [action=A] [type=T] [text=X] [data=URI]`,
 * `desk=TEXT` to have a paired desktop-peer stand-in send TEXT and a file first, `scan=desk` to
 * have the camera film the stand-in's pairing code, `update=V` to have the update-server stand-in offer
 * version V, and `files=A,B` for files that another app shares),
 * prints its state and the texts on the screen, and writes a PNG of the window to target/start/.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        System.setProperty("start.args", args.joinToString("\u0000"))
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    /**
     * `desk=TEXT`: a desktop-peer stand-in is paired with the phone, which is listening
     * (IncomingService), and sends it TEXT and a small file before the activity starts.
     */
    private fun deskSends(text: String) {
        val context = RuntimeEnvironment.getApplication()
        val phone = Base64.encodeToString(NoiseKeyStorage(context).loadOrCreateKeyPair().publicKey, Base64.NO_WRAP)
        val desk = DesktopPeer(File("target/start/desk"))
        PeerStore.addPeer(context, PeerRecord(desk.publicKeyBase64, "127.0.0.1", desk.start(0), "127.0.0.0/8", "Desk", "", 0L))
        Robolectric.buildService(IncomingService::class.java).create().startCommand(0, 1)
        val address = "127.0.0.1:${IncomingService.PORT}"
        desk.sendText(address, phone, text)
        desk.sendFile(address, phone, File(desk.dir, "notes.txt").apply { writeText(text) })
        repeat(2) { println("desk: " + desk.events.poll(10, TimeUnit.SECONDS)) }
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun findRoot(v: View): ViewRootForTest? = when (v) {
        is ViewRootForTest -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findRoot(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun start() {
        val args = System.getProperty("start.args").orEmpty().split('\u0000').filter { it.isNotEmpty() }
        val context = RuntimeEnvironment.getApplication()
        // what a device gives the app: its key store and media store
        FakeDevice.install()
        val named = args.firstOrNull { '=' !in it }
        val intent = if (named == null) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            Intent().setComponent(ComponentName(context.packageName, named))
        }
        for (arg in args.filter { '=' in it }) {
            val (key, value) = arg.split('=', limit = 2)
            when (key) {
                "desk" -> deskSends(value)
                // scan=desk: the desk stand-in shows its pairing QR code, and the camera films it
                "scan" -> {
                    val desk = DesktopPeer(File("target/start/desk"))
                    desk.showPairingCode(desk.start(0))
                    System.setProperty("airbridge.camera.image", File(desk.dir, "pair-qr.png").path)
                    shadowOf(context).grantPermissions("android.permission.CAMERA")
                }
                // update=1.1: the update-server stand-in offers version 1.1 (code 2), and update_url points at it
                "update" -> {
                    context.getSharedPreferences("airbridge.settings", 0).edit()
                        .putString("update_url", UpdateServer(value, 2, ByteArray(300_000) { it.toByte() }, listOf("Faster resumes")).start(0)).commit()
                    Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "${context.packageName}.androidx-startup")
                }
                // files=a.txt,b.txt: another app shares these (small) files as content uris
                "files" -> {
                    val shared = Robolectric.setupContentProvider(FakeDevice.SharedFiles::class.java, "shared")
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(value.split(',').map { shared.share(it, "$it\n".toByteArray()) }))
                }
                "action" -> intent.action = value
                "type" -> intent.type = value
                "text" -> intent.putExtra(Intent.EXTRA_TEXT, value)
                "data" -> intent.data = android.net.Uri.parse(value)
                else -> intent.putExtra(key, value)
            }
        }
        ScreenNodes.framesAsTheClockPasses()
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup()
        repeat(if (args.any { it.startsWith("desk=") || it.startsWith("scan=") || it.startsWith("update=") }) 10 else 1) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        val activity = controller.get()
        val state = (activity as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState
        println("started ${activity.javaClass.name}: ${state ?: Lifecycle.State.RESUMED}${if (activity.isFinishing) " (finishing)" else ""}")
        // The activity's window and the windows it opened (a sheet is a window of its own).
        val windows = WindowManagerGlobal.getInstance().viewRootNames.map { WindowManagerGlobal.getInstance().getRootView(it) }
        windows.mapNotNull { findRoot(it) }.forEach { root ->
            root.measureAndLayoutForTest()
            nodes(root.semanticsOwner.unmergedRootSemanticsNode).forEach { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.forEach { println("text: ${it.text}") }
            }
        }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { it.draw(canvas) }
        val out = File("target/start/${activity.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window ${view.width}x${view.height} written to ${out.path}")
    }
}
