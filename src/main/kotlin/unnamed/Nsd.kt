// Finding and advertising AirBridge peers with NSD (_airbridge._tcp.), for NsdRegistrationHelper.
package unnamed

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import java.io.Closeable
import java.util.concurrent.CountDownLatch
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
