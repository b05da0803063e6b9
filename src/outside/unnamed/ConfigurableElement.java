/*
 * Describes a ConfigurableNode by a config and an enabled flag. create builds a new node from
 * them, and update copies them onto an existing node. equals and hashCode both cover both fields,
 * so an unchanged element compares equal.
 */
package unnamed;

final class ConfigurableElement extends NodeElement {
    public final ChildAlignment config;

    public final boolean enabled;

    public ConfigurableElement(ChildAlignment config, boolean enabled) {
        this.config = config;
        this.enabled = enabled;
    }

    @Override
    public final BaseNode create() {
        ConfigurableNode node = new ConfigurableNode();
        node.config = this.config;
        node.enabled = this.enabled;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        ConfigurableElement otherElement = other instanceof ConfigurableElement ? (ConfigurableElement) other : null;
        if (otherElement == null)
            return false;
        // config must be non-null, because equals and hashCode call methods on it directly.
        if (this.config.equals(otherElement.config) && this.enabled == otherElement.enabled)
            return true;
        return false;
    }

    @Override
    public final void update(BaseNode node) {
        ConfigurableNode element = (ConfigurableNode) node;
        element.config = this.config;
        element.enabled = this.enabled;
    }

    @Override
    public final int hashCode() {
        int enabledHash = Boolean.hashCode(this.enabled);
        // Combines the two fields as config hash * 31 + enabled hash, matching the fields that
        // equals compares.
        return (this.config.hashCode() * 31) + enabledHash;
    }
}
