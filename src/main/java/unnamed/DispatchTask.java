package unnamed;

import android.app.Activity;

import com.talnevan.airbridge.SharePickerActivity;
import kotlin.Unit;

/**
 * Runs one of several fixed actions, chosen by type, against target. Most branches return Unit.INSTANCE
 * when there is no result.
 */
public final class DispatchTask implements DownloadSource {

    public final int type;

    public final Object target;

    /**
     * target must be of the class that type expects, otherwise compute throws ClassCastException.
     */
    public DispatchTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object compute() {
        try {
            switch (this.type) {
                case 12:
                    WakeRequest wakeRequest = (WakeRequest) this.target;
                    wakeRequest.service.updateText("Waking " + wakeRequest.peer.getDisplayName() + "…");
                    EventChannel channel = EventBus.events;
                    EventBus.post(new WakeEvent(wakeRequest.peer.getDisplayName()));
                    return Unit.INSTANCE;
                case 17:
                    Activity activity2 = (SharePickerActivity) this.target;
                    SharePickerCompanion companion = SharePickerActivity.Companion;
                    activity2.finish();
                    return Unit.INSTANCE;
                default:
                    throw new IllegalStateException("DispatchTask kind " + this.type);
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as those from Callable.call, propagate unchanged even
            // though compute declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so nothing is wrapped. The return type only lets callers write
        // "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
