/*
 * Event carrying a display name and the sender's public key, with equality, hashing and toString
 * based on both fields.
 */
package unnamed;
import kotlin.jvm.internal.Intrinsics;


public final class SetNameEvent extends SetEvent {
    public final String name;
    public final String senderPubkey;

    public SetNameEvent(String name, String senderPubkey) {
        super();
        // getClass makes a null name fail at construction with NullPointerException.
        name.getClass();
        this.name = name;
        this.senderPubkey = senderPubkey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SetNameEvent) {
                SetNameEvent setNameEvent = (SetNameEvent) obj;
                if (Intrinsics.areEqual(this.name, setNameEvent.name) && this.senderPubkey.equals(setNameEvent.senderPubkey)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes in the usual way: the name hash times 31, plus the key
        // hash.
        return (this.name.hashCode() * 31) + this.senderPubkey.hashCode();
    }

    @Override
    public final String toString() {
        return "SetName(name=" + this.name + ", senderPubkey=" + this.senderPubkey + ")";
    }
}
