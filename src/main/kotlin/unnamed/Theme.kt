// The app's theme: its colours (AppColors and the local that holds them), text styles, shapes
// and button styles, and the wrapper that puts a screen inside them.
package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composer as RuntimeComposer

/** The app's colours, as packed colour values. */
class AppColors(
    @JvmField val isDark: Boolean,
    @JvmField val background: Long,
    @JvmField val surface: Long,
    @JvmField val textPrimary: Long,
    @JvmField val textSecondary: Long,
    @JvmField val textTertiary: Long,
    @JvmField val accent: Long,
    @JvmField val onAccent: Long,
    @JvmField val accentContainer: Long,
    @JvmField val accentContent: Long,
    @JvmField val outline: Long,
    @JvmField val divider: Long,
    @JvmField val altButtonBackground: Long,
    @JvmField val altButtonText: Long,
    @JvmField val neutralBackground: Long,
    @JvmField val success: Long,
    @JvmField val warning: Long,
    @JvmField val warningContainer: Long,
    @JvmField val danger: Long,
    @JvmField val incoming: Long,
) {
    @JvmField val backgroundBrush: Brush = Brush.verticalGradient(listOf(Color(background.toULong()), Color(surface.toULong())))
    @JvmField val textMuted = textSecondary
    @JvmField val subtle = textTertiary
    @JvmField val tileBackground = neutralBackground
    @JvmField val highlight = accentContainer
    @JvmField val sectionTitle = textSecondary
    @JvmField val placeholder = neutralBackground
    @JvmField val iconTint = accentContent
    @JvmField val iconBackground = accentContainer
    @JvmField val successContainer = if (isDark) argb(0xFF163A26) else argb(0xFFDFF5E8)
}

private fun argb(value: Long): Long = Color(value).value.toLong()

/** A packed colour value as a Color. */
internal fun Long.asColor() = Color(toULong())

val LightAppColors = AppColors(
    false, argb(0xFFF4F6FB), argb(0xFFFFFFFF), argb(0xFF14171F), argb(0xFF596072), argb(0xFF868D9E),
    argb(0xFF2E64F0), argb(0xFFFFFFFF), argb(0xFFE1E9FF), argb(0xFF1C48BA), argb(0xFFD3D8E3), argb(0xFFE5E8EF),
    argb(0xFF14171F), argb(0xFFFFFFFF), argb(0xFFEBEEF4),
    argb(0xFF1F9D55), argb(0xFFB86E00), argb(0xFFFFF1DB), argb(0xFFD32F2F), argb(0xFF0F8A7E),
)

val DarkAppColors = AppColors(
    true, argb(0xFF0E1015), argb(0xFF191C24), argb(0xFFF0F2F7), argb(0xFFA4AAB8), argb(0xFF7B8192),
    argb(0xFF5B8BFF), argb(0xFF0A1020), argb(0xFF1D2947), argb(0xFFA8C1FF), argb(0xFF2B303B), argb(0xFF242932),
    argb(0xFFF0F2F7), argb(0xFF0E1015), argb(0xFF232731),
    argb(0xFF4CC27F), argb(0xFFF2A93B), argb(0xFF3A2A12), argb(0xFFFF6B6B), argb(0xFF4FC7BA),
)

object LocalAppColors {
    @JvmField val local: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { LightAppColors }
}

/**
 * A screen in the app's theme ([wrap]: the material theme built from the app's colours, and those
 * colours); as an instance, a sheet's content (kind 1), laid out above the navigation bar.
 */
class ContentWrapper(private val content: Function2<*, *, *>, @Suppress("UNUSED_PARAMETER") kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) {
            androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.navigationBarsPadding()) {
                (content as @Composable () -> Unit).invoke()
            }
        }
        return Unit
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun wrap(content: Function2<*, *, *>, composer: RuntimeComposer, changed: Int) = emit(composer) {
            AppTheme(content as @Composable () -> Unit)
        }
    }
}

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val colors = if (isSystemInDarkTheme()) DarkAppColors else LightAppColors
    val base = if (colors.isDark) darkColorScheme() else lightColorScheme()
    val scheme = base.copy(
        primary = Color(colors.accent.toULong()), onPrimary = Color(colors.onAccent.toULong()),
        primaryContainer = Color(colors.accentContainer.toULong()), onPrimaryContainer = Color(colors.accentContent.toULong()),
        background = Color(colors.neutralBackground.toULong()), surface = Color(colors.surface.toULong()),
        onSurface = Color(colors.textPrimary.toULong()), outline = Color(colors.outline.toULong()),
    )
    MaterialTheme(colorScheme = scheme) {
        CompositionLocalProvider(
            LocalAppColors.local provides colors,
            LocalAirColors provides AirColors(colors),
            LocalMaterialColors.local provides MaterialColors(SchemeColors(scheme)),
            content = content,
        )
    }
}

/** The app's text styles. */
object TextStyles {
    @JvmField val overline = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, lineHeight = 16.sp)

    /** [style] with the letter spacing of [letterSpacing] (a packed text unit); the rest stays. */
    @JvmStatic fun copyOf(style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, letterSpacing: Long,
                          lineHeight: Long, textAlign: Any?, defaults: Int): TextStyle = style.copy(letterSpacing = TextUnits.unit(letterSpacing))

    @JvmField val title = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
    @JvmField val subtitle = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
    @JvmField val body = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
    @JvmField val body2 = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
    @JvmField val label = TextStyle(fontSize = 13.sp, lineHeight = 18.sp)
    @JvmField val caption = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp)
    @JvmField val rowTitle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp)
    @JvmField val heading = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp)
    @JvmField val headline = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 34.sp)
    @JvmField val brand = TextStyle(fontSize = 26.sp, fontWeight = FontWeight.Bold, lineHeight = 32.sp)
    @JvmField val button = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp)
    @JvmField val input = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)
    @JvmField val primaryLine = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 21.sp)
    @JvmField val secondaryLine = TextStyle(fontSize = 13.sp, lineHeight = 18.sp)
    @JvmField val emphasis = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp)
    @JvmField val mono = TextStyle(fontFamily = FontFamily.Monospace, fontSize = 13.sp, lineHeight = 18.sp)

    /** [style] at [fontSize] (a packed text unit); the rest stays. */
    @JvmStatic fun copyFontSize(style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, letterSpacing: Long,
                                lineHeight: Long, textAlign: Any?, defaults: Int): TextStyle = style.copy(fontSize = TextUnits.unit(fontSize))

    /** [style] with the size, weight and line height that are given (not 0 or null); the others stay as they are. */
    @JvmStatic fun copyWith(style: TextStyle, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: FontWeight?,
                            letterSpacing: Long, lineHeight: Long, textAlign: Any?, defaults: Int) = style.copy(
        fontSize = if (fontSize != 0L) TextUnits.unit(fontSize) else style.fontSize, fontWeight = fontWeight ?: style.fontWeight,
        lineHeight = if (lineHeight != 0L) TextUnits.unit(lineHeight) else style.lineHeight,
    )

    /** [style] in [color]; the other arguments of the trimmed copy stay as they are. */
    @JvmStatic fun copy(style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, letterSpacing: Long,
                        lineHeight: Long, textAlign: Any?, defaults: Int): TextStyle = style.copy(color = Color(color.toULong()))
}

/** The type scale of the About page. */
object TypeScale {
    @JvmField val displayLarge = TextStyle(fontSize = 30.sp, fontWeight = FontWeight.Bold, lineHeight = 36.sp)
    @JvmField val labelMedium = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium, lineHeight = 18.sp)
    @JvmField val bodySmall = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
    @JvmField val labelSmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.8.sp, lineHeight = 16.sp)
}

object TypographyResolver {
    @JvmStatic fun resolve(style: TextStyle, composer: RuntimeComposer): TextStyle = style
}


object Shapes {
    @JvmField val small: Shape = RoundedCornerShape(14.dp)
    @JvmField val medium: Shape = RoundedCornerShape(16.dp)
    @JvmField val card: Shape = RoundedCornerShape(20.dp)
    @JvmField val tile: Shape = RoundedCornerShape(14.dp)
}

/** The buttons' looks, in the order the button picks its colours by. */
enum class ButtonStyle { Primary, Tonal, Plain, Alternate, Neutral }
