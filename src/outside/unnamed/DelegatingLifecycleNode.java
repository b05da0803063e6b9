/*
 * Adds itself to the owner's node collection on attach and removes itself on detach. owner must be
 * set before the first attach.
 */
package unnamed;

public final class DelegatingLifecycleNode extends BaseNode implements ObserverNode {
    public NodeRegistry owner;

    @Override
    public final void onAttach() {
        this.owner.nodes.add(this);
    }

    @Override
    public final void onDetach() {
        this.owner.nodes.remove(this);
    }
}
