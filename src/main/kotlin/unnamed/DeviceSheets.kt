// The main screen's sheets (TransferScreensKt calls them by these names), handed on to the Java
// sheets of DeviceUiKt, and the bodies, actions and restart blocks that those sheets construct.
package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.talnevan.airbridge.PeerRecord
import com.talnevan.airbridge.PeerStore
import com.talnevan.airbridge.PeerSync
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.util.Optional

/**
 * Wraps the runtime composer in the app's Composer so the DeviceUiKt calls below can take it.
 */
private fun composerHere(composer: androidx.compose.runtime.Composer) = Composer.of(composer)

// ---- the sheets, as the main screen calls them

/** A device's sheet: send to it, rename it, unpair it. */
@Composable
fun DeviceSheet(
    record: PeerRecord, status: DeviceStatus?, onDismiss: () -> Unit, onSendFiles: () -> Unit, onSendText: () -> Unit, onManage: () -> Unit,
) = DeviceUiKt.showPeerItem(record, status, onDismiss, onSendFiles, onSendText, onManage, composerHere(currentComposer), 0)

/** Sends a typed text to the chosen devices; [peerKey] picks one first when it is not empty. */
@Composable
fun SendTextSheet(devices: List<PeerRecord>, statuses: Map<String, DeviceStatus>, peerKey: String, onDismiss: () -> Unit) =
    DeviceUiKt.showDevicePicker(devices, statuses, peerKey.ifEmpty { null }, onDismiss, composerHere(currentComposer), 0)

/**
 * Passes no title override, so the sheet's own title text is used.
 */
@Composable
fun ChooseDevicesSheet(
    title: String, devices: List<PeerRecord>, statuses: Map<String, DeviceStatus>, onDismiss: () -> Unit, onSend: (List<PeerRecord>) -> Unit,
) = DeviceUiKt.showDeviceSelector(title, devices, statuses, onDismiss, onSend, null, composerHere(currentComposer), 0, 0x20)

/** An entry's actions: open, share, copy, delete. */
@Composable
fun ItemSheet(item: ListItem, onDismiss: () -> Unit, onDelete: (ListItem) -> Unit) =
    DeviceUiKt.showPeerMenu(item, onDismiss, onDelete, composerHere(currentComposer), 0)

// ---- sheet bodies

/**
 * A paired device's sheet: its name and state, send files or text to it, rename it (the rename
 * dialog) and unpair it after a confirmation ([confirming]); [removing] holds the rename dialog open.
 */
class PairedDeviceContent(
    private val peer: PeerRecord, private val context: Context, private val onManage: Function0<*>, private val colors: AppColors,
    private val ui: PeerUiState, private val state: PairingState?, private val confirming: MutableState<Any?>, private val removing: MutableState<Any?>,
    private val onDismiss: Function0<*>, private val onSendFiles: Function0<*>, private val onSendText: Function0<*>,
) : Function2<Any?, Any?, Any?> {
    // Ignores changed, composes the body into the given composer and returns Unit.
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) { Body() }
        return Unit
    }

    @Composable
    private fun Body() {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A phone peer gets the smartphone icon and any other peer gets the laptop, on a
                // 44 dp tile in the accent colours.
                IconTile(if (PeerStates.isSecondary(peer)) IconCatalog.secondaryIcon() else ImageVectors.defaultIcon(),
                    colors.accentContainer.asColor(), colors.accent.asColor(), 44.dp)
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(peer.displayName, color = colors.textPrimary.asColor(), style = TextStyles.subtitle)
                    Text(ui.statusText, color = colors.textSecondary.asColor(), style = TextStyles.label)
                }
            }
            Spacer(Modifier.height(16.dp))
            // Shows the peer's IP and port joined by a colon.
            DeviceUiKt.showLabeledRow("Address", peer.peer_ip + ":" + peer.peer_port, false, Composer.of(currentComposer), 0, 4)
            Spacer(Modifier.height(16.dp))
            // Each button runs only its own callback; the sheet stays open after Send files and
            // Send text.
            Button("Send files", ButtonStyle.Primary) { onSendFiles.invoke() }
            Button("Send text", ButtonStyle.Tonal) { onSendText.invoke() }
            // Sets removing, which opens the rename dialog below.
            Button("Rename", ButtonStyle.Neutral) { removing.value = true }
            // Compares against true, so a null or false value shows the plain Unpair button.
            if (confirming.value == true) {
                Text("Unpair ${peer.displayName}? It stops sending to and receiving from this phone.",
                    Modifier.padding(vertical = 8.dp), color = colors.textSecondary.asColor(), style = TextStyles.body2)
                // Order matters: the peer is queued as unpaired, then removed from the store, then
                // a sync is launched. onManage runs before onDismiss closes the sheet.
                Button("Unpair", ButtonStyle.Alternate) {
                    // Queued first, so the sync tells the device even when it is away now.
                    PeerSync.instance.editUnpairs(context, object : Action {
                        // Stores the peer's serialized record in the unpairs JSON under its public
                        // key. JSONObject.put replaces an existing entry, so unpairing the same
                        // key twice leaves one entry.
                        override fun invoke(value: Any?): Any? =
                            (value as JSONObject).put(peer.peer_pubkey, PeerSync.json.encodeToString(PeerRecord.serializer(), peer))
                    })
                    // Removal happens only after the queue edit call above has been made.
                    PeerStore.removePeer(context, peer.peer_pubkey)
                    PeerSync.launchSync(context)
                    onManage.invoke()
                    onDismiss.invoke()
                }
            } else {
                // The first tap only asks for confirmation; the second Unpair button does the
                // removal.
                Button("Unpair", ButtonStyle.Plain) { confirming.value = true }
            }
        }
        // The dialog opens with the current display name; cancelling only closes it.
        if (removing.value == true) {
            DeviceUiKt.showRenameDialog(peer.displayName, "Rename " + peer.peer_hostname, { removing.value = false },
                { name: String ->
                    PeerStore.upsertPeer(context, peer.copy(display_name = name))
                    removing.value = false
                    // Runs after the dialog is closed, so onManage sees the upserted record.
                    onManage.invoke()
                }, Composer.of(currentComposer), 0)
        }
    }

    // Every button is full width and 52 dp tall, with 4 dp above and below.
    @Composable
    private fun Button(text: String, style: ButtonStyle, onClick: () -> Unit) =
        AirTextButton(text, onClick, style, 52.dp, Modifier.fillMaxWidth().padding(vertical = 4.dp))
}

/** The choose-devices sheet: the title, the devices to tick, and the send button. */
class DeviceSelectorContent(
    private val titleOverride: Function2<*, *, *>?, private val colors: AppColors, private val title: String, private val peers: List<PeerRecord>,
    private val peerStates: Map<String, PairingState>, private val onSend: Function1<List<PeerRecord>, *>, private val selectedState: MutableState<Any?>,
) : Function2<Any?, Any?, Any?> {
    /**
     * Ignores changed and composes the body into the given composer.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) { Body() }
        return Unit
    }

    /**
     * The state holds either an Optional with one preselected key or a Set of keys.
     * Optional.of("k") reads as setOf("k") and an empty Optional as no selection; any other type
     * fails the cast.
     */
    @Suppress("UNCHECKED_CAST")
    private fun selected(): Set<String> = when (val value = selectedState.value) {
        is Optional<*> -> value.map { setOf(it as String) }.orElse(emptySet())
        else -> value as Set<String>
    }

    @Composable
    private fun Body() {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
            // When an override is given, it replaces the title text entirely. The cast is
            // unchecked.
            @Suppress("UNCHECKED_CAST")
            if (titleOverride != null) (titleOverride as @Composable () -> Unit).invoke()
            else Text(title, color = colors.textPrimary.asColor(), style = TextStyles.subtitle)
            Spacer(Modifier.height(16.dp))
            // The selection is read once here. The group list and the send button below both use
            // this same snapshot.
            val chosen = selected()
            // A tap removes a chosen key or adds a new one. From the first tap on, the state holds
            // a Set rather than an Optional.
            DeviceUiKt.showPeerGroups(peers, peerStates, chosen, { peer: PeerRecord ->
                selectedState.value = if (peer.peer_pubkey in chosen) chosen - peer.peer_pubkey else chosen + peer.peer_pubkey
            }, Composer.of(currentComposer), 0)
            Spacer(Modifier.height(16.dp))
            // Keeps the peers' own order, not the order they were ticked, and copies them into a
            // new ArrayList.
            val picked = ArrayList(peers.filter { it.peer_pubkey in chosen })
            // The button is disabled while nothing is picked. Its label comes from sendTitleFor
            // for the current picks.
            UiComponentsKt.ActionButton(DeviceUiKt.sendTitleFor(picked), Callback { onSend.invoke(picked) }, Modifier.fillMaxWidth(),
                ButtonStyle.Primary, picked.isNotEmpty(), 56f, null, Composer.of(currentComposer), 0, 0x80)
        }
    }
}

/** The rename field's decoration: the current name as a placeholder while the field is empty. */
class RenameContent(private val colors: AppColors, private val name: String, private val input: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    /**
     * input.value must be a String, or the cast fails.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(innerTextField: Any?, composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) {
            // Both children are start-aligned in the box, so the placeholder and the typed text
            // share the same position.
            Box(contentAlignment = Alignment.CenterStart) {
                // The placeholder appears only while the input is exactly empty; a single space
                // already hides it. The field is drawn after it.
                if ((input.value as String).isEmpty()) Text(name, color = colors.textTertiary.asColor(), style = TextStyles.input)
                (innerTextField as @Composable () -> Unit).invoke()
            }
        }
        return Unit
    }
}

// ---- actions

/** Ticks or unticks [peer] in the device chooser. */
class PeerClickHandler(private val onClick: Function1<PeerRecord, *>, private val peer: PeerRecord, @Suppress("UNUSED_PARAMETER") kind: Int) : Function0<Unit> {
    /**
     * Passes the stored peer to onClick and ignores what it returns.
     */
    override fun invoke() { onClick.invoke(peer) }
}

/** Keeps what the user types. */
class InputHandler(private val input: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") kind: Int) : Function1<String, Unit> {
    /**
     * Stores every change as typed, without trimming.
     */
    override fun invoke(text: String) { input.value = text }
}

/** Renames to the typed name, trimmed. */
class RenameAction(private val onRename: Function1<String, *>, private val input: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") kind: Int) : Function0<Unit> {
    /**
     * Trims both ends before renaming, so "  Office  " becomes "Office". Whitespace alone becomes
     * an empty name.
     */
    override fun invoke() { onRename.invoke((input.value as String).trim()) }
}

/** Puts the cursor in the rename field when the dialog opens. */
class LaunchedSuspendBlock(private val focus: FocusRequester, @Suppress("UNUSED_PARAMETER") unused: Any?, @Suppress("UNUSED_PARAMETER") kind: Int) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The extra constructor arguments are ignored; only the focus request runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        focus.requestFocus()
    }
}

// ---- restart blocks


class WrapSurfaceBlock(private val onDismiss: Function0<*>, private val content: androidx.compose.runtime.internal.ComposableLambda, private val flags: Int,
                       @Suppress("UNUSED_PARAMETER") kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Recomposes the surface with the stored arguments. The changed argument passed in is ignored,
     * and the stored flags go through forced.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = DeviceUiKt.wrapInSurface(onDismiss, content, Composer.of(composer), forced(flags))
}

class LabeledRowUpdate(private val label: String, private val value: String, private val highlighted: Boolean, private val flags: Int, private val flags1: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Recomposes the labeled row with its stored label, value and highlight. flags1 goes through
     * unchanged.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = DeviceUiKt.showLabeledRow(label, value, highlighted, Composer.of(composer), forced(flags), flags1)
}

class PeerGroupsUpdate(private val peers: List<*>, private val states: Map<*, *>, private val selected: Set<*>, private val onClick: Function1<*, *>, private val flags: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Recomposes the device groups with the stored lists, selection and click handler.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = DeviceUiKt.showPeerGroups(peers, states, selected, onClick, Composer.of(composer), forced(flags))
}

class PeerItemUpdate(
    private val peer: PeerRecord, private val state: PairingState?, private val onDismiss: Function0<*>, private val onSendFiles: Function0<*>,
    private val onSendText: Function0<*>, private val onManage: Function0<*>, private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Recomposes the device sheet with all of its stored callbacks.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        DeviceUiKt.showPeerItem(peer, state, onDismiss, onSendFiles, onSendText, onManage, Composer.of(composer), forced(flags))
}

class PeerMenuUpdate(private val item: ListItem, private val onDismiss: Function0<*>, private val onDelete: Function1<*, *>, private val flags: Int,
                     @Suppress("UNUSED_PARAMETER") kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Recomposes the entry menu for the stored item.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = DeviceUiKt.showPeerMenu(item, onDismiss, onDelete, Composer.of(composer), forced(flags))
}

/** Restarts the rename dialog, or (with a list first) the send-text sheet. */
class ShowSurfaceBoxLambda private constructor(private val restart: (Composer, Int) -> Unit) : Function2<Any?, Any?, Any?> {
    /**
     * A String first selects the rename dialog restart.
     */
    constructor(peer: String, currentName: String, onDismiss: Function0<*>, onRename: Function1<*, *>, flags: Int) :
        this({ composer, _ -> DeviceUiKt.showRenameDialog(peer, currentName, onDismiss, onRename, composer, forced(flags)) })

    /**
     * A List first selects the device picker restart, with its preferred pick, which may be null.
     */
    constructor(peers: List<*>, states: Map<*, *>, preferPick: String?, onDismiss: Function0<*>, flags: Int) :
        this({ composer, _ -> DeviceUiKt.showDevicePicker(peers, states, preferPick, onDismiss, composer, forced(flags)) })

    /**
     * A PairedSuccess first restarts the paired-success screen instead.
     */
    constructor(paired: PairedSuccess, onDone: Function0<*>, onSettings: Function0<*>, onBack: Function0<*>, flags: Int) :
        this({ composer, _ -> PairingScreens.showPairedSuccess(paired, onDone, onSettings, onBack, composer, forced(flags)) })

    /**
     * Passes changed on as an Int, but each of the three restart lambdas ignores it in favour of
     * its stored flags.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = restart(Composer.of(composer), changed as Int)
}

class DeviceSelectorScopeUpdate(
    private val title: String, private val peers: List<*>, private val states: Map<*, *>, private val onDismiss: Function0<*>, private val onSend: Function1<*, *>,
    private val titleOverride: Function2<*, *, *>?, private val flags: Int, private val flags1: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Recomposes the selector, passing the same title override back in, with flags through forced
     * and flags1 unchanged.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        DeviceUiKt.showDeviceSelector(title, peers, states, onDismiss, onSend, titleOverride, Composer.of(composer), forced(flags), flags1)
}
