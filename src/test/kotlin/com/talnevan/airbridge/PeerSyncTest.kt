/*
 * Checks PeerSync against its stored state. A pending rename, flagged in the namesync preferences,
 * must reach a paired desktop peer. Re-adding a peer must drop its key from the queue of peers
 * still to be unpaired, and other keys must stay queued.
 */
package com.talnevan.airbridge

import android.util.Base64
import com.talnevan.airbridge.support.FakeDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.DesktopPeer
import unnamed.NoiseKeyStorage
import unnamed.Action
import java.nio.file.Files
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PeerSyncTest {
    private val context = RuntimeEnvironment.getApplication()
    private val desk = DesktopPeer(Files.createTempDirectory("desktop").toFile())

    @After fun stop() = desk.stop()

    /**
     * edit adapts a lambda to an Action whose value is the unpairs JSONObject, so the test can
     * change the queue in place.
     */
    private fun edit(change: (org.json.JSONObject) -> Unit) = object : Action {
        override fun invoke(value: Any?): Any? = change(value as org.json.JSONObject)
    }

    @Test
    fun aRenameReachesTheDesktop() {
        FakeDevice.install()
        val phone = Base64.encodeToString(NoiseKeyStorage(context).loadOrCreateKeyPair().publicKey, Base64.NO_WRAP)
        val record = PeerRecord(desk.publicKeyBase64, "127.0.0.1", desk.start(0), "127.0.0.0/8", "Desk", "", 0L)
        PeerStore.addPeer(context, record)

        // the settings screen saves a new name and marks it owed to the peers
        context.getSharedPreferences("airbridge.settings", 0).edit().putString("device_name", "Kitchen phone").commit()
        // The pending flag is what marks the new name as owed; launchSync is expected to send it
        // to each stored peer.
        context.getSharedPreferences("airbridge.namesync", 0).edit().putBoolean("pending", true).commit()
        PeerSync.launchSync(context)
        assertEquals("name $phone Kitchen phone", desk.events.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun aPeerPairedAgainIsNoLongerToBeUnpaired() {
        val queued = PeerRecord("a2V5", "10.0.0.9", 47819, "10.0.0.0/24", "Old", "", 0L)
        // The queue gets two keys, and the first one is the key of the peer that is added again
        // below.
        PeerSync.instance.editUnpairs(context, edit { it.put("a2V5", "{}").put("b3RoZXI=", "{}") })
        PeerStore.addPeer(context, queued)
        // Adding a peer leaves other queued keys in place.
        assertTrue(PeerSync.loadUnpairs(context).has("b3RoZXI="))
        // After reconciling, only the key with no stored peer is left to unpair.
        assertEquals(listOf("b3RoZXI="), PeerSync.instance.reconcileUnpairs(context).keys().asSequence().toList())
    }
}
