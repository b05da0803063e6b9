/*
 * Runnable that carries a surface request holder, a Surface and an operation code. On run it
 * passes the holder and the surface to one of two static SurfaceRequest methods.
 */
package unnamed;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

public final class SurfaceRequestTask implements Runnable {
    public final int operation;
    public final SurfaceRequestHolder request;
    public final Surface surface;

    public SurfaceRequestTask(SurfaceRequestHolder surfaceRequest, Surface surface, int operation) {
        this.operation = operation;
        this.request = surfaceRequest;
        this.surface = surface;
    }

    @Override
    public final void run() {
        // Only code 0 selects d; every other value, including a negative one, runs c.
        switch (this.operation) {
            case 0:
                SurfaceRequest.d(this.request, this.surface);
                return;
            default:
                SurfaceRequest.c(this.request, this.surface);
                return;
        }
    }
}
