// Finding and advertising AirBridge peers with NSD (_airbridge._tcp.), for NsdRegistrationHelper,
// and the pairing advertisements (_airbridge-pair._tcp.) that a typed code is looked for in.
package unnamed

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import com.talnevan.airbridge.PairingPayload
import java.io.Closeable
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Browses for peers and resolves each one found; the first whose TXT "pkh" is [targetHash] gives
 * its host address to [result], and [latch] is released.
 */
class DiscoveryListener(
    private val nsd: NsdManager,
    private val targetHash: String,
    private val result: AtomicReference<String>,
    private val latch: CountDownLatch,
) : NsdManager.DiscoveryListener {
    override fun onServiceFound(info: NsdServiceInfo) {
        @Suppress("DEPRECATION")
        nsd.resolveService(info, object : NsdManager.ResolveListener {
            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                Log.d("NsdHelper", "resolve failed for ${serviceInfo.serviceName}: $errorCode")
            }

            override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                val hash = serviceInfo.attributes["pkh"]?.toString(Charsets.UTF_8)
                @Suppress("DEPRECATION")
                val address = serviceInfo.host?.hostAddress
                if (hash == targetHash && address != null && result.compareAndSet(null, address)) latch.countDown()
            }
        })
    }

    override fun onServiceLost(info: NsdServiceInfo) = Unit
    override fun onDiscoveryStarted(serviceType: String) = Unit
    override fun onDiscoveryStopped(serviceType: String) = Unit
    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        Log.w("NsdHelper", "discovery failed: $errorCode")
        latch.countDown()
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) = Unit
}

/** An advertisement, with the listener that NsdManager needs to withdraw it. */
class ServiceRegistration(private val nsd: NsdManager, private val listener: NsdManager.RegistrationListener) : Closeable {
    fun unregister() {
        runCatching { nsd.unregisterService(listener) }
    }

    override fun close() = unregister()
}

/** Hands each pairing service found (_airbridge-pair._tcp.) to [found], for the typed code's search. */
class NsdDiscoveryListener(private val found: LinkedBlockingQueue<NsdServiceInfo>) : NsdManager.DiscoveryListener {
    override fun onServiceFound(info: NsdServiceInfo) {
        found.offer(info)
    }

    override fun onServiceLost(info: NsdServiceInfo) = Unit
    override fun onDiscoveryStarted(serviceType: String) = Unit
    override fun onDiscoveryStopped(serviceType: String) = Unit
    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        Log.w("PairCode", "discovery failed: $errorCode")
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) = Unit
}

/** The code that a pairing advertisement carries as "c": the shown 4-digit code bound to the advertiser's key. */
object PairCode {
    @JvmStatic fun derive(pin: String, publicKey: String): String =
        MessageDigest.getInstance("SHA-256").digest("$pin:$publicKey".toByteArray()).joinToString("") { "%02x".format(it) }.take(16)
}

/** The typed code's search: resolving a found advertisement, and reading a matching one as a pairing payload. */
object PairDiscovery {
    /** The advertisement with its address and TXT record, or null when it can't be resolved within 5 s. */
    @JvmStatic fun resolve(nsd: NsdManager, info: NsdServiceInfo): NsdServiceInfo? {
        val resolved = LinkedBlockingQueue<Any>()
        @Suppress("DEPRECATION")
        nsd.resolveService(info, object : NsdManager.ResolveListener {
            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                resolved.offer(errorCode)
            }

            override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                resolved.offer(serviceInfo)
            }
        })
        return resolved.poll(5, TimeUnit.SECONDS) as? NsdServiceInfo
    }

    @JvmStatic fun expectedCode(code: String, publicKey: String): String = PairCode.derive(code, publicKey)

    /** The payload that the advertiser's QR code would carry, from its TXT values and port. */
    @JvmStatic fun toTarget(values: Map<Any?, String>, resolved: NsdServiceInfo) = PairingPayload(
        version = values["v"]?.toIntOrNull() ?: 1, peer_pubkey = values["pk"].orEmpty(), peer_ip = values["ip"].orEmpty(),
        peer_port = resolved.port, peer_subnet = values["sn"].orEmpty(), peer_hostname = values["hn"].orEmpty(),
        peer_mac = values["mac"].orEmpty(), pairing_secret = values["sec"].orEmpty(), peer_type = values["t"] ?: "mac",
        peer_fcm_token = values["fcm"].orEmpty(),
    )
}
