/*
 * Immutable key and value pair; the constructor throws a NullPointerException for a null value,
 * while key may be null.
 */
package unnamed;

public final class StringPair {
    public final String key;
    public final String value;
    
    public StringPair(final String key, final String value) {
        value.getClass();
        this.key = key;
        this.value = value;
    }
}
