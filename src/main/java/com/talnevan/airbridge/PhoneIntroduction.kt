/*
 * A serializable record of a phone's pairing details, whose version, port, token and android
 * fields fall back to defaults when absent.
 */
package com.talnevan.airbridge

import kotlinx.serialization.Serializable

@Serializable
data class PhoneIntroduction(
    val version: Int = 1,
    val peer_pubkey: String,
    val peer_ip: String,
    val peer_port: Int = 47819,
    val peer_subnet: String,
    val peer_hostname: String,
    val peer_fcm_token: String = "",
    val peer_android: String = "",
)
