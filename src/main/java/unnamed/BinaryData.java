/*
 * Wraps a byte array as DataContent, comparing and hashing by content.
 */
package unnamed;

import java.util.Arrays;

public final class BinaryData extends DataContent {

    public final byte[] bytes;

    public BinaryData(byte[] bytes) {
        // The reference is stored as given, so later changes to the array change equals and
        // hashCode results.
        this.bytes = bytes;
    }

    @Override
    public final String toString() {
        // Reports only the length, never the bytes themselves.
        return "Binary(" + bytes.length + " bytes)";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BinaryData)) return false;
        BinaryData that = (BinaryData) obj;
        // Two distinct arrays holding the same bytes compare equal, which matches hashCode.
        return Arrays.equals(bytes, that.bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
