/*
 * Exception that passes its message and cause straight to ChainedException.
 */
package unnamed;

public final class WrappedException extends ChainedException {
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
