package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import java.util.concurrent.ConcurrentHashMap

/**
 * The Wi-Fi networks that are up, kept by [callback]; [generation] moves on each time one comes
 * up, so a waiting sender can tell that it joined another network.
 */
class WifiMonitor(context: Context) {
    val connectivityManager: ConnectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
    val networks: MutableSet<Network> = ConcurrentHashMap.newKeySet()

    @Volatile var generation = 0L
        private set

    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            networks.add(network)
            generation++
        }

        override fun onLost(network: Network) {
            networks.remove(network)
        }
    }
}
