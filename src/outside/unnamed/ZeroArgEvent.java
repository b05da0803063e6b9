/*
 * A BaseEvent that ignores its constructor argument and always passes 0.
 */
package unnamed;

public final class ZeroArgEvent extends BaseEvent {

    public ZeroArgEvent(Object unused) {
        super(0);
    }
}
