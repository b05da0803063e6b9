/*
 * Wraps a string so that equality, hash code and text all depend only on that string. Two
 * instances with equal strings can stand in for each other, for example as map keys.
 */
package unnamed;

public final class StringAnnotation implements TextAnnotation {
    public final String value;

    public StringAnnotation(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        // value must be non-null, because equals and hashCode call methods on it.
        if (other instanceof StringAnnotation && this.value.equals(((StringAnnotation) other).value)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "StringAnnotation(value=" + this.value + ")";
    }
}
