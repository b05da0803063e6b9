package com.talnevan.airbridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Messages exchanged with a paired peer, serialized polymorphically with
 * each subclass identified by its serial name.
 */
@Serializable
sealed class TransportMessage {

    /**
     * Serial names and property names such as transfer_id are the wire format the peer parses, so
     * renaming either breaks compatibility unless the peer changes too.
     */
    @Serializable
    @SerialName("FileOffer")
    data class FileOffer(
        val name: String,
        val size: Long,
        val mime: String,
        val transfer_id: String,
    ) : TransportMessage()

    @Serializable
    @SerialName("Decline")
    data object Decline : TransportMessage()

    /**
     * A plain object rather than a data object, as Decline and Unpair are. It serializes the same
     * way; only its toString output differs.
     */
    @Serializable
    @SerialName("Done")
    object Done : TransportMessage()

    @Serializable
    @SerialName("Resume")
    data class Resume(
        val transfer_id: String,
        val accepted_offset: Long,
    ) : TransportMessage()

    /** Clipboard content; [mime] defaults to plain text and is omitted from the output when unchanged. */
    @Serializable
    @SerialName("Clipboard")
    data class Clipboard(
        val text: String,
        val mime: String = "text/plain",
    ) : TransportMessage()

    @Serializable
    @SerialName("Unpair")
    data object Unpair : TransportMessage()

    @Serializable
    @SerialName("SetName")
    data class SetName(val name: String) : TransportMessage()

    @Serializable
    @SerialName("NameUpdate")
    data class NameUpdate(val name: String) : TransportMessage()

    @Serializable
    @SerialName("TokenUpdate")
    data class TokenUpdate(val peer_fcm_token: String) : TransportMessage()
}
