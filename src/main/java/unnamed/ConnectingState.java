/*
 * Scanner state naming the peer being connected to; equality and hash depend only on that name.
 */
package unnamed;
import kotlin.jvm.internal.Intrinsics;


public final class ConnectingState implements ScannerState {
    public final String peerName;

    public ConnectingState(String peerName) {
        // getClass() throws NullPointerException for a null name, so peerName is never null and
        // hashCode can call peerName.hashCode() without a check.
        peerName.getClass();
        this.peerName = peerName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectingState)) {
            return false;
        }
        ConnectingState connectingState = (ConnectingState) obj;
        if (!Intrinsics.areEqual(this.peerName, connectingState.peerName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.peerName.hashCode();
    }

    @Override
    public final String toString() {
        return "Connecting(peerName=" + this.peerName + ")";
    }
}
