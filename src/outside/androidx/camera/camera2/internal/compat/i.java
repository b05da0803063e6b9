/*
 * Runs a stored camera availability callback with a camera id string. Kind 0 calls
 * AvailabilityCallbackExecutorWrapper.a, and any other kind calls its c method, both with the
 * wrapper and the id.
 */
package androidx.camera.camera2.internal.compat;

public final class i implements Runnable {
    public final /* synthetic */ int f;
    public final /* synthetic */ CameraManagerCompat.AvailabilityCallbackExecutorWrapper g;
    public final /* synthetic */ String h;

    public /* synthetic */ i(CameraManagerCompat.AvailabilityCallbackExecutorWrapper availabilityCallbackExecutorWrapper, String cameraId, int kind) {
        this.f = kind;
        this.g = availabilityCallbackExecutorWrapper;
        this.h = cameraId;
    }

    public final void run() {
        int kind = this.f;
        String cameraId = this.h;
        CameraManagerCompat.AvailabilityCallbackExecutorWrapper availabilityCallbackExecutorWrapper = this.g;
        switch (kind) {
            default: {
                CameraManagerCompat.AvailabilityCallbackExecutorWrapper.c(availabilityCallbackExecutorWrapper, cameraId);
                return;
            }
            // Kind 0 leaves the switch for the call after it.
            case 0:
        }
        CameraManagerCompat.AvailabilityCallbackExecutorWrapper.a(availabilityCallbackExecutorWrapper, cameraId);
    }
}
