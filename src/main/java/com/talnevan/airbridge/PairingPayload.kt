/*
 * Carries a peer's key, network address, host details and pairing secret as a serializable record,
 * with defaults for version, port, peer type and token, and a companion holding a code prefix and
 * a JSON setup.
 */
package com.talnevan.airbridge

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import unnamed.JsonFormat

/**
 * Peer details exchanged during pairing.
 */
@Serializable
data class PairingPayload(
    val version: Int = 1,
    val peer_pubkey: String,
    val peer_ip: String,
    val peer_port: Int = 47819,
    val peer_subnet: String,
    val peer_hostname: String,
    val peer_mac: String,
    val pairing_secret: String,
    val peer_type: String = "mac",
    val peer_fcm_token: String = ""
) {
    companion object {
        const val PAIR_CODE_PREFIX = "AB1:"
        /**
         * Strict settings make decoding reject unknown fields and non-standard JSON, while
         * encodeDefaults writes defaulted fields such as version and peer_port too.
         */
        @JvmField val json = JsonFormat(Json { ignoreUnknownKeys = false; isLenient = false; encodeDefaults = true })
    }
}
