/*
 * Node that never clips, reports its enabled field, and paints by calling renderer, which must be
 * set before paint.
 */
package unnamed;

public final class ToggleItem extends Node2 implements SemanticsRoute {
    public boolean enabled;
    public Action renderer;

    @Override
    public final boolean isClipping() {
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void paint(Painter2 painter) {
        this.renderer.invoke(painter);
    }
}
