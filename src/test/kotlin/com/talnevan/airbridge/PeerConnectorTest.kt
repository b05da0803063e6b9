/*
 * Checks how PeerConnector.connectOrWake reaches a peer that is not listening. For a peer with a
 * MAC address, the test expects a Wake-on-LAN packet on loopback and then a ConnectionException.
 * For a phone peer with an FCM token and wake key, the test expects a wake request sent to a stub
 * relay. A helper thread then opens the peer's port, so the connect succeeds, and the request's
 * HMAC is checked.
 */
package com.talnevan.airbridge

import android.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.WakeRelay
import unnamed.ConnectionException
import unnamed.PeerConnector
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class PeerConnectorTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The port comes from binding a ServerSocket to port 0 and closing it at once, which leaves a
     * port with nothing listening, so connects to it are refused.
     */
    private val closedPort = ServerSocket(0).use { it.localPort }

    @Test
    fun aSleepingMacGetsAWakeOnLanPacket() {
        val mac = "aa:bb:cc:0d:ee:ff"
        // The 10 s timeout makes receive throw instead of hanging if no wake packet arrives.
        DatagramSocket(9, InetAddress.getLoopbackAddress()).use { listener ->
            listener.soTimeout = 10_000
            val peer = PeerRecord("", "127.0.0.1", closedPort, "127.0.0.1/32", "Mac", mac, 0L)
            // Nothing listens on closedPort, so the connect still fails after the wake attempt;
            // the test only needs the packet sent on the way.
            assertThrows(ConnectionException::class.java) { PeerConnector.connectOrWake(context, peer, null) }
            val packet = DatagramPacket(ByteArray(200), 200).also { listener.receive(it) }
            val macBytes = mac.split(':').map { it.toInt(16).toByte() }.toByteArray()
            // The expected magic packet is 6 bytes of 0xFF followed by the MAC 16 times: 6 + 16 ×
            // 6 = 102 bytes. For example, "aa" parses to 170, which becomes -86 as a byte.
            val expected = ByteArray(6) { -1 } + (1..16).flatMap { macBytes.asList() }
            assertArrayEquals(expected, packet.data.copyOf(packet.length))
        }
    }

    @Test
    fun aSleepingPhoneIsWokenThroughTheRelayWithAMacOverTheTimestamp() {
        val relay = WakeRelay()
        context.getSharedPreferences("airbridge.settings", 0).edit().putString("relay_url", relay.start()).commit()
        val wakeKey = ByteArray(32) { 5 }
        val peer = PeerRecord("", "127.0.0.1", closedPort, "127.0.0.1/32", "Pixel", "", 0L, peer_type = "phone",
            peer_fcm_token = "token-1", wake_key = Base64.encodeToString(wakeKey, Base64.NO_WRAP))
        // the woken phone comes up on its port
        val woken = Thread {
            val request = relay.requests.poll(20, TimeUnit.SECONDS) ?: return@Thread
            ServerSocket(closedPort).use { it.accept().close() }
            // The request is put back in the queue because this thread consumed it with poll, and
            // the assertions below read it with single().
            relay.requests.add(request)
        }.apply { start() }
        PeerConnector.connectOrWake(context, peer, null)!!.close()
        woken.join()
        relay.stop()
        // single() also fails if connectOrWake sent more than one wake request.
        val request = relay.requests.single()
        assertEquals("token-1", request.getString("token"))
        val nonce = Base64.decode(request.getString("nonce"), Base64.NO_WRAP)
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(wakeKey, "HmacSHA256")) }
        // The MAC is HMAC-SHA256 with the wake key over the token bytes, then the raw nonce, then
        // the timestamp as a decimal string; a different order gives a different MAC.
        mac.update("token-1".toByteArray()); mac.update(nonce); mac.update(request.getLong("ts").toString().toByteArray())
        assertTrue(mac.doFinal().contentEquals(Base64.decode(request.getString("mac"), Base64.NO_WRAP)))
    }
}
