/*
 * Forwards an accepted value to a video method chosen by a. Kind 0 passes MediaStoreOutputOptions
 * and a Uri to RecordingRecord.i, kind 1 passes a ParcelFileDescriptor and a Uri to m, and any
 * other kind calls VideoEncoderSession.a with a SurfaceRequest.Result.
 */
package androidx.camera.video;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.camera.core.SurfaceRequest;

import unnamed.j20;

public final class f implements j20 {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ f(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            default: {
                VideoEncoderSession.a((VideoEncoderSession)target, (SurfaceRequest.Result)value);
                return;
            }
            case 1: {
                Recorder.RecordingRecord.m((ParcelFileDescriptor)target, (Uri)value);
                return;
            }
            case 0:
        }
        Recorder.RecordingRecord.i((MediaStoreOutputOptions)target, (Uri)value);
    }
}
