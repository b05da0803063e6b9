/*
 * Runs a deferred image-capture step from a stored target, kind and argument. Kind 0 calls
 * ProcessingNode.e with a request and an ImageCaptureException, kind 1 calls b with an ImageProxy,
 * and kind 2 calls c with OutputFileResults. Kind 3 calls d on a ProcessingNode with an
 * InputPacket, and any other kind calls TakePictureManager.b.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public final class d implements Runnable {
    public final /* synthetic */ int f;
    public final /* synthetic */ Object g;
    public final /* synthetic */ Object h;

    /**
     * The parameter order is target, kind, argument, which differs from the field order.
     */
    public /* synthetic */ d(Object target, int kind, Object argument) {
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
                TakePictureManager.b((TakePictureManager)target, (RequestWithCallback)argument);
                return;
            }
            case 3: {
                ProcessingNode.d((ProcessingNode)target, (ProcessingNode.InputPacket)argument);
                return;
            }
            case 2: {
                ProcessingNode.c((ProcessingRequest)target, (ImageCapture.OutputFileResults)argument);
                return;
            }
            case 1: {
                ProcessingNode.b((ProcessingRequest)target, (ImageProxy)argument);
                return;
            }
            case 0:
        }
        ProcessingNode.e((ProcessingRequest)target, (ImageCaptureException)argument);
    }
}
