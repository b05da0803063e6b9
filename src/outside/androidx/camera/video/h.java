/*
 * Casts each accepted value to Uri and passes it to RecordingRecord.e.
 */
package androidx.camera.video;

import android.net.Uri;

import unnamed.j20;

public final class h implements j20 {
    @Override
    public final void accept(Object value) {
        Recorder.RecordingRecord.e((Uri)value);
    }
}
