/*
 * Runs a stored device state callback, passing the wrapper and the CameraDevice to a static method
 * on CameraDeviceCompat.StateCallbackExecutorWrapper. Kind 0 calls c, kind 1 calls a, and any
 * other kind calls d.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

public final class h implements Runnable {
    public final /* synthetic */ int f;
    public final /* synthetic */ CameraDeviceCompat.StateCallbackExecutorWrapper g;
    public final /* synthetic */ CameraDevice h;

    public /* synthetic */ h(CameraDeviceCompat.StateCallbackExecutorWrapper stateCallbackExecutorWrapper, CameraDevice cameraDevice, int kind) {
        this.f = kind;
        this.g = stateCallbackExecutorWrapper;
        this.h = cameraDevice;
    }

    public final void run() {
        int kind = this.f;
        CameraDevice cameraDevice = this.h;
        CameraDeviceCompat.StateCallbackExecutorWrapper stateCallbackExecutorWrapper = this.g;
        switch (kind) {
            default: {
                CameraDeviceCompat.StateCallbackExecutorWrapper.d(stateCallbackExecutorWrapper, cameraDevice);
                return;
            }
            case 1: {
                CameraDeviceCompat.StateCallbackExecutorWrapper.a(stateCallbackExecutorWrapper, cameraDevice);
                return;
            }
            // Kind 0 exits the switch and reaches the final call.
            case 0:
        }
        CameraDeviceCompat.StateCallbackExecutorWrapper.c(stateCallbackExecutorWrapper, cameraDevice);
    }
}
