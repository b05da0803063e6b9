/*
 * Growable short array whose build returns a ShortArrayValue over a copy of the first size
 * elements.
 */
package unnamed;

import java.util.Arrays;

public final class ShortArrayBuilder extends ArrayBuilder {
    public short[] shorts;
    public int size;

    @Override
    public final Object build() {
        short[] copy = Arrays.copyOf(this.shorts, this.size);
        return new ShortArrayValue(copy);
    }

    @Override
    public final void ensureCapacity(int minCapacity) {
        short[] current = this.shorts;
        if (current.length < minCapacity) {
            // Grows to twice the length, or to minCapacity if that is larger: at length 8, a need
            // of 10 grows to 16 and a need of 20 grows to 20.
            int doubled = current.length * 2;
            this.shorts = Arrays.copyOf(current, minCapacity < doubled ? doubled : minCapacity);
        }
    }

    @Override
    public final int size() {
        return this.size;
    }
}
