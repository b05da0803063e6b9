package com.talnevan.airbridge

import kotlinx.serialization.Serializable

class InFlightJournal {
    /**
     * A missing entries field decodes to an empty map rather than failing.
     */
    @Serializable
    private data class Snapshot(val entries: Map<String, String> = emptyMap())

}
