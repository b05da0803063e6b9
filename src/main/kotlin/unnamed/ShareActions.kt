// What the share menu (ShareMenuLambda: an entry's actions, and the send-text sheet) calls: its
// names for Compose and the stdlib, and the actions and bodies it constructs.
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.ClipboardPaste
import com.composables.icons.lucide.Lucide
import com.talnevan.airbridge.PeerRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composer as RuntimeComposer

// ---- names

object ClickableKt {
    /** Clickable; bit 0 of the mask leaves it enabled. */
    @JvmStatic fun clickable(modifier: Modifier, enabled: Boolean, label: String?, role: RoleKind?, onClick: Function0<*>, defaults: Int): Modifier =
        modifier.clickable(
            enabled = defaults and 1 != 0 || enabled, onClickLabel = label,
            role = when (role?.value) { null -> null; 1 -> Role.Checkbox; else -> Role.Button },
        ) { onClick.invoke() }

    @JvmStatic fun clickable(modifier: Modifier, enabled: Boolean, label: String?, source: androidx.compose.foundation.interaction.MutableInteractionSource,
                     onClick: Function0<*>, defaults: Int): Modifier =
        modifier.clickable(source, null, enabled = defaults and 1 != 0 || enabled, onClickLabel = label) { onClick.invoke() }
}

/** The text field's cursor colour. */
class FieldColors(cursor: Long) {
    @JvmField val cursor: Brush = SolidColor(cursor.asColor())
}

/** A text field with the trimmed argument list (see OutlinedTextFieldKt), without decoration. */
object TextFieldKt {
    @JvmStatic fun TextField(
        value: String, onValueChange: Function1<String, *>, modifier: Modifier, readOnly: Boolean, style: TextStyle,
        keyboardOptions: Any?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, visualTransformation: Any?,
        onTextLayout: Any?, colors: FieldColors, decoration: Any?, composer: RuntimeComposer, changed: Int, changed1: Int, defaults: Int,
    ) = emit(composer) {
        BasicTextField(
            value = value, onValueChange = { text: String -> onValueChange.invoke(text) }, modifier = modifier, readOnly = readOnly,
            textStyle = style, singleLine = singleLine, cursorBrush = colors.cursor,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
object FlowLayout {
    @JvmStatic fun FlowRow(
        modifier: Modifier?, horizontal: Arrangement.Horizontal, vertical: Arrangement.Vertical, itemAlignment: Any?, maxItems: Int, maxLines: Int,
        content: Function3<*, *, *, *>, composer: RuntimeComposer, changed: Int,
    ) = emit(composer) {
        FlowRow(modifier ?: Modifier, horizontal, vertical) { ComposableLambdas.scoped(content).invoke(this, currentComposer, 0) }
    }
}

// ---- actions

/**
 * An entry's action: kind 0 opens a received file, kind 1 copies a text; built from a list first,
 * it opens the text as a link, and with the entry first, it shares the text.
 */
class ItemMenuAction(private val context: Context, private val item: ListItem, private val kind: Int) : DownloadSource {
    constructor(@Suppress("UNUSED_PARAMETER") items: List<*>, context: Context, item: ListItem) : this(context, item, 2)
    constructor(item: ListItem, @Suppress("UNUSED_PARAMETER") items: List<*>, context: Context) : this(context, item, 3)

    override fun compute(): Any? {
        when (kind) {
            0 -> context.openFile(item as ReceivedItem)
            1 -> context.copyToClipboard((item as OutgoingItem).clip.body)
            2 -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse((item as OutgoingItem).clip.body.trim())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            else -> context.startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, (item as OutgoingItem).clip.body), null,
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        return Unit
    }
}

/** Shares a received file through the system's share sheet. */
class ShareLinkAction(private val item: ListItem, private val uri: String, @Suppress("UNUSED_PARAMETER") items: List<*>, private val context: Context) : DownloadSource {
    override fun compute(): Any? {
        val file = (item as ReceivedItem).file
        val send = Intent(Intent.ACTION_SEND).setType(file.mime.ifBlank { "*/*" }).putExtra(Intent.EXTRA_STREAM, Uri.parse(uri))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return Unit
    }
}

/** Kind 2 hands the entry to the delete callback; kind 3 runs a row's action, then closes the sheet. */
class BoundCallback(private val callback: Any, private val kind: Int, private val bound: Any?) : DownloadSource {
    override fun compute(): Any? {
        if (kind == 2) {
            @Suppress("UNCHECKED_CAST")
            (callback as Function1<Any?, *>).invoke(bound)
        } else {
            (callback as Function0<*>).invoke()
            (bound as Function0<*>).invoke()
        }
        return Unit
    }
}

/** Takes an entry off the list, leaving its file where it is: kind 0 a sent file, kind 1 a text. */
class ItemRemovalAction(private val scope: CoroutineScope, private val context: Context, private val item: ListItem, @Suppress("UNUSED_PARAMETER") kind: Int) :
    DownloadSource {
    override fun compute(): Any? {
        scope.launch {
            when (item) {
                is ReceivedItem -> FileRepository.get(context).dao.deleteById(item.file.id)
                is OutgoingItem -> ClipRepository.get(context).dao.deleteById(item.clip.id)
            }
        }
        return Unit
    }
}

/** Keeps what the user types in the send-text field. */
class StateCallback(private val state: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) { state.value = value }
}

/** Puts the clipboard's text into the send-text field. */
class ClipboardPasteAction(private val context: Context, private val text: MutableState<Any?>) : DownloadSource {
    override fun compute(): Any? {
        val clip = context.getSystemService(ClipboardManager::class.java)?.primaryClip
        val pasted = if (clip != null && clip.itemCount > 0) clip.getItemAt(0).coerceToText(context)?.toString() else null
        if (!pasted.isNullOrEmpty()) text.value = pasted
        return Unit
    }
}

/** Sends the typed text to the chosen devices, then closes the sheet. */
class SendTextAction(
    private val context: Context, private val peers: List<PeerRecord>, private val onSent: Function0<*>, private val text: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : DownloadSource {
    override fun compute(): Any? {
        TransferIntents.sendClipText(context, (text.value as String).trim(), ArrayList(peers.map { it.peer_pubkey }))
        onSent.invoke()
        return Unit
    }
}

// ---- bodies

/** The paste chip's clipboard icon. */
class IconContent(private val colors: AppColors, @Suppress("UNUSED_PARAMETER") kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) { Icon(Lucide.ClipboardPaste, null, Modifier.size(16.dp), colors.accentContent.asColor()) }
        return Unit
    }
}

/** One chip a paired device, ticked when it is among the chosen ones. */
class PeerChipsContent(private val peers: Iterable<PeerRecord>, private val chosen: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") colors: AppColors,
                       @Suppress("UNUSED_PARAMETER") kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) {
            val keys = chosen.value as Set<String>
            for (peer in peers) {
                val selected = peer.peer_pubkey in keys
                UiComponentsKt.PriceTag(peer.displayName, selected, Callback {
                    chosen.value = if (selected) keys - peer.peer_pubkey else keys + peer.peer_pubkey
                }, Modifier, null, false, Composer.of(currentComposer), 0, 0x38)
            }
        }
        return Unit
    }
}
