/*
 * Forwards each value passed to accept to a capture node, with a as the selector. Kind 0 passes a
 * ProcessingRequest to CaptureNode.onRequestAvailable, kind 1 passes an ImageCaptureException to
 * sendCaptureError, and any other kind hands an InputPacket to ProcessingNode.a.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.processing.Node;

import unnamed.j20;

public final class a implements j20 {
    public final /* synthetic */ int a;
    /**
     * Held as the general Node type; each branch casts it to the concrete node its kind expects.
     */
    public final /* synthetic */ Node b;

    public /* synthetic */ a(Node node, int kind) {
        this.a = kind;
        this.b = node;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.a;
        Node node = this.b;
        switch (kind) {
            default: {
                ProcessingNode.a(
                    (ProcessingNode)node,
                    (ProcessingNode.InputPacket)value
                );
                return;
            }
            case 1: {
                ((CaptureNode)node).sendCaptureError((ImageCaptureException)value);
                return;
            }
            case 0:
        }
        ((CaptureNode)node).onRequestAvailable((ProcessingRequest)value);
    }
}
