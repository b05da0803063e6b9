package com.talnevan.airbridge

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** PeerSync's run on its scope: hands on to [PeerSyncJob]. */
class PeerSyncTask(private val context: Context, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PeerSyncJob(context)()
    }
}
