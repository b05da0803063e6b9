/*
 * Batches node invalidation: it holds two node sets, created empty, and a flag that stops
 * scheduleInvalidation from queueing its task more than once.
 */
package unnamed;

public final class NodeInvalidator {
    public final HostContext host;
    public final ScrollableOwner owner;
    public final NodeSet pendingNodesA;
    public final NodeSet pendingNodesB;
    public boolean invalidationScheduled;

    public NodeInvalidator(ScrollableOwner owner, HostContext host) {
        this.owner = owner;
        this.host = host;
        NodeSet emptyNodes = EmptyNodeSet.EMPTY;
        this.pendingNodesA = new NodeSet();
        this.pendingNodesB = new NodeSet();
    }

    public final void scheduleInvalidation() {
        // Nothing here resets the flag, so after the first call every later call returns at once.
        if (!this.invalidationScheduled) {
            MethodReference invalidateTask = new MethodReference(0, this, NodeInvalidator.class, "invalidateNodes", "invalidateNodes()V", 0, 3);

            NodeCallbackQueue callbackQueue = this.host.callbackQueue;
            // The contains check keeps a second copy of the task out of the host's callback queue.
            if (!callbackQueue.contains(invalidateTask)) {
                callbackQueue.add(invalidateTask);
            }
            this.invalidationScheduled = true;
        }
    }
}
