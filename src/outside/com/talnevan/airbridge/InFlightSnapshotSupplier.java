/*
 * snapshot() returns the serializer for the in-flight journal snapshot's entries.
 */
package com.talnevan.airbridge;

import unnamed.DownloadSource;

public final class InFlightSnapshotSupplier implements DownloadSource {
    @Override
    public final Object snapshot() {
        return InFlightJournal.Snapshot.entriesSerializer();
    }
}
