/*
 * Runs one UI callback chosen by kind, casting the bound receiver to the activity or view model
 * that kind expects, and always returns Unit. The two pairing kinds first build a PeerRecord from
 * a payload and, for a phone, derive a 32-byte wake key from the pairing secret, both public keys
 * and a nonce. They then store the record through PeerStore and move the activity to a success or
 * failure state. The remaining kinds finish an activity, ask for the camera permission, restart
 * scanning or the QR server, or launch the update task.
 */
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
 * The bound receiver is cast to a different type for each kind, and a mismatch throws
 * ClassCastException. Action branches return Unit.
 */
class UiAction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val kind: Int) : BoundReference(arity, flags, owner, receiver, name, signature), DownloadSource {
    /**
     * Every branch returns from inside the when, so nothing runs after it; any kind not listed
     * falls to the else branch and then needs an Activity receiver.
     */
    override fun compute(): Any? {

        when (kind) {
            0 -> {
                (receiver as AboutActivity).finish()
                return Unit
            }

            8 -> {
                val activity = receiver as PairingActivity
                // permissionRequested tells a first request from a repeat: after a request has
                // been made, a false rationale result usually means the dialog will not appear
                // again, so the app details screen is opened instead.
                if (activity.permissionRequested && !activity.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    BatteryOptimizationHelper.openAppDetailsSettings(activity)
                } else {
                    // The flag is set before launching, so a later tap takes the settings path
                    // once the rationale check returns false.
                    activity.permissionRequested = true
                    activity.permissionLauncher.launch("android.permission.CAMERA")
                }

                return Unit
            }

            9 -> {
                val activity = receiver as PairingActivity
                val pairing = activity.pendingPairing
                // After a successful save pendingPairing is null, so a repeated invocation does
                // nothing.
                if (pairing != null) {
                    // pendingPairing holds the payload, this device's X25519 key pair and a nonce;
                    // if it holds other types, these casts throw ClassCastException.
                    val payload = pairing.first as PairingPayload
                    val identity = pairing.second as X25519KeyPair
                    val nonce = pairing.third as ByteArray

                    // NO_WRAP: stored keys contain no line breaks.
                    val ownKey = Base64.encodeToString(identity.publicKey, Base64.NO_WRAP)
                    val peerRecord: PeerRecord

                    // Only a phone peer gets an FCM token and a wake key; any other peer_type
                    // becomes a mac record that keeps peer_mac and is built from the first nine
                    // fields only.
                    if (payload.peer_type == "phone") {
                        val secret = Base64.decode(payload.pairing_secret, Base64.NO_WRAP)
                        val peerKey = Base64.decode(payload.peer_pubkey, Base64.NO_WRAP)
                        val ownKeyBytes = identity.publicKey
                        // The second argument is the peer key, then the own key, then the nonce;
                        // kind 13 puts the own key before the peer key.
                        val wakeKey = KeyDerivation.derive(secret, peerKey + ownKeyBytes + nonce, KeyDerivation.INFO, 32)

                        // The MAC field is empty for a phone, and the wake key is stored as Base64
                        // without line breaks, like the keys.
                        peerRecord = PeerRecord(
                            payload.peer_pubkey,
                            payload.peer_ip,
                            payload.peer_port,
                            payload.peer_subnet,
                            payload.peer_hostname,
                            "",
                            System.currentTimeMillis(),
                            ownKey,
                            "phone",
                            payload.peer_fcm_token,
                            Base64.encodeToString(wakeKey, Base64.NO_WRAP)
                        )
                    } else {
                        val currentTimeMillis = System.currentTimeMillis()
                        peerRecord = PeerRecord(
                            payload.peer_pubkey,
                            payload.peer_ip,
                            payload.peer_port,
                            payload.peer_subnet,
                            payload.peer_hostname,
                            payload.peer_mac,
                            currentTimeMillis,
                            ownKey,
                            "mac"
                        )
                    }


                    // Saving, the state change and the service start all run inside the try, so an
                    // exception from any of them is logged and shows the failure state.
                    try {
                        val applicationContext: Context = activity.applicationContext

                        PeerStore.addPeer(
                            applicationContext,
                            if (peerRecord.peer_type != "phone") {
                                // A non-phone record is always stored with peer_type mac.
                                peerRecord.copy(peer_type = "mac")
                            } else peerRecord
                        )
                        // This is cleared only after addPeer returns. If saving throws,
                        // pendingPairing stays set and the failure state is shown instead.
                        activity.pendingPairing = null
                        // The second flag is true when the app is not exempt from battery
                        // optimization; the third is whatever isRestrictiveOem returns.
                        activity.setState(
                            PairedSuccess(
                                payload.peer_hostname,
                                !BatteryOptimizationHelper.isIgnoringBatteryOptimizations2(activity),
                                BatteryOptimizationHelper.isRestrictiveOem()
                            )
                        )


                        // After a successful save, the service is started in the foreground with
                        // the standby extra set to true.
                        val intent = Intent(activity, IncomingService::class.java)
                            .putExtra("com.example.airbridge.extra.STANDBY", true)


                        activity.startForegroundService(intent)
                    } catch (e: Throwable) {
                        Log.e("PairingActivity", "PeerRecord.save failed", e)
                        activity.setState(PairingFailed("Pairing couldn't be saved. Try again."))
                    }
                }
                return Unit
            }

            // Both kinds restart scanning in the same way.
            10, 11 -> {
                (receiver as PairingActivity).resetScanner()
                return Unit
            }

            // Nothing happens unless both the payload and the qrCode result are present.
            13 -> {
                val activity = receiver as ShowQrActivity
                val payload: PairingPayload? = activity.payload
                if (payload != null) {
                    val result = activity.qrCode
                    if (result != null) {
                        try {
                            // The peer's details come from the result's introduction, while the
                            // secret comes from this activity's payload and the nonce is the
                            // result's plaintext.
                            val intro: PhoneIntroduction = result.introduction
                            // NoiseKeyStorage loads this device's key pair, or creates one when
                            // none exists; its public key is used both in the derivation and as
                            // the stored own key.
                            val ownKeyBytes = NoiseKeyStorage(activity.applicationContext).loadOrCreateKeyPair().publicKey
                            val secret = Base64.decode(payload.pairing_secret, Base64.NO_WRAP)
                            val peerKey = Base64.decode(intro.peer_pubkey, Base64.NO_WRAP)
                            val nonce = result.plaintext

                            // This is the same 32-byte derivation as in kind 9, but with the own
                            // key first; the record has the same shape as a phone record there,
                            // with an empty MAC field.
                            val wakeKey = KeyDerivation.derive(secret, ownKeyBytes + peerKey + nonce, KeyDerivation.INFO, 32)
                            val record = PeerRecord(
                                intro.peer_pubkey,
                                intro.peer_ip,
                                intro.peer_port,
                                intro.peer_subnet,
                                intro.peer_hostname,
                                "",
                                System.currentTimeMillis(),
                                Base64.encodeToString(ownKeyBytes, Base64.NO_WRAP),
                                "phone",
                                intro.peer_fcm_token,
                                Base64.encodeToString(wakeKey, Base64.NO_WRAP)
                            )
                            val applicationContext: Context = activity.applicationContext

                            // Unlike kind 9, no foreground service is started after this save.
                            PeerStore.addPeer(applicationContext, record)
                            // As with pendingPairing, qrCode is cleared only after the peer was
                            // stored, so a failed save leaves it in place.
                            activity.qrCode = null
                            activity.setState(
                                PairedSuccess(
                                    intro.peer_hostname,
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
                return Unit
            }

            // The toast explains why a new code appears before the server restarts; kind 15
            // restarts it without one.
            14 -> {
                val activity = receiver as ShowQrActivity
                Toast.makeText(
                    activity,
                    "Codes didn't match. Showing a new code.",
                    Toast.LENGTH_SHORT
                ).show()
                activity.startServer()
                return Unit
            }

            15 -> {
                (receiver as ShowQrActivity).startServer()
                return Unit
            }

            16 -> {
                val viewModel = receiver as UpdatesViewModel

                // The update task is launched only when Texts.isNullOrBlank returns false for this URL.
                if (!Texts.isNullOrBlank("https://dl.example/airbridge/latest.json")) {

                    // Launcher.launch receives viewModelScope, which Android cancels when the view
                    // model is cleared.
                    Launcher.launch(viewModel.viewModelScope, null, null, UpdatesTask(viewModel, null, 1), 3)
                }
                return Unit
            }

            else -> {
                (receiver as android.app.Activity).finish()
                return Unit
            }
        }
    }
}
