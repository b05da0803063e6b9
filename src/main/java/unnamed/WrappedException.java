package unnamed;

/**
 * Keeps the message and the cause.
 */
public final class WrappedException extends ChainedException {
    public WrappedException(String str, Throwable th) {
        super(str, th);
    }
}
