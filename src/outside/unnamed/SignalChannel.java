/*
 * Closing the handle offers one Unit value to its event channel.
 */
package unnamed;
import kotlin.Unit;


public final class SignalChannel implements ClosableHandle {

    public final EventChannel signal = EventChannels.create(0, 7, null);

    @Override
    public final void close() {
        this.signal.offer(Unit.INSTANCE);
    }
}
