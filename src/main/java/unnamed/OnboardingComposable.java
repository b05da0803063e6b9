package unnamed;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;

import android.os.Build;
import android.view.View;

import com.talnevan.airbridge.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One class carries five different bodies, and kind picks which one runs. The four fields are cast
 * to different types in each branch, so the objects passed in must match the casts of that kind,
 * or invoking e throws ClassCastException.
 */
public final class OnboardingComposable implements ur0 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    /**
     * Kind 0, 1, 2 and 3 pick their own branch in e. Any other value falls through to the default
     * branch.
     */
    public OnboardingComposable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The meaning of p0 and p1 depends on kind. p2 is always unboxed or null-checked as an
     * Integer, so a null p2 throws NullPointerException. Every branch returns unit except the
     * default one, which returns a modifier.
     */
    @Override
    public final Object e(Object p0, Object p1, Object p2) {
        int kind = this.kind;
        // Used only in kind 2. It goes into the changed mask when composer.f reports no difference
        // for the argument.
        int unchangedFlag = 2;
        Function0 composerModel = k71.X;
        Object taggedScheduler = null;
        Object empty = f00.a;
        // Used only in kind 1. It goes into the changed mask when composer.f reports a difference
        // for the argument.
        int changedFlag = 4;
        Object unit = z13.a;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 3:
                {
                    final PairedSuccess flagsHolder = (PairedSuccess) first;
                    final boolean backgroundRestricted = flagsHolder.hasSecondaryAction;
                    final AppColors colors = (AppColors) second;
                    final DownloadSource onOpenBatterySettings = (DownloadSource) third;
                    final DownloadSource onAllowBackground = (DownloadSource) fourth;
                    final Object columnHost = p0;
                    final Composer composer = Composer.of(p1);
                    final int changed = (Integer) p2;
                    columnHost.getClass();
                    // Only bits 0 and 4 are checked. No per-argument state is computed for
                    // columnHost here.
                    if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                        final Alignment.Vertical centerVertically = aw.q;
                        final MeasurePolicy rowPolicy = ga2.a(new ji(12.0F, new fi(0)), centerVertically, composer, 54);
                        final int hashCode = Long.hashCode(composer.T);
                        final CompositionLocalMap locals = composer.l();
                        final Modifier modifierCompanion = qj1.a;
                        final Modifier materialized = kb4.c(composer, modifierCompanion);
                        zz.d.getClass();
                        composer.Z();
                        if (composer.S) {
                            composer.k(composerModel);
                        } else {
                            composer.j0();
                        }
                        wb4.b(wk1.k, composer, rowPolicy);
                        wb4.b(wk1.j, composer, locals);
                        Integer compositeKey = hashCode;
                        wb4.b(wk1.l, composer, compositeKey);
                        wb4.a(composer);
                        wb4.b(wk1.i, composer, materialized);
                        ButtonFactory.IconTile(n84.a(), colors.accent, colors.onAccent, 0.0F, 0.0F, null, composer, 0,
                                56);
                        final TextStyle titleStyle = jv2.a(t4.i, 0L, 0L, null, f03.a, 0L, 0L, null, 16777183);
                        su2.b("One last step: keep AirBridge awake", null, colors.textPrimary, null, 0L, null, 0L, null,
                                0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066);
                        // Closes the icon and title row. The body text and buttons below sit
                        // directly in the caller's column.
                        composer.p(true);
                        // The hint is appended with a leading space only when background use is
                        // restricted. Otherwise the text stays as it is.
                        final String concat = "This phone pauses apps to save battery. Let AirBridge run in the background so files arrive, and a send that drops on mobile data finishes when Wi-Fi is back."
                                .concat(backgroundRestricted ? " ".concat(BatteryOptimizationHelper.getOemBatteryInstructions()) : "");
                        final TextStyle bodyStyle = t4.k;
                        final long textSecondary = colors.textSecondary;
                        su2.b(concat, qt3.i(modifierCompanion, 0.0F, 12.0F, 0.0F, 0.0F, 13), textSecondary, null, 0L,
                                null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 131064);
                        t84.a(composer, kk2.c(modifierCompanion, 12.0F));
                        // The battery-settings button is shown only when the flag allows it. Each
                        // outcome opens and closes its own group.
                        if (flagsHolder.hasPrimaryAction) {
                            composer.V(-2069855730);
                            final Shape buttonShape = s4.e;
                            ButtonFactory.ActionButton("Allow in battery settings", onOpenBatterySettings,
                                    kk2.b(modifierCompanion, 1.0F), null, false, 52.0F, buttonShape, composer, 1573254,
                                    56);
                            composer.p(false);
                        } else {
                            composer.V(-2069697568);
                            composer.p(false);
                        }
                        // The second button and its 8-tall spacer appear only under the
                        // restriction, so with both flags set the two buttons are stacked 8 apart.
                        if (backgroundRestricted) {
                            composer.V(-2069647720);
                            t84.a(composer, kk2.c(modifierCompanion, 8.0F));
                            final Shape buttonShape = s4.e;
                            ButtonFactory.ActionButton("Allow background activity", onAllowBackground,
                                    kk2.b(modifierCompanion, 1.0F), ButtonStyle.Tonal, false, 52.0F, buttonShape,
                                    composer, 1576326, 48);
                            composer.p(false);
                        } else {
                            composer.V(-2069394016);
                            composer.p(false);
                        }
                    } else {
                        composer.Q();
                    }
                    return unit;
                }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
