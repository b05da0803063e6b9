/*
 * Looks up a typed pairing code on the IO dispatcher and clears the activity's processing flag. It
 * then shows a failure state naming the code when nothing is found, or re-encodes the payload as
 * JSON and passes it to onQrScanned.
 */
package com.talnevan.airbridge

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PairDiscoveryCoroutine
import unnamed.PairingFailed

object PairingPayloadLoader {
    suspend fun load(
        activity: PairingActivity,
        pairingCode: String,
    ) {
        val payload = withContext(Dispatchers.IO) { PairDiscoveryCoroutine(activity, pairingCode, null, 4).invokeSuspend(Unit) as PairingPayload? }
        activity.processing.set(false)
        if (payload == null) {
            activity.setState(
                PairingFailed("No Mac or phone nearby is showing $pairingCode. Check the code, and that both are on the same Wi-Fi.")
            )
            return
        }
        activity.onQrScanned(PairingPayload.json.encodeToString(PairingPayload.serializer(), payload))
    }
}
