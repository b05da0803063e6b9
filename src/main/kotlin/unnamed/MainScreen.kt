// What the main screen (TransferScreensKt) reads and draws with: its colours and type, the history
// entries and their flows, device health, and the small components, which hand on to the Java
// components of UiComponentsKt where one stands for them.
package unnamed

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talnevan.airbridge.PeerRecord
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

// ---- colours, type and shapes

/** The main screen's names for the app's colours. */
class AirColors(app: AppColors) {
    /**
     * isDark is passed through unchanged; every other field turns one AppColors value into a
     * Compose Color, so these colours follow whichever AppColors the instance was built from.
     */
    val isDark = app.isDark
    /**
     * background and neutralWash both read neutralBackground, so the two always show the same
     * colour.
     */
    val background = app.neutralBackground.asColor()
    val surface = app.surface.asColor()
    val ink = app.textPrimary.asColor()
    val muted = app.textSecondary.asColor()
    val accent = app.accent.asColor()
    val onAccent = app.onAccent.asColor()
    val accentWash = app.accentContainer.asColor()
    val accentInk = app.accentContent.asColor()
    val divider = app.divider.asColor()
    val hairline = app.outline.asColor()
    val neutralWash = app.neutralBackground.asColor()
    val incoming = app.incoming.asColor()
    val online = app.success.asColor()
    val warning = app.warning.asColor()
    val warningWash = app.warningContainer.asColor()
    /**
     * warningWash and warningSurface both read warningContainer, so they always match.
     */
    val warningSurface = app.warningContainer.asColor()
    val danger = app.danger.asColor()
}

/**
 * Without a provider, readers get the light colours. Because the local is static, providing a new
 * AirColors recomposes the whole subtree under the provider.
 */
val LocalAirColors = staticCompositionLocalOf { AirColors(LightAppColors) }

/**
 * These aliases give the main screen its own names for existing types; they are the same types, so
 * values pass between both names with no conversion.
 */
typealias AirType = TextStyles

typealias AirShapes = Shapes

typealias ButtonKind = ButtonStyle

/** Whether the user's font scale is large enough for wider cards. */
@Composable
fun isLargeFontScale(): Boolean = LocalDensity.current.fontScale >= 1.3f

/**
 * Puts the count before the word, with the singular form only for exactly one:
 * "file".plural("files", 1) gives "1 file", while a count of 0 or 3 gives "0 files" or "3 files".
 */
fun String.plural(other: String, count: Int): String = "$count " + if (count == 1) this else other

/** Midnight, local time, of the day that [time] falls in. */
fun startOfDay(time: Long): Long = Calendar.getInstance().apply {
    // Calendar.getInstance() uses the default time zone and locale. For example, 14:35:12.500 on a
    // day becomes 00:00:00.000 on that same local day.
    timeInMillis = time
    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
}.timeInMillis

// ---- history entries

/** A history entry: a file or a text, received or sent. [key] is unique across both kinds. */
sealed class ListItem {
    /**
     * The "file:" and "text:" prefixes keep a file and a clip with the same id from sharing a key.
     */
    abstract val key: Any
    abstract val time: Long
    abstract val incoming: Boolean
    abstract val peerName: String
}

class ReceivedItem(val file: ReceivedFile) : ListItem() {
    override val key: Any = "file:" + file.id
    override val time = file.receivedAtEpochMs
    /**
     * Only the exact string "in" counts as incoming; any other direction value is treated as sent.
     */
    override val incoming = file.direction == "in"
    override val peerName = file.senderHostname
    val received get() = incoming
}

/**
 * Wraps any clip, received or sent; incoming is read from its direction in the same way as for
 * files.
 */
class OutgoingItem(val clip: ReceivedClipEntity) : ListItem() {
    override val key: Any = "text:" + clip.id
    override val time = clip.receivedAtEpochMs
    override val incoming = clip.direction == "in"
    override val peerName = clip.senderHostname
}

/** One day's entries under its label. */
class DayGroup(val label: String, val items: List<ListItem>)

/**
 * The result holds all files first and then all clips, without sorting by time.
 */
fun activityItems(files: List<ReceivedFile>, clips: List<ReceivedClipEntity>): List<ListItem> =
    files.map(::ReceivedItem) + clips.map(::OutgoingItem)

enum class FilterType(val label: String) { All("All"), Files("Files"), Text("Text"), Received("Received"), Sent("Sent") }

/** What the main screen's sheet shows. */
sealed class HomeSheet {
    /**
     * The device sheet names its peer by public key, and the text sheet names it by peer key.
     */
    class Device(val pubkey: String) : HomeSheet()
    class SendText(val peerKey: String) : HomeSheet()
    class SendFiles(val uris: List<Uri>) : HomeSheet()
    class ItemActions(val item: ListItem) : HomeSheet()
}

typealias ReceivedFileStore = FileRepository

typealias ReceivedClipStore = ClipRepository

/** Thumbnails already loaded, by content uri (the thumbnail job fills the same cache). */
object Attachments {
    /**
     * The shared map holds Any, so an entry stored under this uri by something other than set must
     * still be an ImageBitmap, or this cast throws.
     */
    operator fun get(uri: String): ImageBitmap? = ThumbnailCache.entries[uri] as ImageBitmap?
    operator fun set(uri: String, bitmap: ImageBitmap) { ThumbnailCache.entries[uri] = bitmap }
    /**
     * A null uri leaves the cache unchanged.
     */
    fun remove(uri: String?) { if (uri != null) ThumbnailCache.entries.remove(uri) }
}

object ThumbnailCache {
    /**
     * ConcurrentHashMap lets the thumbnail job and the UI read and write at the same time. It
     * accepts no null keys or values.
     */
    @JvmField val entries: MutableMap<String, Any> = ConcurrentHashMap()
}

/** A loaded thumbnail. */
class BitmapImage(bitmap: android.graphics.Bitmap) : ImageBitmap by bitmap.asImageBitmap()

// ---- devices

/** A device's reachability, as the last check found it. */
typealias DeviceStatus = PairingState

typealias DeviceHealth = PeerUiState

/**
 * Health comes from the stored record together with the last check's status. A null status,
 * meaning no check yet, is handed to PeerStates unchanged.
 */
fun healthOf(record: PeerRecord, status: DeviceStatus?): DeviceHealth = PeerStates.uiStateFor(record, status)

@Composable
fun DeviceSummary(record: PeerRecord, health: DeviceHealth, colors: AirColors) {
    Column {
        Text(record.displayName, color = colors.ink, style = AirType.rowTitle, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Spacer(Modifier.height(4.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only an online peer gets the online colour; otherwise the dot uses the faint
            // hairline colour.
            StatusDot(if (health.isOnline) colors.online else colors.hairline)
            Spacer(Modifier.width(6.dp))
            Text(health.statusText, color = colors.muted, style = AirType.caption, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

// ---- components: the Java ones where they stand

/** A no-arg callback for the Java components. */
class Callback(private val block: () -> Unit) : DownloadSource {
    /**
     * block returns Unit, so compute always returns Unit.
     */
    override fun compute(): Any? = block()
}

/**
 * Color.value is the colour's packed ULong; toLong keeps the same 64 bits as a signed long, which
 * the Java components take.
 */
private fun Color.packed() = value.toLong()

/**
 * Colours go to the Java component as packed longs and the size as its raw dp float. The callback
 * is wrapped as a Callback, and the current composer is passed explicitly.
 */
@Composable
fun IconAction(
    icon: ImageVector, description: String, onClick: () -> Unit,
    tint: Color = LocalAirColors.current.muted, background: Color = Color.Transparent, size: Dp = 44.dp,
) = UiComponentsKt.LabeledIcon(icon, description, Callback(onClick), Modifier, tint.packed(), background.packed(), size.value,
    Composer.of(currentComposer), 0, 0)

/**
 * The icon defaults to 42% of the tile: for example, a 48.dp tile gets a 20.16.dp icon.
 */
@Composable
fun IconTile(icon: ImageVector, background: Color, tint: Color, size: Dp, iconSize: Dp = size * 0.42f, shape: Shape? = null) =
    UiComponentsKt.StyledIcon(icon, background.packed(), tint.packed(), size.value, iconSize.value, shape,
        Composer.of(currentComposer), 0, if (shape == null) 0x20 else 0)

/**
 * The default colour and padding are read at each call, so the card picks up whatever
 * LocalAirColors is in effect there; the content lambda is wrapped by ComposableLambdas.scoped
 * before it is handed on.
 */
@Composable
fun AirCard(
    modifier: Modifier = Modifier, shape: Shape = AirShapes.card, color: Color = LocalAirColors.current.surface,
    contentPadding: PaddingValues = PaddingValues(16.dp), content: @Composable ColumnScope.() -> Unit,
) = UiComponentsKt.IconBox(modifier, shape, color.packed(), contentPadding, ComposableLambdas.scoped(content),
    Composer.of(currentComposer), 0, 0)

@Composable
fun AirTextButton(
    label: String, onClick: () -> Unit, kind: ButtonKind = ButtonKind.Primary, height: Dp = 44.dp,
    modifier: Modifier = Modifier, enabled: Boolean = true,
) = UiComponentsKt.ActionButton(label, Callback(onClick), modifier, kind, enabled, height.value, null, Composer.of(currentComposer), 0, 0x80)

@Composable
fun StatusDot(color: Color) = UiComponentsKt.ColoredDot(color.packed(), 0f, Composer.of(currentComposer), 0, 2)

/**
 * Unlike the components above, this one draws with Material's TextButton directly. A muted label
 * uses the muted colour, and any other label uses the accent.
 */
@Composable
fun DialogButton(label: String, onClick: () -> Unit, muted: Boolean = false) {
    val colors = LocalAirColors.current
    TextButton(onClick = onClick) { Text(label, color = if (muted) colors.muted else colors.accent, style = AirType.button) }
}

/** A banner's single action. */
class BannerAction(val label: String, val onClick: () -> Unit)
