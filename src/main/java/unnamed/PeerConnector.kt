/*
 * Opens a TCP socket to a paired peer described by a PeerRecord. It starts with a short connect to
 * the stored IP, then tries re-resolution by public key, then a wake attempt, and finally throws
 * ConnectionException with a user-facing message. connectOrWake drives this sequence and branches
 * on peer_type: "phone" gets discovery plus an HMAC-signed relay POST, and any other type gets a
 * Wake-on-LAN broadcast. Every connect goes through connectWithTimeout, which turns IOException
 * into null, so attempts are chained with null checks. The only state written is the peer cache,
 * which connectViaDiscovery updates when the peer answers at a new IP.
 */
package unnamed

import android.content.Context
import android.graphics.Region
import android.os.Trace
import android.util.Base64
import android.util.Log
import com.talnevan.airbridge.PeerRecord
import com.talnevan.airbridge.PeerStore
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/**
 * Reach a paired peer: try the stored LAN IP, re-resolve it by its public key when that fails,
 * then relay wake for a phone or Wake-on-LAN for a Mac.
 */
object PeerConnector {

    /**
     * Resolve the peer by its public key and connect to the resolved IP, writing it back into the
     * peer cache when it changed. Returns a connected socket, or null if resolving or connecting
     * failed.
     */
    @JvmStatic
    fun connectViaDiscovery(ctx: Context, peer: PeerRecord): Socket? {
        // A null result from discovery ends the attempt before any connect. The 5000 ms timeouts
        // below bound only the TCP connect, not the lookup.
        val ip = NsdRegistrationHelper.discoverService(ctx, peer.peer_pubkey) ?: return null
        // The resolved IP matches the stored one, so connect without touching the cache.
        if (ip == peer.peer_ip) {
            return connectWithTimeout(ip, peer.peer_port, 5000)
        }
        Log.i("PeerConnect", "NSD re-resolved ${peer.peer_hostname}: ${peer.peer_ip} -> $ip")
        // The cache is written only after the new IP has accepted a connection, so an address that
        // resolves but does not answer never replaces the stored one.
        val socket = connectWithTimeout(ip, peer.peer_port, 5000) ?: return null
        // A failed cache write is logged and swallowed; the open socket is still returned because
        // the connection itself succeeded.
        try {
            PeerStore.instance.upsertPeer(ctx, peer.copy(peer_ip = ip))
        } catch (e: Throwable) {
            Log.w("PeerConnect", "peer_ip cache update failed: ${e.message}")
        }
        return socket
    }

    /**
     * Connect to the peer, waking it first when the stored address does not answer: a phone is
     * re-resolved and woken through the relay, a Mac is sent a Wake-on-LAN packet. [jv] is
     * notified when a wake is attempted.
     */
    @JvmStatic
    fun connectOrWake(ctx: Context, peer: PeerRecord, jv: DownloadSource?): Socket? {
        // Any peer_type other than exactly "phone" takes the Wake-on-LAN branch below.
        if (peer.peer_type == "phone") {
            val LAN_ATTEMPT_TIMEOUT_MS = 500
            // A short 500 ms probe lets a reachable phone answer quickly before the slower
            // discovery and relay steps.
            val firstAttempt = connectWithTimeout(peer.peer_ip, peer.peer_port, LAN_ATTEMPT_TIMEOUT_MS)
            if (firstAttempt != null) {
                return firstAttempt
            }

            // Phone is unreachable on the LAN: notify the caller, re-resolve it, then relay wake.
            jv?.compute()

            // connectViaDiscovery may store a new peer_ip, but peer here is still the old record,
            // so the later LAN retries keep using the original IP.
            val discovered = connectViaDiscovery(ctx, peer)
            if (discovered != null) {
                return discovered
            }

            val woke = run {
                // The request needs both a relay token and a wake key to be signed; if either is
                // missing, the wake counts as FAILED and control falls through to the final
                // connect.
                if (peer.peer_fcm_token.isEmpty() || peer.wake_key.isEmpty()) {
                    Log.i("RelayWake", "no token/wake_key for ${peer.peer_hostname}; skipping relay wake")
                    WakeOutcome.FAILED
                } else {
                    try {
                        // A wake_key that is not valid Base64 throws here and is caught below as
                        // FAILED.
                        val wakeKey = Base64.decode(peer.wake_key, Base64.NO_WRAP)
                        // A fresh 16-byte random nonce and a millisecond timestamp per request
                        // make each signed body differ, even for the same token.
                        val nonce = ByteArray(16)
                        SecureRandom().nextBytes(nonce)
                        val ts = System.currentTimeMillis()
                        val mac = Mac.getInstance("HmacSHA256")
                        mac.init(SecretKeySpec(wakeKey, "HmacSHA256"))
                        // The HMAC-SHA256 input is the UTF-8 token, then the raw nonce bytes, then
                        // the timestamp as decimal text, in that order. The body carries the nonce
                        // and MAC as unwrapped Base64 and the timestamp as a number.
                        mac.update(peer.peer_fcm_token.toByteArray(Charsets.UTF_8))
                        mac.update(nonce)
                        mac.update(ts.toString().toByteArray(Charsets.UTF_8))
                        val macBytes = mac.doFinal()
                        val body = JSONObject()
                            .put("token", peer.peer_fcm_token)
                            .put("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP))
                            .put("ts", ts)
                            .put("mac", Base64.encodeToString(macBytes, Base64.NO_WRAP))
                            .toString()

                        // relay_url (airbridge.settings) points the placeholder relay host at a real one.
                        val relay = ctx.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getString("relay_url", null)
                        val conn = URL(relay ?: "https://relay.example/wake").openConnection() as HttpURLConnection
                        conn.requestMethod = "POST"
                        // 3 s connect and read timeouts cap how long the relay call adds; a
                        // timeout throws and becomes FAILED.
                        conn.connectTimeout = 3000
                        conn.readTimeout = 3000
                        conn.doOutput = true
                        conn.setRequestProperty("Content-Type", "application/json")
                        conn.outputStream.use { it.write(body.toByteArray()) }
                        // Reading responseCode sends the request and reads the status line; the
                        // response body is never read.
                        val code = conn.responseCode
                        conn.disconnect()

                        // Only 204 counts as woken and only 410 as a stale token. Every other
                        // status, including other 2xx codes, is FAILED.
                        when (code) {
                            204 -> WakeOutcome.SUCCESS
                            410 -> {
                                WakeOutcome.TOKEN_STALE
                            }
                            else -> {
                                Log.w("RelayWake", "relay wake http $code")
                                WakeOutcome.FAILED
                            }
                        }
                    } catch (e: Throwable) {
                        // Any Throwable (network, crypto or JSON) collapses into FAILED, so the
                        // method still reaches its final connect.
                        Log.w("RelayWake", "relay wake failed: ${e.message}")
                        WakeOutcome.FAILED
                    }
                }
            }

            when (woke) {
                WakeOutcome.SUCCESS -> {
                    // After a successful wake, up to 4 rounds each sleep 1 s, then try discovery
                    // and a 1 s LAN connect. That adds 4 s of sleep plus up to 6 s of connect
                    // timeouts per round before falling through.
                    for (i in 0 until 4) {
                        Thread.sleep(1000L)
                        val attempt = connectViaDiscovery(ctx, peer)
                        if (attempt != null) return attempt
                        val lanAttempt = connectWithTimeout(peer.peer_ip, peer.peer_port, 1000)
                        if (lanAttempt != null) return lanAttempt
                    }
                }

                WakeOutcome.TOKEN_STALE -> {
                    // A stale token gets one 5 s connect to the stored IP and then its own error
                    // message, skipping the generic final attempt.
                    val waiting = connectWithTimeout(peer.peer_ip, peer.peer_port, 5000)
                    if (waiting != null) {
                        return waiting
                    }
                    throw ConnectionException(
                        "${peer.peer_hostname}'s wake token is stale \u2014 open AirBridge on that phone once, or re-pair, then try again."
                    )
                }

                // FAILED, and SUCCESS after its four rounds, both fall through to the last
                // connect.
                WakeOutcome.FAILED -> {}
            }

            // Last attempt with the full timeout before reporting the peer as unreachable.
            val waiting = connectWithTimeout(peer.peer_ip, peer.peer_port, 5000)
            if (waiting != null) {
                return waiting
            }

            // Reached only when every attempt above returned null.
            throw ConnectionException("Can't reach " + peer.peer_hostname + "" + peer.peer_ip +
                ". Make sure both phones are on the same Wi-Fi and AirBridge is open (tap Receive) on the other phone. " +
                "If your router has AP/client isolation on, phones can't see each other directly.")

        } else {
            // Mac: warm connect, then Wake-on-LAN and one last connect attempt.
            var warm: Socket? = connectWithTimeout(peer.peer_ip, peer.peer_port, 500)
            if (warm != null) return warm

            // Wake-on-LAN is tried only with a non-blank stored peer_mac. wolSent is true only
            // when the UDP packet was actually sent.
            val wolSent = if (!peer.peer_mac.isBlank()) {
                val peerMac = peer.peer_mac
                val peerSubnet = peer.peer_subnet
                run wol@{
                    if (peerMac.isBlank()) {
                        Log.i("WolSender", "no peer_mac stored; skipping WoL")
                        return@wol false
                    }
                    // Colon- or dash-separated MAC text such as "aa:bb:cc:dd:ee:ff" is accepted,
                    // but it must split into exactly six parts.
                    val parts = peerMac.split(':', '-')
                    val macBytes: ByteArray? = run parse@{
                        if (parts.size != 6) {
                            return@parse null
                        }
                        val bytes = ByteArray(6)
                        for ((index, part) in parts.withIndex()) {
                            // Each part must be exactly two characters. A two-character "-1"
                            // parses as -1 and is rejected by the range check.
                            if (part.length != 2) {
                                return@parse null
                            }
                            val value = part.toIntOrNull(16) ?: return@parse null
                            if (value < 0 || value >= 256) {
                                return@parse null
                            }
                            bytes[index] = value.toByte()
                        }
                        bytes
                    }
                    if (macBytes == null) {
                        Log.w("WolSender", "malformed peer_mac '$peerMac'; skipping WoL")
                        return@wol false
                    }

                    // Directed broadcast address of the stored "a.b.c.d/prefix" subnet.
                    val broadcast: InetAddress? = run subnet@{
                        val slash = peerSubnet.indexOf('/')
                        if (slash <= 0 || slash >= peerSubnet.length - 1) {
                            return@subnet null
                        }
                        val address = peerSubnet.substring(0, slash)
                        val prefix = peerSubnet.substring(slash + 1).toIntOrNull() ?: return@subnet null
                        // The prefix must be 0 to 32 inclusive.
                        if (prefix < 0 || prefix >= 33) {
                            return@subnet null
                        }
                        val octets = address.split('.')
                        if (octets.size != 4) {
                            return@subnet null
                        }
                        var ip = 0
                        for (octet in octets) {
                            val value = octet.toIntOrNull() ?: return@subnet null
                            if (value < 0 || value >= 256) {
                                return@subnet null
                            }
                            // Packs the four octets big-endian into one Int. A first octet of 128
                            // or more makes the Int negative, which the bitwise steps below
                            // tolerate.
                            ip = (ip shl 8) or value
                        }
                        val broadcastBits = (if (prefix == 0) -1 else (1 shl (32 - prefix)) - 1) or ip
                        // Splits the Int back into four bytes, most significant first;
                        // getByAddress with a 4-byte array yields an IPv4 address without a
                        // lookup.
                        InetAddress.getByAddress(
                            byteArrayOf(
                                ((broadcastBits ushr 24) and 0xff).toByte(),
                                ((broadcastBits ushr 16) and 0xff).toByte(),
                                ((broadcastBits ushr 8) and 0xff).toByte(),
                                (broadcastBits and 0xff).toByte(),
                            )
                        )
                    }
                    if (broadcast == null) {
                        Log.w("WolSender", "malformed peer_subnet '$peerSubnet'; skipping WoL")
                        return@wol false
                    }

                    // Holds by construction from the parse above.
                    require(macBytes.size == 6) { "mac must be 6 bytes, got " + macBytes.size }
                    // Magic packet: six 0xFF bytes followed by the MAC repeated 16 times.
                    val packet = ByteArray(102)
                    // Bytes 0 to 5 become 0xFF (-1 as a signed byte). The MAC copies then fill
                    // offsets 6, 12 and so on up to 96, ending exactly at 102 bytes.
                    for (i in 0 until 6) {
                        packet[i] = -1
                    }
                    for (i in 0 until 16) {
                        System.arraycopy(macBytes, 0, packet, i * 6 + 6, 6)
                    }
                    try {
                        // Broadcast must be enabled on the socket to send to a broadcast address.
                        // The datagram goes to UDP port 9, and use closes the socket after the
                        // send.
                        DatagramSocket().use { socket ->
                            socket.broadcast = true
                            socket.send(DatagramPacket(packet, 102, broadcast, 9))
                        }
                        Log.i("WolSender", "" + broadcast.hostAddress + ":9 for " + peerMac)
                        true
                    } catch (e: Throwable) {
                        // A failed send means no packet left, so wolSent is false and jv is not
                        // called.
                        Log.w("WolSender", "WoL UDP send failed: ${e.message}")
                        false
                    }
                }
            } else {
                Log.i("PeerConnect", "warm connect failed and no peer_mac stored; retrying without WoL")
                false
            }

            // jv.compute() runs only when a packet was actually sent.
            if (wolSent) {
                jv?.compute()
            }
            if (wolSent) {
                try {
                    // A short 250 ms pause before the final connect; an interrupt only cuts the
                    // pause short.
                    Thread.sleep(250L)
                } catch (_: InterruptedException) {
                    // keep going with the connect attempt
                }
            }

            // The final attempt runs whether or not WoL was sent, with the same 5 s timeout as the
            // phone branch.
            warm = connectWithTimeout(peer.peer_ip, peer.peer_port, 5000)
            if (warm != null) return warm

            throw ConnectionException(
                "Can't reach the Mac at ${peer.peer_ip}. It may be offline or asleep, " +
                    "or its IP changed since pairing. " +
                    "If you switched Wi-Fi or router, re-pair via QR. " +
                    "(tried " + (if (wolSent) "" else "") + peer.peer_port + ", no response)"
            )
        }
    }

    /**
     * Returns a connected socket with TCP_NODELAY set, or null on any IOException (refused, timed
     * out or unresolvable host), closing the unconnected socket first. A port outside 0..65535
     * makes InetSocketAddress throw IllegalArgumentException, which is not caught here.
     */
    @JvmStatic
    fun connectWithTimeout(ip: String, port: Int, timeoutMs: Int): Socket? {
        val s = Socket()
        return try {
            s.connect(InetSocketAddress(ip, port), timeoutMs)
            s.tcpNoDelay = true
            s
        } catch (_: IOException) {
            // runCatching keeps a failing close from replacing the null result.
            runCatching { s.close() }
            null
        }
    }

}
