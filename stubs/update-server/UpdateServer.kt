// STAND-IN: the update server. The real one serves the app's update manifest (latest.json) and the
// release file; it cannot be had here, so this small HTTP server on loopback serves a manifest made
// from its arguments (the version, its code, its notes and the file's size) and the file itself, as
// the app's UpdateManifest reads them. The app reaches it through the update_url setting
// (airbridge.settings). See the README.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class UpdateServer(private val versionName: String, private val versionCode: Long, private val file: ByteArray, private val notes: List<String> = emptyList()) {
    /** Set, the manifest is this text instead (a broken one, say). */
    @Volatile var manifestText: String? = null
    private var server: HttpServer? = null

    /** Starts on [port] (0: any); returns the manifest's URL, to put in update_url. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server = http
        val base = "http://127.0.0.1:${http.address.port}/airbridge"
        http.createContext("/airbridge/latest.json") { exchange -> send(exchange, (manifestText ?: manifest(base)).toByteArray()) }
        http.createContext("/airbridge/airbridge-$versionName.apk") { exchange -> send(exchange, file) }
        http.start()
        return "$base/latest.json"
    }

    private fun manifest(base: String) = JSONObject()
        .put("versionName", versionName).put("versionCode", versionCode).put("apkUrl", "$base/airbridge-$versionName.apk")
        .put("channel", "stable").put("releasedAt", System.currentTimeMillis()).put("sizeBytes", file.size.toLong())
        .put("notesText", "").put("notesItems", JSONArray(notes)).toString()

    private fun send(exchange: HttpExchange, body: ByteArray) {
        println("${exchange.requestMethod} ${exchange.requestURI} (${body.size} bytes)")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    fun stop() {
        server?.stop(0)
    }

    companion object {
        /** Arguments: the version name, its code, the file to serve, then the notes. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = UpdateServer(args[0], args[1].toLong(), File(args[2]).readBytes(), args.drop(3))
            println("update_url: " + server.start(47822))
            Thread.currentThread().join()
        }
    }
}
