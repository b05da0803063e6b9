/*
 * A BaseBindingHolder subclass that adds nothing and passes its source to the base constructor.
 */
package unnamed;

public final class DefaultBindingHolder extends BaseBindingHolder {
    public DefaultBindingHolder(BindingSource source) {
        super(source);
    }
}
