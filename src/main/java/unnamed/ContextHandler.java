/*
 * Boolean setting callback: invoke stores the new value in the Compose state first, then writes it
 * to the app's private settings preferences, and kind picks the key.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContextHandler implements Function1<Object, Object> {
    public final int kind;
    public final Context context;
    public final MutableState state;

    public ContextHandler(Context context, MutableState mutableState, int i) {
        this.kind = i;
        this.context = context;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 2 writes media_to_gallery and kind 3 writes copy_received_text; every other kind
        // stores the negated input under auto_receive.
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        Context context = this.context;
        switch (this.kind) {
            case 2:
                // A null or non-Boolean argument throws here, before the state or preferences
                // change.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                mutableState.setValue(Boolean.valueOf(booleanValue));
                context.getClass();
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so readers in this process see the new value immediately.
                context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).edit().putBoolean("media_to_gallery", booleanValue).apply();
                return unit;
            case 3:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                mutableState.setValue(Boolean.valueOf(booleanValue2));
                context.getClass();
                context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).edit().putBoolean("copy_received_text", booleanValue2).apply();
                return unit;
            default:
                // The value is inverted: invoke(true) sets both the state and auto_receive to
                // false, and invoke(false) sets both to true.
                boolean autoReceive = !((Boolean) obj).booleanValue();
                mutableState.setValue(Boolean.valueOf(autoReceive));
                context.getClass();
                context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).edit().putBoolean("auto_receive", autoReceive).apply();
                return unit;
        }
    }
}
