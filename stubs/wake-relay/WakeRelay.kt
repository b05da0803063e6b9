// STAND-IN: the wake relay. The real relay turns a phone's wake request into an FCM data message
// for the peer phone; FCM cannot be had here, so this small HTTP server on loopback takes the same
// request (POST /wake, {token, nonce, ts, mac}), keeps and prints it, and answers 204 as the relay
// does. The app reaches it through the relay_url setting (airbridge.settings). See the README.
package stubs

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue

class WakeRelay {
    /** The wake requests received, as JSON. */
    val requests = LinkedBlockingQueue<JSONObject>()
    private var server: HttpServer? = null

    /** Starts on [port] (0: any); returns the URL to put in relay_url. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server = http
        http.createContext("/wake") { exchange ->
            val body = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            requests.add(body)
            println("wake ${body.optString("token")} ts=${body.opt("ts")}")
            exchange.sendResponseHeaders(if (body.has("token") && body.has("mac")) 204 else 400, -1)
            exchange.close()
        }
        http.start()
        return "http://127.0.0.1:${http.address.port}/wake"
    }

    fun stop() {
        server?.stop(0)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            println("relay_url: " + WakeRelay().start(args.firstOrNull()?.toInt() ?: 47821))
            Thread.currentThread().join()
        }
    }
}
