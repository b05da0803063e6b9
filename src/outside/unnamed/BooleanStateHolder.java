/*
 * Boolean state holder that passes its initial value to BooleanBase and marks itself as a
 * StateHandle.
 */
package unnamed;

public final class BooleanStateHolder extends BooleanBase implements StateHandle {
    public BooleanStateHolder(boolean value) {
        super(value);
    }
}
