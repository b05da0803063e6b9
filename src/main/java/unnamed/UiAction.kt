package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.talnevan.airbridge.IncomingService
import com.talnevan.airbridge.PairingActivity
import com.talnevan.airbridge.PairingPayload
import com.talnevan.airbridge.PeerRecord
import com.talnevan.airbridge.PeerStore
import com.talnevan.airbridge.PhoneIntroduction
import com.talnevan.airbridge.ShowQrActivity
import com.talnevan.airbridge.ui.about.AboutActivity

/**
 * The bound receiver g is cast to a different type for each kind, and a mismatch throws
 * ClassCastException. Action branches return Unit.
 */
class UiAction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val kind: Int) : ds0(arity, flags, owner, receiver, name, signature), DownloadSource {
    override fun compute(): Any? {
        val a = Unit
        val g = this.g

        when (kind) {
            0 -> {
                (g as AboutActivity).finish()
                return a
            }

            8 -> {
                val activity = g as PairingActivity
                // The first tap always launches the request. Later taps open app settings once the
                // system stops offering a rationale, which after an earlier request means asking
                // again would show nothing.
                if (activity.permissionRequested && !activity.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    BatteryOptimizationHelper.openAppDetailsSettings(activity)
                } else {
                    activity.permissionRequested = true
                    activity.permissionLauncher.launch("android.permission.CAMERA")
                }

                return a
            }

            9 -> {
                val activity = g as PairingActivity
                val b = activity.cameraControl
                // After a successful save cameraControl is null, so a repeated invocation does
                // nothing.
                if (b != null) {
                    val f = b.f as PairingPayload
                    val g1 = b.g as X25519KeyPair
                    val h = b.h as ByteArray

                    // Flag 2 is Base64.NO_WRAP, so stored keys contain no line breaks.
                    val s = Base64.encodeToString(g1.publicKey, 2)
                    val peerRecord: PeerRecord

                    if (f.peer_type == "phone") {
                        val bs = Base64.decode(f.pairing_secret, 2)
                        val bs1 = Base64.decode(f.peer_pubkey, 2)
                        val b1 = g1.publicKey
                        // The key order here is peer, then own, while case 13 uses own, then peer.
                        // Either way the QR-showing device's key comes first and the scanner's key
                        // second, followed by the nonce.
                        val bs2 = KeyDerivation.derive(bs, bs1 + b1 + h, KeyDerivation.INFO, 32)

                        peerRecord = PeerRecord(
                            f.peer_pubkey,
                            f.peer_ip,
                            f.peer_port,
                            f.peer_subnet,
                            f.peer_hostname,
                            "",
                            System.currentTimeMillis(),
                            s,
                            "phone",
                            f.peer_fcm_token,
                            Base64.encodeToString(bs2, 2)
                        )
                    } else {
                        val currentTimeMillis = System.currentTimeMillis()
                        peerRecord = PeerRecord(
                            f.peer_pubkey,
                            f.peer_ip,
                            f.peer_port,
                            f.peer_subnet,
                            f.peer_hostname,
                            f.peer_mac,
                            currentTimeMillis,
                            s,
                            "mac"
                        )
                    }


                    try {
                        val applicationContext: Context = activity.applicationContext

                        PeerStore.addPeer(
                            applicationContext,
                            if (peerRecord.peer_type != "phone") {
                                peerRecord.copy(peer_type = "mac")
                            } else peerRecord
                        )
                        // This is cleared only after addPeer returns. If saving throws,
                        // cameraControl stays set and the failure state is shown instead.
                        activity.cameraControl = null
                        activity.setState(
                            PairedSuccess(
                                f.peer_hostname,
                                !BatteryOptimizationHelper.isIgnoringBatteryOptimizations2(activity),
                                BatteryOptimizationHelper.isRestrictiveOem()
                            )
                        )


                        val intent = Intent(activity, IncomingService::class.java)
                            .putExtra("com.example.airbridge.extra.STANDBY", true)


                        activity.startForegroundService(intent)
                    } catch (e: Throwable) {
                        // Catching Throwable means a failure in setState or in starting the
                        // service is also reported as a save failure.
                        Log.e("PairingActivity", "PeerRecord.save failed", e)
                        activity.setState(PairingFailed("Pairing couldn't be saved. Try again."))
                    }
                }
                return a
            }

            10, 11 -> {
                (g as PairingActivity).resetScanner()
                return a
            }

            13 -> {
                val activity = g as ShowQrActivity
                val payload: PairingPayload? = activity.payload
                if (payload != null) {
                    val oy = activity.qrCode
                    if (oy != null) {
                        try {
                            val a1: PhoneIntroduction = oy.introduction
                            val b = NoiseKeyStorage(activity.applicationContext).loadOrCreateKeyPair().publicKey
                            val bs = Base64.decode(payload.pairing_secret, 2)
                            val bs1 = Base64.decode(a1.peer_pubkey, 2)
                            val b1 = oy.plaintext

                            val bs2 = KeyDerivation.derive(bs, b + bs1 + b1, KeyDerivation.INFO, 32)
                            val record = PeerRecord(
                                a1.peer_pubkey,
                                a1.peer_ip,
                                a1.peer_port,
                                a1.peer_subnet,
                                a1.peer_hostname,
                                "",
                                System.currentTimeMillis(),
                                Base64.encodeToString(b, 2),
                                "phone",
                                a1.peer_fcm_token,
                                Base64.encodeToString(bs2, 2)
                            )
                            val applicationContext: Context = activity.applicationContext

                            PeerStore.addPeer(applicationContext, record)
                            // As with cameraControl, qrCode is cleared only after the peer was
                            // stored, so a failed save leaves it in place.
                            activity.qrCode = null
                            activity.setState(
                                PairedSuccess(
                                    a1.peer_hostname,
                                    !BatteryOptimizationHelper.isIgnoringBatteryOptimizations2(activity),
                                    BatteryOptimizationHelper.isRestrictiveOem()
                                )
                            )

                        } catch (e: Throwable) {
                            Log.e("ShowQrActivity", "save phone peer failed", e)
                            activity.setState(PairingFailed("Pairing couldn't be saved. Try again."))
                        }
                    }
                }
                return a
            }

            14 -> {
                val activity = g as ShowQrActivity
                Toast.makeText(
                    activity,
                    "Codes didn't match. Showing a new code.",
                    Toast.LENGTH_SHORT
                ).show()
                // Restarting the server after a mismatch is what produces the new code the toast
                // announces.
                activity.startServer()
                return a
            }

            15 -> {
                (g as ShowQrActivity).startServer()
                return a
            }

            16 -> {
                val z = g as UpdatesViewModel

                // The update task is launched only when Texts.isNullOrBlank returns false for this URL.
                if (!Texts.isNullOrBlank("https://dl.example/airbridge/latest.json")) {

                    Launcher.launch(z.viewModelScope, null, null, UpdatesTask(z, null, 1), 3)
                }
                return a
            }

            else -> {
                (g as android.app.Activity).finish()
                return a
            }
        }
    }
}
