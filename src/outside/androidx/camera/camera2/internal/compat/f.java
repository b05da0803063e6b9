/*
 * Runs one of six session state callbacks later on an executor, each taking only the wrapper and
 * the CameraCaptureSession. f selects the static method on StateCallbackExecutorWrapper: 0 calls
 * f, 1 calls b, 2 calls a, 3 calls g and 4 calls e. Any other value calls c. The constructor sets
 * every field once, and run reads them all before dispatching.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class f implements Runnable {
    public final /* synthetic */ int f;
    public final /* synthetic */ CameraCaptureSessionCompat.StateCallbackExecutorWrapper g;
    public final /* synthetic */ CameraCaptureSession h;

    public /* synthetic */ f(CameraCaptureSessionCompat.StateCallbackExecutorWrapper stateCallbackExecutorWrapper, CameraCaptureSession cameraCaptureSession, int kind) {
        this.f = kind;
        this.g = stateCallbackExecutorWrapper;
        this.h = cameraCaptureSession;
    }

    public final void run() {
        int kind = this.f;
        CameraCaptureSession cameraCaptureSession = this.h;
        CameraCaptureSessionCompat.StateCallbackExecutorWrapper stateCallbackExecutorWrapper = this.g;
        switch (kind) {
            default: {
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.c(stateCallbackExecutorWrapper, cameraCaptureSession);
                return;
            }
            case 4: {
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.e(stateCallbackExecutorWrapper, cameraCaptureSession);
                return;
            }
            case 3: {
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.g(stateCallbackExecutorWrapper, cameraCaptureSession);
                return;
            }
            case 2: {
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.a(stateCallbackExecutorWrapper, cameraCaptureSession);
                return;
            }
            case 1: {
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.b(stateCallbackExecutorWrapper, cameraCaptureSession);
                return;
            }
            // Kind 0 falls out of the switch to the call after it.
            case 0:
        }
        CameraCaptureSessionCompat.StateCallbackExecutorWrapper.f(stateCallbackExecutorWrapper, cameraCaptureSession);
    }
}
