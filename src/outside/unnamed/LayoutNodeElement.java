/*
 * Describes a node's eight settings as an immutable value. create builds a fresh Controller with
 * every field copied, and update pushes the same values into an existing Controller. equals and
 * hashCode compare the same eight fields, so an unchanged element can be recognised. state and
 * direction are dereferenced directly and must be non-null; colors, border, scope and owner may be
 * null.
 */
package unnamed;

final class LayoutNodeElement extends NodeElement
{
    public final Shape2 state;
    public final Direction direction;
    public final boolean enabled;
    public final Colors2 colors;
    public final Border border;
    public final Scope scope;
    public final boolean clip;
    public final Owner owner;

    public LayoutNodeElement(final Owner owner, final Scope scope, final Colors2 colors, final Border border, final Direction direction, final Shape2 state, final boolean enabled, final boolean clip) {
        this.state = state;
        this.direction = direction;
        this.enabled = enabled;
        this.colors = colors;
        this.border = border;
        this.scope = scope;
        this.clip = clip;
        this.owner = owner;
    }

    /**
     * Each call returns a new Controller that shares only the referenced values with this element.
     */
    @Override
    public final Node2 create() {
        final Controller controller = new Controller();
        controller.state = this.state;
        controller.direction = this.direction;
        controller.enabled = this.enabled;
        controller.colors = this.colors;
        controller.border = this.border;
        controller.scope = this.scope;
        controller.clip = this.clip;
        controller.owner = this.owner;
        return controller;
    }

    /**
     * Requires exactly this class. state is compared with equals, direction by identity, the two
     * booleans by value, and the four nullable fields with a null-tolerant comparison.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            final Class otherClass = o.getClass();
            if (LayoutNodeElement.class == otherClass) {
                final LayoutNodeElement other = (LayoutNodeElement)o;
                if (this.state.equals(other.state)
                        && this.direction == other.direction
                        && this.enabled == other.enabled
                        && Intrinsics.areEqual(this.colors, other.colors)
                        && Intrinsics.areEqual(this.border, other.border)
                        && Intrinsics.areEqual(this.scope, other.scope)
                        && this.clip == other.clip
                        && Intrinsics.areEqual(this.owner, other.owner)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The Controller's update takes its arguments in a different order from this constructor, with
     * clip before enabled; keep the two aligned when adding fields.
     */
    @Override
    public final void update(final Node2 node2) {
        ((Controller)node2).update(this.owner, this.scope, this.colors, this.border, this.direction, this.state, this.clip, this.enabled);
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step; a null
     * nullable field adds 0.
     */
    @Override
    public final int hashCode() {
        final int stateHash = this.state.hashCode() * 31;
        final int combined = ObjectUtils.combine(ObjectUtils.combine((this.direction.hashCode() + stateHash) * 31, 31, this.enabled), 31, false);
        final int withColors = (combined + (this.colors != null ? this.colors.hashCode() : 0)) * 31;
        final int withBorder = (withColors + (this.border != null ? this.border.hashCode() : 0)) * 31;
        final int withClip = ObjectUtils.combine((withBorder + (this.scope != null ? this.scope.hashCode() : 0)) * 31, 31, this.clip);
        return withClip + (this.owner != null ? this.owner.hashCode() : 0);
    }
}
