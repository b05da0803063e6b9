/*
 * Logs the outcome of a network service registration. mode selects which of two log tags is used,
 * and the unregistration callbacks do nothing.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

public final class NsdAdvertiseListener implements NsdManager.RegistrationListener {
    /**
     * 0 logs under the NsdHelper tag; every other value logs under PairCode.
     */
    public final int mode;

    public NsdAdvertiseListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
        // Failures are logged at warning level with the platform's error code.
        switch (this.mode) {
            case 0:
                Log.w("NsdHelper", "advertise failed: " + errorCode);
                return;
            default:
                Log.w("PairCode", "advertise failed: " + errorCode);
        }
    }

    @Override
    public final void onServiceRegistered(NsdServiceInfo serviceInfo) {
        NsdServiceInfo info = serviceInfo;
        switch (this.mode) {
            case 0:
                String advertisedMessage = "advertised " + info.getServiceName();
                Log.i("NsdHelper", advertisedMessage);
                break;
            default:
                String advertisingMessage = "advertising " + info.getServiceName();
                Log.i("PairCode", advertisingMessage);
        }
    }

    @Override
    public final void onServiceUnregistered(NsdServiceInfo serviceInfo) {
    }

    @Override
    public final void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
    }
}
