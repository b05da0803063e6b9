package unnamed;
import kotlin.jvm.internal.Intrinsics;


public final class ClipboardData extends SetEvent {
    public final String text;
    public final String mimeType;
    public final String senderPubkey;

    public ClipboardData(String text, String mimeType, String senderPubkey) {
        // getClass() throws NullPointerException on a null text or mimeType.
        text.getClass();
        mimeType.getClass();
        this.text = text;
        this.mimeType = mimeType;
        // senderPubkey is not checked here; equals and hashCode take a null one.
        this.senderPubkey = senderPubkey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ClipboardData) {
                ClipboardData clipboardData = (ClipboardData) obj;
                if (Intrinsics.areEqual(this.text, clipboardData.text) && Intrinsics.areEqual(this.mimeType, clipboardData.mimeType) && Intrinsics.areEqual(this.senderPubkey, clipboardData.senderPubkey)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.text.hashCode();
        int f = StaticHelpers.mixHash(this.mimeType, hashCode * 31, 31);
        return (this.senderPubkey == null ? 0 : this.senderPubkey.hashCode()) + f;
    }

    @Override
    public final String toString() {
        StringBuilder builder = ComposeHelpers.beginBuilder("Clipboard(text=", this.text, ", mime=", this.mimeType, ", senderPubkey=");
        return ComposeHelpers.endBuilder(builder, this.senderPubkey, ")");
    }
}
