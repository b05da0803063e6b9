/*
 * Immutable record of one clip: an id, body text, MIME type, kind, receive time in epoch
 * milliseconds, sender host name, direction and an optional peer public key. The constructor
 * rejects a null for every string except peerPubkey. equals, hashCode and toString all walk the
 * eight fields in declaration order, so two instances that compare equal also produce the same
 * hash.
 */
package unnamed;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;


public final class ReceivedClipEntity {
    public static final ReceivedClipEntityCompanion Companion = new ReceivedClipEntityCompanion();
    public final long id;
    public final String body;
    public final String mime;
    public final String kind;
    public final long receivedAtEpochMs;
    public final String senderHostname;
    public final String direction;
    public final String peerPubkey;

    public ReceivedClipEntity(long id, String body, String mime, String kind, long receivedAtEpochMs, String senderHostname, String direction, String peerPubkey) {
        // Every field except peerPubkey must be non-null
        body.getClass();
        mime.getClass();
        kind.getClass();
        senderHostname.getClass();
        direction.getClass();
        this.id = id;
        this.body = body;
        this.mime = mime;
        this.kind = kind;
        this.receivedAtEpochMs = receivedAtEpochMs;
        this.senderHostname = senderHostname;
        this.direction = direction;
        this.peerPubkey = peerPubkey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReceivedClipEntity)) {
            return false;
        }
        ReceivedClipEntity other = (ReceivedClipEntity) obj;
        // Fields are checked in declaration order and the first mismatch returns false. The long
        // fields compare with != and the strings go through Equality.areEqual.
        if (this.id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, other.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mime, other.mime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, other.kind)) {
            return false;
        }
        if (this.receivedAtEpochMs != other.receivedAtEpochMs) {
            return false;
        }
        if (!Intrinsics.areEqual(this.senderHostname, other.senderHostname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.direction, other.direction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.peerPubkey, other.peerPubkey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash chaining with multiplier 31 starts from the id. For example, id = 1 gives
        // Long.hashCode(1) = 1, times 31 = 31, and each later field folds into that running value.
        int result = Long.hashCode(this.id) * 31;
        result = (result + Objects.hashCode(this.body)) * 31;
        result = (result + Objects.hashCode(this.mime)) * 31;
        result = (result + Objects.hashCode(this.kind)) * 31;
        result = (result + Long.hashCode(this.receivedAtEpochMs)) * 31;
        result = (result + Objects.hashCode(this.senderHostname)) * 31;
        result = (result + Objects.hashCode(this.direction)) * 31;
        String peerPubkey = this.peerPubkey;
        // peerPubkey is added last with no further multiply, and a null key contributes 0, so
        // entities without a key still hash.
        return result + (peerPubkey == null ? 0 : peerPubkey.hashCode());
    }

    @Override
    public final String toString() {
        // Output has the form ReceivedClipEntity(id=…, body=…, mime=…, …, peerPubkey=…).
        StringBuilder sb = new StringBuilder("ReceivedClipEntity(id=");
        sb.append(this.id);
        sb.append(", body=");
        sb.append(this.body);
        sb.append(", mime=").append(this.mime).append(", kind=").append(this.kind);
        sb.append(", receivedAtEpochMs=");
        sb.append(this.receivedAtEpochMs);
        sb.append(", senderHostname=");
        // senderHostname's value goes first here because its label was appended on the line
        // before.
        sb.append(this.senderHostname).append(", direction=").append(this.direction).append(", peerPubkey=");
        return sb.append(this.peerPubkey).append(")").toString();
    }
}
