/*
 * Binding that creates CallbackNode instances with no callbacks and, on update, unregisters any
 * callbacks a node holds and then clears the field. Every NodeFactory equals every other and all
 * of them hash to 0, so a fresh factory matches the previous one.
 */
package unnamed;

final class NodeFactory extends Binding {

    @Override // unnamed.Binding
    public final Node2 create() {
        CallbackNode callbackNode = new CallbackNode();
        callbackNode.callbacks = null;
        return callbackNode;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof NodeFactory);
    }

    @Override // unnamed.Binding
    public final void update(Node2 node) {
        CallbackNode callbackNode = (CallbackNode) node;
        LifecycleCallbacks lifecycleCallbacks = callbackNode.callbacks;
        if (lifecycleCallbacks != null) {
            // Unregisters before clearing the field so the old callbacks are detached from the
            // node.
            callbackNode.unregister(lifecycleCallbacks);
        }
        callbackNode.callbacks = null;
        callbackNode.callbacks = null;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 0;
    }

    public NodeFactory() {
    }
}
