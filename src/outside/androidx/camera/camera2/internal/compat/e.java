/*
 * Runs a stored callback that carries an int code. Kind 0 calls CaptureCallbackExecutorWrapper.a
 * with a CameraCaptureSession, and any other kind calls
 * CameraDeviceCompat.StateCallbackExecutorWrapper.b with a CameraDevice.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

public final class e implements Runnable {
    public final /* synthetic */ int f;
    public final /* synthetic */ Object h;
    /**
     * AutoCloseable fits both targets, since CameraDevice and CameraCaptureSession both implement
     * it.
     */
    public final /* synthetic */ AutoCloseable i;
    public final /* synthetic */ int g;

    public /* synthetic */ e(Object target, AutoCloseable autoCloseable, int code, int kind) {
        this.f = kind;
        this.h = target;
        this.i = autoCloseable;
        this.g = code;
    }

    public final void run() {
        int kind = this.f;
        int code = this.g;
        AutoCloseable autoCloseable = this.i;
        Object target = this.h;
        switch (kind) {
            default: {
                CameraDeviceCompat.StateCallbackExecutorWrapper.b((CameraDeviceCompat.StateCallbackExecutorWrapper)target, (CameraDevice)autoCloseable, code);
                return;
            }
            // Kind 0 leaves the switch for the capture-session call after it.
            case 0:
        }
        CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.a((CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper)target, (CameraCaptureSession)autoCloseable, code);
    }
}
