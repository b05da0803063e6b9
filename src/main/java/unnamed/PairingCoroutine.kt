/*
 * Starts a pairing session for ShowQrActivity. Minting runs on the Default dispatcher, and a
 * failure shows PairingFailed and stops. Otherwise a random four-digit PIN is made, the payload's
 * peer details are advertised over DNS-SD, the QR and PIN are shown, and awaitPeer is launched in
 * the activity's lifecycleScope. Each successful call overwrites the activity's payload,
 * collector, server and pairingSession fields.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Base64
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.talnevan.airbridge.IncomingService
import com.talnevan.airbridge.ShowQrActivity
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun ShowQrActivity.startServer() {
    val (payload, bmp) = try {
        withContext(Dispatchers.Default) { mintPairing() }
    } catch (e: Throwable) {
        // Catching Throwable also covers errors, and returning here leaves payload, collector and
        // server untouched.
        Log.w("ShowQrActivity", "mint failed", e)
        setState(PairingFailed(
            "Couldn't start pairing. Check that Wi-Fi is on, then try again."
        ))
        return
    }
    this.payload = payload
    // nextInt(10_000) gives 0 to 9999 and %04d zero-pads it, so 42 becomes 0042.
    val pin = "%04d".format(SecureRandom().nextInt(10_000))

    // Drop any previous advertisement.
    collector?.unregister()
    // Becomes null when the NSD service is missing or registerService throws, and pairing then
    // goes on without an advertisement.
    collector = applicationContext.getSystemService(Context.NSD_SERVICE)
        ?.let { it as? NsdManager }
        ?.let { manager ->
            // Advertise the pairing code and this peer's details over DNS-SD.
            val code = PairCode.derive(pin, payload.peer_pubkey)
            val info = NsdServiceInfo()
            info.serviceName = "AirBridge-pair-" + code.take(6)
            info.serviceType = "_airbridge-pair._tcp."
            info.port = payload.peer_port
            info.setAttribute("v", "1")
            info.setAttribute("c", code)
            info.setAttribute("pk", payload.peer_pubkey)
            info.setAttribute("ip", payload.peer_ip)
            info.setAttribute("sn", payload.peer_subnet)
            info.setAttribute("hn", payload.peer_hostname.take(60))
            info.setAttribute("mac", payload.peer_mac)
            info.setAttribute("sec", payload.pairing_secret)
            info.setAttribute("t", payload.peer_type)
            // Only include the FCM token when it fits in a TXT attribute.
            if (payload.peer_fcm_token.length in 1..240) {
                info.setAttribute("fcm", payload.peer_fcm_token)
            }
            val listener = NsdListener(1)
            try {
                manager.registerService(info, NsdManager.PROTOCOL_DNS_SD, listener)
                NsdRegistration(manager, listener)
            } catch (e: Throwable) {
                Log.w("PairCode", "registerService threw: " + e.message)
                null
            }
        }

    setState(QrPresented(bmp, payload.peer_hostname, payload.peer_ip, pin))

    if (IncomingService.instance != null)
        stopService(Intent(this, IncomingService::class.java))

    val secret = Base64.decode(payload.pairing_secret, Base64.NO_WRAP)
    val ours = IntroductionParams(secret, JsonFactory.create(JsonConfigLambda(5)))
    server = ours
    // startServer returns right after the launch, and the job ends with the activity's lifecycle.
    pairingSession = lifecycleScope.launch {
        awaitPeer(ours, secret, payload)
    }
}
