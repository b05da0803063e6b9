/*
 * Modifier node that writes its value and enabled flag into a ValueBundle. It reuses the object
 * passed in when that is a bundle and creates a new one otherwise, so a bundle passed in is
 * mutated in place.
 */
package unnamed;

public final class ValueModifierNode extends Node2 implements ModifierCallback {
    public float value;
    public boolean enabled;
    
    @Override
    public final Object convert(final Object o) {
        ValueBundle valueBundle;
        if (o instanceof ValueBundle) {
            valueBundle = (ValueBundle)o;
        }
        else {
            valueBundle = null;
        }
        if (valueBundle == null) {
            valueBundle = new ValueBundle();
        }
        valueBundle.value = this.value;
        valueBundle.enabled = this.enabled;
        return valueBundle;
    }
}
