/*
 * A BaseRequest built from a producer and a callback, with nothing added.
 */
package unnamed;

public final class SimpleRequest extends BaseRequest {

    public SimpleRequest(Producer onFireAndReceive, Callback onReceive) {
        super(onFireAndReceive, onReceive);
    }
}
