package com.talnevan.airbridge

import android.content.Context
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File

/**
 * Trusted-peer store: a JSON array of [PeerRecord]s in filesDir/peers.json.
 * The public operations are synchronized on this object.
 */
object PeerStore {
    /** The store as the Java callers name it. */
    @JvmField val instance = this

    /**
     * Records carrying extra JSON fields still decode; those fields are ignored.
     */
    private val json by lazy { Json { ignoreUnknownKeys = true } }

    private const val PEERS_FILE = "peers.json"
    private const val LEGACY_PEER_FILE = "peer.json"

    /**
     * One-time migration from the single-peer `peer.json`: the record is
     * stored with peer_type "mac" and the legacy file is deleted. An
     * undecodable legacy file is ignored and left in place.
     */
    private fun migrateLegacyFile(context: Context) {
        val legacy = File(context.filesDir, LEGACY_PEER_FILE)
        if (!legacy.exists()) return
        val record = runCatching { json.decodeFromString<PeerRecord>(legacy.readText()) }.getOrNull()
        if (record == null) return
        writePeers(context, listOf(record.copy(peer_type = "mac")))
        legacy.delete()
    }

    @Synchronized
    fun readPeers(context: Context): List<PeerRecord> {
        val file = File(context.filesDir, PEERS_FILE)
        // Migration runs only while peers.json is absent, so it happens at most once.
        if (!file.exists()) migrateLegacyFile(context) // lazy, one-time
        if (!file.exists()) return emptyList()
        // A corrupt peers.json reads as empty, and the next write replaces it.
        return runCatching {
            json.decodeFromString<List<PeerRecord>>(file.readText())
        }.getOrDefault(emptyList())
    }

    /**
     * Add one peer, dropping any stored record with the same peer_pubkey or
     * the same (peer_type, peer_hostname, peer_ip); the new record is appended.
     */
    @Synchronized
    fun addPeer(context: Context, record: PeerRecord) {
        val existing = readPeers(context)
        // Example: adding a record whose pubkey differs but whose type, hostname and IP all match
        // an old record replaces that record.
        val remaining = existing.filterNot { old ->
            old.peer_pubkey == record.peer_pubkey ||
                (old.peer_type == record.peer_type &&
                    old.peer_hostname == record.peer_hostname &&
                    old.peer_ip == record.peer_ip)
        }
        writePeers(context, remaining + record)
        // drop any queued unpair for this pubkey
        PeerSync.instance.removeUnpair(context, record.peer_pubkey)
    }

    @Synchronized
    fun removePeer(context: Context, pubkey: String) {
        // An unknown pubkey rewrites the file unchanged.
        writePeers(context, readPeers(context).filterNot { it.peer_pubkey == pubkey })
    }

    /**
     * Replace an existing record in place (matched by peer_pubkey) or append a
     * new one, without the hostname/IP dedupe of [addPeer].
     */
    @Synchronized
    fun upsertPeer(context: Context, record: PeerRecord) {
        val existing = readPeers(context).toMutableList()
        val index = existing.indexOfFirst { it.peer_pubkey == record.peer_pubkey }
        // A matched record keeps its position in the list.
        if (index >= 0) existing[index] = record else existing.add(record)
        writePeers(context, existing)
    }

    /**
     * Not synchronized itself; its callers either are, or run inside readPeers.
     */
    fun writePeers(context: Context, peers: List<PeerRecord>) {
        val file = File(context.filesDir, PEERS_FILE)
        // Replaces the whole file with the given list.
        file.writeText(json.encodeToString(peers))
    }
}
