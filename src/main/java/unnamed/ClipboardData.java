/*
 * Immutable value holding clipboard text, its MIME type and an optional sender key. Equality,
 * hashing and the string form all use all three fields. The constructor rejects a null text or
 * mimeType before assigning anything.
 */
package unnamed;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;


public final class ClipboardData extends SetEvent {
    public final String text;
    public final String mimeType;
    public final String senderPubkey;

    public ClipboardData(String text, String mimeType, String senderPubkey) {
        // Calling getClass() on a null argument throws NullPointerException, so a null text or
        // mimeType fails construction.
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
        // The hash is (hash(text) * 31 + hash(mimeType)) * 31 + hash(senderPubkey), with a null
        // key counting as 0. For example, hashes 1 and 2 with a null key give (31 + 2) * 31 + 0 =
        // 1023. Int overflow wraps silently.
        int folded = (hashCode * 31 + Objects.hashCode(this.mimeType)) * 31;
        return (this.senderPubkey == null ? 0 : this.senderPubkey.hashCode()) + folded;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Clipboard(text=").append(this.text).append(", mime=").append(this.mimeType).append(", senderPubkey=");
        return builder.append(this.senderPubkey).append(")").toString();
    }
}
