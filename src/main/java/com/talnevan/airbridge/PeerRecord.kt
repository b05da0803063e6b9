package com.talnevan.airbridge

import kotlinx.serialization.Serializable

/**
 * Persisted pairing record for a peer.
 *
 * Fields:
 *   peer_pubkey        — peer's public key
 *   peer_ip            — peer's IP address
 *   peer_port          — peer's port
 *   peer_subnet        — peer's subnet
 *   peer_hostname      — peer's host name
 *   peer_mac           — peer's MAC address
 *   paired_at_epoch_ms — time of pairing in epoch milliseconds
 *
 * Optional fields:
 *   self_pubkey        — our public key at pairing time
 *   peer_type          — TYPE_MAC or TYPE_PHONE
 *   peer_fcm_token     — peer's FCM token
 *   wake_key           — wake key
 *   display_name       — human-friendly label (may differ from peer_hostname)
 */
@Serializable
data class PeerRecord(
    val peer_pubkey: String,
    val peer_ip: String,
    val peer_port: Int,
    val peer_subnet: String,
    val peer_hostname: String,
    val peer_mac: String,
    val paired_at_epoch_ms: Long,
    val self_pubkey: String = "",
    val peer_type: String = TYPE_MAC,
    val peer_fcm_token: String = "",
    val wake_key: String = "",
    val display_name: String = "",
) {
    /** Returns display_name, or peer_hostname when display_name is blank. */
    val displayName: String get() = if (display_name.isBlank()) peer_hostname else display_name

    /**
     * Allowed values of peer_type. They are written into persisted records, so renaming either
     * string would stop earlier records from matching.
     */
    companion object {
        /**
         * Default for peer_type, so a stored record without that field deserializes as a mac peer.
         */
        const val TYPE_MAC = "mac"
        const val TYPE_PHONE = "phone"
    }
}
