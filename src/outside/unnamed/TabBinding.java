/*
 * Creates a Pane keyed by kind, with a Holder whose callback is Screen(2, node); bind only updates
 * an existing Pane's key.
 */
package unnamed;

final class TabBinding extends NodeElement {
    public final Key kind;

    public TabBinding(Key key) {
        this.kind = key;
    }

    @Override
    public final Node2 create() {
        Pane node = new Pane();
        node.key = this.kind;
        Screen screen = new Screen(2, node);
        Holder holder = new Holder();
        holder.callback = screen;
        node.setHolder(holder);
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabBinding)) {
            return false;
        }
        Key k1 = this.kind;
        Key k2 = ((TabBinding) obj).kind;
        // Keys compare by reference, not equals; hashCode still agrees because identical keys hash
        // alike.
        if (k1 != k2) {
            return false;
        }
        return true;
    }

    @Override
    public final void bind(Node2 node) {
        ((Pane) node).key = this.kind;
    }

    @Override
    public final int hashCode() {
        return this.kind.hashCode();
    }
}
