/*
 * Immutable ValueSupplier that hands back one fixed boolean.
 */
package unnamed;

public final class BooleanHolder implements ValueSupplier {

    public final boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        // Autoboxed to Boolean on every call.
        return this.value;
    }
}
