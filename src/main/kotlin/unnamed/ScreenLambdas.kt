// The small lambda classes that the screens construct: content bodies, click actions and the
// restart blocks that re-run a composable with the arguments it had.
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** A function reference bound to [receiver], the receiver its body acts on; equal to the same reference. */
open class BoundReference(arity: Int, flags: Int, private val owner: Class<*>, receiver: Any?, private val name: String, signature: String) {
    /**
     * The object the referenced function acts on. It takes part in equals and hashCode.
     */
    @JvmField val receiver: Any? = receiver

    /**
     * Two references are equal only when they are of the same class and have the same owner, name
     * and receiver. Arity, flags and signature are not compared.
     */
    override fun equals(other: Any?) = other is BoundReference && other.javaClass == javaClass && other.owner == owner && other.name == name && other.receiver == receiver
    /**
     * Built from owner, name and receiver, all of which equals compares, so equal references give
     * equal hashes. A null receiver adds 0.
     */
    override fun hashCode() = (owner.hashCode() * 31 + name.hashCode()) * 31 + (receiver?.hashCode() ?: 0)
}

/** The About page's "How it works" card: the three steps, from pairing to sending. */
class HowItWorksBody(@Suppress("UNUSED_PARAMETER") kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // The colours are read from the composition local before emitting, so the text colour
        // follows the current theme.
        val colors = Composer.of(composer).consume(LocalAppColors.local)
        emit(Composer.of(composer)) {
            Column(Modifier.padding(horizontal = 18.dp, vertical = 16.dp)) {
                // Steps are numbered from their index plus one, giving "1. Pair once: ...".
                HOW_IT_WORKS.forEachIndexed { index, step ->
                    if (index > 0) Spacer(Modifier.height(10.dp))
                    // The theme's packed Long colour is reinterpreted as the ULong that Color
                    // takes.
                    Text("${index + 1}. $step", color = Color(colors.textPrimary.toULong()), style = TextStyles.body2)
                }
            }
        }
        return Unit
    }

    private companion object {
        val HOW_IT_WORKS = listOf(
            "Pair once: scan the code your Mac shows, type it in, or show this phone's code to another phone.",
            "Share text or files to AirBridge, or send them from the send button.",
            "They travel straight over your Wi-Fi, end-to-end encrypted, and land in your history.",
        )
    }
}

/** An About row's leading icon, in the accent colours. */
class IconLambda(private val icon: ImageVector, @Suppress("UNUSED_PARAMETER") kind: Int, private val colors: AppColors) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The accent container colour is the background and the accent is the tint. The other
        // arguments are left to StyledIcon's defaults mask.
        UiComponentsKt.StyledIcon(icon, colors.accentContainer, colors.accent, 0f, 0f, null, Composer.of(composer), 0, 0x38)
        return Unit
    }
}

/** An About row's trailing chevron. */
class TrailingLambda(private val colors: AppColors, @Suppress("UNUSED_PARAMETER") kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) {
            // The chevron has no content description, so accessibility treats it as decoration.
            // The 4 dp start padding keeps it clear of the row's text.
            Icon(AppIcons.chevronRight(), null, Modifier.padding(start = 4.dp), Color(colors.textTertiary.toULong()))
        }
        return Unit
    }
}

/** The About page's help links: kind 0 opens the source code, kind 1 the page to report a problem on. */
class ActionLambda(private val context: Context, private val kind: Int) : DownloadSource {
    override fun compute(): Any? {
        // Any kind other than 0 opens the report page.
        val page = if (kind == 0) SOURCE_PAGE else REPORT_PAGE
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because [context] may not be an Activity, and
            // Android requires this flag to start an activity from such a context.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(page)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // With no app to open the address, a long toast shows it instead of failing.
            android.widget.Toast.makeText(context, page, android.widget.Toast.LENGTH_LONG).show()
        }
        return Unit
    }

    /**
     * The addresses the two help rows open.
     */
    companion object {
        const val SOURCE_PAGE = "https://dl.example/airbridge/source"
        const val REPORT_PAGE = "https://dl.example/airbridge/issues"
    }
}

// ---- restart blocks: each re-runs its composable with the flags marked as forced


/** Restarts the About screen (kind 0). */
class CallbackRestart(private val onBack: DownloadSource, private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * [onBack] is kept as a DownloadSource and handed back as is, so a rerun screen calls the same
     * back action.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = AboutScreen.AboutScreen(onBack, Composer.of(composer), forced(flags))
}

class LabeledTextRestart(private val title: String, private val value: String, private val enabled: Boolean, private val flags: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Title, value and enabled come back exactly as the last composition had them.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = AboutScreen.LabeledText(title, value, enabled, Composer.of(composer), forced(flags))
}

class TextRestart(private val title: String, private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Only the title is captured. The kind is not used.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = AboutScreen.SectionTitle(title, Composer.of(composer), forced(flags))
}

class ActionRowRestart(
    private val icon: ImageVector, private val title: String, private val enabled: Boolean, private val onClick: DownloadSource, private val flags: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The icon vector and the click action are the same instances as before, so equality checks
     * made during the rerun find them unchanged.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = AboutScreen.ActionRow(icon, title, enabled, onClick, Composer.of(composer), forced(flags))
}

class IconBoxUpdate(
    private val modifier: Modifier, private val shape: Shape?, private val color: Long, private val padding: androidx.compose.foundation.layout.PaddingValues?,
    private val content: Function3<*, *, *, *>, private val flags: Int, private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Only the flags go through forced. The defaults mask is passed back unchanged, so parameters
     * that used defaults still use them.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        UiComponentsKt.IconBox(modifier, shape, color, padding, content, Composer.of(composer), forced(flags), defaults)
}

class PriceTagUpdate(
    private val text: String, private val selected: Boolean, private val onClick: DownloadSource, private val modifier: Modifier?,
    private val leading: Function3<*, *, *, *>?, private val highlighted: Boolean, private val flags: Int, private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Modifier and leading content may be null. With its defaults mask, PriceTag decides what
     * those nulls stand for.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        UiComponentsKt.PriceTag(text, selected, onClick, modifier, leading, highlighted, Composer.of(composer), forced(flags), defaults)
}

class ThemedSettingsRowUpdate(
    private val checked: Boolean, private val onCheckedChange: Function1<*, *>, private val label: String, private val flags: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The checked value is the one from the last composition. A newer value arrives only through a
     * fresh composition by the caller.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        UiComponentsKt.ThemedSettingsRow(checked, onCheckedChange, label, Composer.of(composer), forced(flags))
}

class LabeledIconUpdate(
    private val icon: ImageVector, private val description: String?, private val onClick: DownloadSource, private val modifier: Modifier?,
    private val tint: Long, private val background: Long, private val size: Float, private val flags: Int, private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Tint and background stay packed Longs, as LabeledIcon takes them.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        UiComponentsKt.LabeledIcon(icon, description, onClick, modifier, tint, background, size, Composer.of(composer), forced(flags), defaults)
}

class StyledIconUpdate(
    private val icon: ImageVector, private val background: Long, private val tint: Long, private val size: Float, private val iconSize: Float,
    private val shape: Shape?, private val flags: Int, private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Size and icon size are raw floats, handed back as stored.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        UiComponentsKt.StyledIcon(icon, background, tint, size, iconSize, shape, Composer.of(composer), forced(flags), defaults)
}

class DetailCardUpdate(
    private val title: String, private val modifier: Modifier?, private val subtitle: String?, private val subtitleColor: Long,
    private val leading: Function2<*, *, *>?, private val onClick: DownloadSource?, private val showDivider: Boolean,
    private val trailing: Function2<*, *, *>?, private val adaptiveTrailing: Boolean, private val flags: Int, private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * All eleven arguments, null slots included, go back in the order DetailCard declares,
     * followed by the composer, the forced flags and the unchanged defaults mask.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = UiComponentsKt.DetailCard(
        title, modifier, subtitle, subtitleColor, leading, onClick, showDivider, trailing, adaptiveTrailing, Composer.of(composer), forced(flags), defaults,
    )
}

class TextLabelUpdate(private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int, private val text: String, private val modifier: Modifier?) : Function2<Any?, Any?, Any?> {
    /**
     * The kind is not used. The text and modifier go back to TextLabel unchanged.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = UiComponentsKt.TextLabel(text, modifier, Composer.of(composer), forced(flags))
}

/** Restarts the separator. */
class ComposeLambda(private val flags: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Separator takes the flags before the composer, the reverse of the other restart blocks.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = UiComponentsKt.Separator(forced(flags), Composer.of(composer))
}

class ColoredDotUpdate(private val color: Long, private val size: Float, private val flags: Int, private val defaults: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The colour stays packed as a Long, and the size goes back as stored.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = UiComponentsKt.ColoredDot(color, size, Composer.of(composer), forced(flags), defaults)
}
