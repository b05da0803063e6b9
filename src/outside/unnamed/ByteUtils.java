/*
 * Static helpers that write an int as four bytes at an offset in big- or little-endian order and
 * read a little-endian int back, plus a shared RandomSource.
 */
package unnamed;

public abstract class ByteUtils {

    public static void writeIntBigEndian(int v, int offset, byte[] asBytes) {
        asBytes[offset] = (byte)(v >>> 24);
        asBytes[offset + 1] = (byte)(v >>> 16);
        asBytes[offset + 2] = (byte)(v >>> 8);
        asBytes[offset + 3] = (byte)v;
    }

    public static void writeIntLittleEndian(int v, int offset, byte[] asBytes) {
        asBytes[offset] = (byte)(v);
        asBytes[offset + 1] = (byte)(v >>> 8);
        asBytes[offset + 2] = (byte)(v >>> 16);
        asBytes[offset + 3] = (byte)(v >>> 24);
    }

    /**
     * Example: the bytes 0x78, 0x56, 0x34, 0x12 read as 0x12345678; the last byte needs no mask
     * because the shift by 24 drops its sign-extended bits.
     */
    public static int readIntLittleEndian(int offset, byte[] asBytes) {
        return ((asBytes[offset   ] & 255)     ) |
               ((asBytes[offset+1] & 255) << 8 ) |
               ((asBytes[offset+2] & 255) << 16) |
               ((asBytes[offset+3]      ) << 24);
    }

    public static final RandomSource DEFAULT =
        new RandomSource(new SeedSource());
}
