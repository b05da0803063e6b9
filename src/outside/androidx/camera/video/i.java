/*
 * Runs a deferred video step from a stored target and argument. Kind 0 calls RecordingRecord.k
 * with a VideoRecordEvent, kind 1 calls VideoCapture$2.a with a SessionConfig.Builder, and any
 * other kind calls VideoEncoderSession.b with a Surface.
 */
package androidx.camera.video;

import android.view.Surface;

import androidx.camera.core.impl.SessionConfig;

public final class i implements Runnable {
    public final /* synthetic */ int f;
    public final /* synthetic */ Object g;
    public final /* synthetic */ Object h;

    /**
     * The parameter order is target, kind, argument, which differs from the field order.
     */
    public /* synthetic */ i(Object target, int kind, Object argument) {
        this.f = kind;
        this.g = target;
        this.h = argument;
    }

    public final void run() {
        int kind = this.f;
        Object argument = this.h;
        Object target = this.g;
        switch (kind) {
            default: {
                VideoEncoderSession.b((VideoEncoderSession)target, (Surface)argument);
                return;
            }
            case 1: {
                VideoCapture$2.a((VideoCapture$2)target, (SessionConfig.Builder)argument);
                return;
            }
            case 0:
        }
        Recorder.RecordingRecord.k((Recorder.RecordingRecord)target, (VideoRecordEvent)argument);
    }
}
