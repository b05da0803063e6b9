/*
 * Holds a value to place in a thread-local while a coroutine runs. swapValue installs the value
 * and returns the previous one, which setValue can later restore. As a single context element, it
 * answers get and minusKey only for its own key, which is built from the thread-local.
 */
package unnamed;

/**
 * Context element that sets (and restores) the value of a thread-local variable that is associated with the
 * coroutine.
 */
public final class ThreadLocalContext implements CoroutineContextElement {

    public final Object value;
    public final ThreadLocal threadLocal;
    public final ThreadLocalKey key;

    public ThreadLocalContext(Object value, ThreadLocal threadLocal) {
        this.value = value;
        this.threadLocal = threadLocal;
        key = new ThreadLocalKey(threadLocal);
    }

    public final void setValue(Object value) {
        this.threadLocal.set(value);
    }

    /**
     * Returns the old value so the caller can pass it to setValue afterward.
     */
    public final Object swapValue() {
        ThreadLocal threadLocal = this.threadLocal;
        Object oldValue = threadLocal.get();
        threadLocal.set(this.value);
        return oldValue;
    }

    @Override
    public final Key getKey() {
        return key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContexts.combine(this, context);
    }

    @Override
    public final CoroutineContextElement get(Key otherKey) {
        // Any other key yields null.
        if (key.equals(otherKey)) {
            return this;
        } else {
            return null;
        }
    }

    @Override
    public final Object fold(TwoArgFunction operation, Object initial) {
        // As a single element, it runs the operation once on initial and this.
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext minusKey(Key otherKey) {
        // Removing its own key leaves the empty context; removing any other key leaves this
        // element.
        return key.equals(otherKey) ? EmptyContext.instance : this;
    }

    @Override
    public final String toString() {
        return "ThreadLocal(value=" + value + ", threadLocal = " + threadLocal + ")";
    }
}
