/*
 * Forwards each accepted value to a static method of SingleBundlingNode along with the stored
 * node. Kind 0 calls b with an ImageProxy, and any other kind calls a with a ProcessingRequest.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;

import unnamed.j20;

public final class e implements j20 {
    public final /* synthetic */ int a;
    public final /* synthetic */ SingleBundlingNode b;

    public /* synthetic */ e(SingleBundlingNode singleBundlingNode, int kind) {
        this.a = kind;
        this.b = singleBundlingNode;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.a;
        SingleBundlingNode singleBundlingNode = this.b;
        switch (kind) {
            default: {
                SingleBundlingNode.a(singleBundlingNode, (ProcessingRequest)value);
                return;
            }
            // Kind 0 leaves the switch for the final call.
            case 0:
        }
        SingleBundlingNode.b(singleBundlingNode, (ImageProxy)value);
    }
}
