/*
 * Runs a captured capture callback later on an executor. f picks which static method of
 * CaptureCallbackExecutorWrapper receives the stored wrapper, session, request and result: kind 0
 * calls f with a TotalCaptureResult, kind 1 calls g with a CaptureResult, and any other kind calls
 * c with a CaptureFailure. The creator must pass a result of the type its kind expects, or run
 * throws ClassCastException.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class b implements Runnable {
    public final /* synthetic */ int f;
    public final /* synthetic */ CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper g;
    public final /* synthetic */ CameraCaptureSession h;
    public final /* synthetic */ CaptureRequest i;
    /**
     * Typed as Object because its runtime type depends on f.
     */
    public final /* synthetic */ Object j;

    public /* synthetic */ b(CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper captureCallbackExecutorWrapper, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, Object result, int kind) {
        this.f = kind;
        this.g = captureCallbackExecutorWrapper;
        this.h = cameraCaptureSession;
        this.i = captureRequest;
        this.j = result;
    }

    public final void run() {
        int kind = this.f;
        Object result = this.j;
        CaptureRequest captureRequest = this.i;
        CameraCaptureSession cameraCaptureSession = this.h;
        CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper captureCallbackExecutorWrapper = this.g;
        switch (kind) {
            default: {
                CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.c(captureCallbackExecutorWrapper, cameraCaptureSession, captureRequest, (CaptureFailure)result);
                return;
            }
            case 1: {
                CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.g(captureCallbackExecutorWrapper, cameraCaptureSession, captureRequest, (CaptureResult)result);
                return;
            }
            // Kind 0 exits the switch and reaches the final call.
            case 0:
        }
        CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.f(captureCallbackExecutorWrapper, cameraCaptureSession, captureRequest, (TotalCaptureResult)result);
    }
}
