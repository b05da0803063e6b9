/*
 * Builds signed wake messages and feeds them to AirbridgeFcmService, checking that only a wake
 * with a valid MAC, a fresh timestamp and an unseen nonce starts IncomingService. The MAC is
 * HMAC-SHA256 under the paired phone's wake key over the stored current token, the raw nonce bytes
 * and the timestamp's decimal text, in that order. Nonce and MAC travel as base64 without line
 * wraps, and each refused message is followed by a check that no service was started.
 */
package com.talnevan.airbridge

import android.os.Bundle
import android.util.Base64
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class FcmWakeTest {
    private val context = RuntimeEnvironment.getApplication()
    private val wakeKey = ByteArray(32) { 11 }

    private fun message(nonce: ByteArray, ts: Long, key: ByteArray = wakeKey): RemoteMessage {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
        // Order matters: the same three inputs fed in another order give another MAC.
        mac.update("my-token".toByteArray()); mac.update(nonce); mac.update(ts.toString().toByteArray())
        return RemoteMessage(Bundle().apply {
            putString("wake", "1")
            putString("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP))
            putString("ts", ts.toString())
            putString("mac", Base64.encodeToString(mac.doFinal(), Base64.NO_WRAP))
        })
    }

    /**
     * Pops the next started service off Robolectric's queue, so each call sees only what the
     * latest message started.
     */
    private fun startedService() = shadowOf(context).nextStartedService?.component?.className

    @Test
    fun onlyAFreshlySignedWakeStartsTheReceiver() {
        // The MAC covers this token, so the service must find the same value under current_token
        // to verify it.
        context.getSharedPreferences("airbridge.fcm", 0).edit().putString("current_token", "my-token").commit()
        // The wake key sits on a phone-type peer record; the test relies on the service taking it
        // from the peer store.
        PeerStore.addPeer(context, PeerRecord("cGs=", "10.0.0.2", 47819, "10.0.0.0/24", "Pixel", "", 0L, peer_type = "phone",
            wake_key = Base64.encodeToString(wakeKey, Base64.NO_WRAP)))
        val service = Robolectric.buildService(AirbridgeFcmService::class.java).create().get()
        val now = System.currentTimeMillis()

        // Signed with an all-12 key instead of the all-11 wake key, so only the MAC check can
        // refuse it.
        service.onMessageReceived(message(ByteArray(16) { 1 }, now, key = ByteArray(32) { 12 }))
        assertNull(startedService())
        // A wake flag with no nonce, ts or mac at all.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("wake", "1") }))
        assertNull(startedService())
        // Correctly signed but stamped 121 s in the past, which must fall outside the accepted
        // window.
        service.onMessageReceived(message(ByteArray(16) { 2 }, now - 121_000))
        assertNull(startedService())

        val nonce = ByteArray(16) { 3 }
        service.onMessageReceived(message(nonce, now))
        assertEquals(IncomingService::class.java.name, startedService())
        // The same nonce and time replayed: refused although the MAC is valid.
        service.onMessageReceived(message(nonce, now))
        assertNull(startedService())
    }
}
