/*
 * Handles a Throwable for a given context and may itself throw.
 */
package unnamed;

public interface ErrorHandler extends ErrorHandlerBase {
    void handle(Context2 context, Throwable th) throws Throwable;
}
