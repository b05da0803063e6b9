package com.talnevan.airbridge

import android.content.Context
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.io.File
import java.util.UUID

/**
 * Journal kept in `inflight.json` that maps each key to a stable random token.
 */
class InFlightJournal(context: Context) {
    /**
     * A missing entries field decodes to an empty map rather than failing.
     */
    @Serializable
    private data class Snapshot(val entries: Map<String, String> = emptyMap())

    val file = File(context.filesDir, "inflight.json")
    private val json = Json { encodeDefaults = true; ignoreUnknownKeys = true; isLenient = true }

    companion object {
        /** Builds the journal key; the last part is left out when it is empty. */
        @JvmStatic
        fun key(prefix: String, value: Long, name: String, suffix: String): String =
            if (suffix.isEmpty()) "$prefix|$value|$name" else "$prefix|$value|$name|$suffix"
    }

    /**
     * Load, change and rewrite all happen under the instance lock, so two calls on the same
     * journal cannot drop each other's change.
     */
    @Synchronized
    fun removeEntry(prefix: String, value: Long, name: String, suffix: String) {
        val map = LinkedHashMap(load().entries)
        if (map.remove(key(prefix, value, name, suffix)) != null) {
            file.writeText(json.encodeToString(Snapshot.serializer(), Snapshot(map)))
        }
    }

    /** Returns the token stored for the key, creating and saving a new one if there is none. */
    @Synchronized
    fun obtainToken(prefix: String, value: Long, name: String, suffix: String): String {
        val key = key(prefix, value, name, suffix)
        val map = LinkedHashMap(load().entries)
        map[key]?.let { return it }
        val token = UUID.randomUUID().toString()
        map[key] = token
        file.writeText(json.encodeToString(Snapshot.serializer(), Snapshot(map)))
        return token
    }

    /** Reads the journal; a missing or unreadable file gives an empty snapshot. */
    private fun load(): Snapshot {
        if (!file.exists()) return Snapshot()
        return runCatching { json.decodeFromString(Snapshot.serializer(), file.readText()) }.getOrNull() ?: Snapshot()
    }
}
