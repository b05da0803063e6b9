/*
 * Builds the home screen of a file and text transfer app in Jetpack Compose, together with the
 * Context helpers its actions call. TransferContent is the root. It merges two observed stores
 * into one list of activity grouped by day, tracks Wi-Fi through network callbacks, and collects
 * incoming and outgoing transfer state into progress banners. It keeps the filter, search query,
 * selection set, pending deletion, open sheet and file-pick target as local state. It hands these
 * to the smaller composables as plain values and callbacks, so each child only reports events
 * upward. Picked files go through an activity-result launcher into startTransfer, and a confirmed
 * deletion runs deleteFiles in a coroutine scoped to the composition.
 */
@file:JvmName("TransferScreensKt")

package unnamed

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.text.format.DateFormat
import android.text.format.Formatter
import android.util.Log
import android.util.Size
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.composables.icons.lucide.ArrowDownLeft
import com.composables.icons.lucide.ArrowUpRight
import com.composables.icons.lucide.Check
import com.composables.icons.lucide.Copy
import com.composables.icons.lucide.EllipsisVertical
import com.composables.icons.lucide.File
import com.composables.icons.lucide.Image
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Plus
import com.composables.icons.lucide.RefreshCw
import com.composables.icons.lucide.Search
import com.composables.icons.lucide.Settings
import com.composables.icons.lucide.Trash2
import com.composables.icons.lucide.TriangleAlert
import com.composables.icons.lucide.Type
import com.composables.icons.lucide.WifiOff
import com.composables.icons.lucide.X

import com.talnevan.airbridge.IncomingProgress
import com.talnevan.airbridge.IncomingTransfers
import com.talnevan.airbridge.PeerRecord
import com.talnevan.airbridge.PeerStore
import com.talnevan.airbridge.R
import com.talnevan.airbridge.TransferService

import java.util.Calendar
import java.util.Date

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Activity title with a search toggle; while searching, a single-line search field. */
@Composable
fun SearchBar(
    searching: Boolean,
    query: String,
    onQueryChange: (String) -> Unit,
    onToggle: () -> Unit,
) {
    val colors = LocalAirColors.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 22.dp, end = 12.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One onToggle both opens and closes search. The caller flips its searching flag and
        // clears the query, so this composable keeps no state of its own.
        if (searching) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(46.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(colors.surface)
                    .padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Lucide.Search, null, Modifier.size(18.dp), tint = colors.muted)

                Spacer(Modifier.width(10.dp))

                Box(Modifier.weight(1f)) {
                    // The placeholder sits in the same Box as the text field and is drawn only
                    // while the query is empty, so it disappears with the first character typed.
                    if (query.isEmpty()) {
                        Text("Search files and text", color = colors.muted, style = AirType.body)
                    }
                    BasicTextField(
                        value = query,
                        onValueChange = onQueryChange,
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = AirType.body.copy(color = colors.ink),
                        singleLine = true,
                        cursorBrush = SolidColor(colors.accent),
                    )
                }
            }
            IconAction(Lucide.X, "Close search", onToggle)
        } else {
            Text("Activity", Modifier.weight(1f), color = colors.ink, style = AirType.title)
            IconAction(Lucide.Search, "Search activity", onToggle)
        }
    }
}

/**
 * Draws one activity row. selected has three values: null outside select mode, where the row shows
 * the file icon and trailing actions, and true or false inside select mode, where a check circle
 * replaces the icon. The row gets the accent wash when it is highlighted or when selected is true.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FileRow(
    item: ListItem,
    peerName: String,
    showDivider: Boolean,
    highlighted: Boolean,
    selected: Boolean?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onMore: () -> Unit,
) {
    val context = LocalContext.current
    val colors = LocalAirColors.current
    Column {
        if (showDivider) {
            Box(Modifier.fillMaxWidth().padding(start = 78.dp).height(1.dp).background(colors.divider))
        }
        // combinedClickable sends a tap to onClick and a long press to onLongClick. The caller
        // decides whether a tap opens a file, copies text or toggles selection.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (!highlighted && selected != true) Color.Transparent else colors.accentWash)
                .combinedClickable(onLongClick = onLongClick, onClick = onClick)
                .padding(start = 14.dp, top = 10.dp, end = 6.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // For received files, this checks on the IO dispatcher whether the stored uri can
            // still be opened. produceState starts at false and is keyed on the uri, so the row
            // first renders as present and turns to missing only after the check fails. A null uri
            // or any exception thrown while opening counts as missing. A null stream from
            // openInputStream does not count as missing.
            val missing = if (item is ReceivedItem) {
                val uri = item.file.uri
                val fileContext = LocalContext.current
                produceState(false, uri) {
                    value = withContext(Dispatchers.IO) {
                        uri == null || runCatching {
                            fileContext.contentResolver.openInputStream(Uri.parse(uri))?.close()
                        }.isFailure
                    }
                }.value
            } else {
                false
            }

            // In select mode the icon becomes a check circle.
            if (selected != null) {
                SelectionIndicator(selected)
            } else {
                FileIcon(item, missing)
            }

            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                // For a text body of "\n  Meeting notes\nsecond line", the title is "Meeting
                // notes". A body made only of blank lines gives an empty title.
                val title = when (item) {
                    is ReceivedItem -> item.file.name
                    // A text entry is titled by its first non-blank line.
                    is OutgoingItem -> item.clip.body.lineSequence().firstOrNull { it.isNotBlank() }?.trim() ?: ""
                }
                Text(
                    text = title,
                    color = colors.ink,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AirType.rowTitle,
                )

                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (missing) {
                        Text(
                            text = "Missing \u00b7 ",
                            color = colors.warning,
                            maxLines = 1,
                            style = AirType.caption.copy(fontWeight = FontWeight.Medium),
                        )
                    }
                    // The direction word takes its own colour, incoming or accent, while the rest
                    // of the caption line stays muted.
                    Text(
                        text = if (item.incoming) "From " else "To ",
                        color = if (item.incoming) colors.incoming else colors.accentInk,
                        style = AirType.caption.copy(fontWeight = FontWeight.Medium),
                    )
                    // The caption reads, for example, "Laptop · 2.4 MB · 14:05". The size is left
                    // out for text entries and for missing files. Only the clock time is shown,
                    // because TransferContent already puts each row under its day header.
                    val meta = StringBuilder()
                    meta.append(peerName)
                    if (item is ReceivedItem && !missing) {
                        meta.append(" \u00b7 " + Formatter.formatShortFileSize(context, item.file.size))
                    }
                    meta.append(" \u00b7 " + DateFormat.getTimeFormat(context).format(Date(item.time)))
                    Text(
                        text = meta.toString(),
                        color = colors.muted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AirType.caption,
                    )
                }
            }

            // Trailing actions appear only outside select mode. Copy reuses onClick, which for a
            // text entry copies the body in TransferContent.
            if (selected == null) {
                if (item is OutgoingItem) {
                    IconAction(Lucide.Copy, "Copy", onClick, tint = colors.muted)
                }
                IconAction(Lucide.EllipsisVertical, "More", onMore, tint = colors.muted)
            }
        }
    }
}

@Composable
fun DeleteConfirmation(
    items: List<ListItem>,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The counts split ReceivedItem entries by their received flag, and text entries fall into
    // neither count. A selection made only of text entries therefore reaches the generic sentence.
    val received = items.count { it is ReceivedItem && it.received }
    val sent = items.count { it is ReceivedItem && !it.received }
    // A lone received file gets the short sentence. In every other case the sentences are built
    // per group and joined. trim() removes the trailing space left after the received-files
    // sentence when no sent-files sentence follows it. With one sent file, the wording switches to
    // "stays" and "it is".
    val text = when {
        items.size == 1 && received == 1 -> "The file is deleted from this phone."
        else -> buildString {
            if (received > 0) append("received file is".plural("received files are", received) + " deleted from this phone. ")
            if (sent > 0) append("file you sent stays".plural("files you sent stay", sent) +
                    " where ${if (sent == 1) "it is" else "they are"}; only the entry goes.")
            if (received == 0 && sent == 0) append("They're removed from Activity.")
        }.trim()
    }
    // The title counts every item, text entries included, while the body text counts only files.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { DialogButton("Delete", onClick = onConfirm) },
        dismissButton = { DialogButton("Cancel", onClick = onDismiss, muted = true) },
        title = {
            Text(
                "Delete " + "item".plural("items", items.size) + "?",
                style = AirType.title,
                color = LocalAirColors.current.ink,
            )
        },
        text = { Text(text, style = AirType.body, color = LocalAirColors.current.muted) },
    )
}

@Composable
fun DeviceCard(
    record: PeerRecord,
    health: DeviceHealth,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val colors = LocalAirColors.current
    // The card is held between 150dp and 200dp wide, or up to 260dp when isLargeFontScale()
    // returns true. The clip comes before clickable, so the press ripple stays inside the rounded
    // shape.
    AirCard(
        modifier = modifier
            .widthIn(min = 150.dp, max = if (isLargeFontScale()) 260.dp else 200.dp)
            .heightIn(min = 64.dp)
            .clip(RoundedCornerShape(18.dp))
            .clickable(role = Role.Button, onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        contentPadding = PaddingValues(14.dp),
    ) {
        DeviceSummary(record, health, colors)
    }
}

/** Horizontally scrolling device cards; long-press and drag a card to reorder. */
@Composable
fun DeviceList(
    devices: List<PeerRecord>,
    statuses: Map<String, DeviceStatus>,
    onDeviceClick: (PeerRecord) -> Unit,
    onAdd: () -> Unit,
    onCheck: () -> Unit,
    onReorder: () -> Unit,
) {
    val colors = LocalAirColors.current
    val haptics = LocalHapticFeedback.current
    val context = LocalContext.current
    // This is the extra distance, in pixels, that a drag must travel past half the neighbour's
    // width before a swap. It is converted from 10dp at the current density, which gives 27.5 px
    // at a density of 2.75.
    val slop = with(LocalDensity.current) { 10.dp.toPx() }
    // This is keyed on devices, so any new devices list starts again from the list's own order.
    // onReorder receives no order; a drop stores the swaps in PeerStore before it calls onReorder.
    val order = remember(devices) { mutableStateOf(devices.map { it.peer_pubkey }) }
    // draggingKey names the card under the finger, or is null when no drag is running. dragOffset
    // is that card's horizontal displacement in pixels from its slot in the row.
    val draggingKey = remember { mutableStateOf<String?>(null) }
    val dragOffset = remember { mutableFloatStateOf(0f) }
    // positions is a plain map, not Compose state. It is written from layout callbacks and read
    // only inside drag callbacks, so updating it never triggers recomposition.
    val positions = remember { mutableMapOf<String, Rect>() }
    val byKey = devices.associateBy { it.peer_pubkey }

    Column {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 14.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Your devices", Modifier.weight(1f), color = colors.ink, style = AirType.title)
            IconAction(Lucide.RefreshCw, "Check which devices are online", onCheck, tint = colors.muted)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Keys whose device is no longer in devices are skipped. They are filtered out before
            // the loop: a continue in it would give each card its own group, so a swap would
            // recreate both cards and cancel the drag.
            for (pubkey in order.value.filter { it in byKey }) {
                // getValue finds every key here, because the loop visits only keys that are
                // present in byKey.
                val record = byKey.getValue(pubkey)
                // key(pubkey) ties each card's remembered state and its pointerInput coroutine to
                // its device. A swap then moves the card instead of rebuilding it.
                key(pubkey) {
                    val dragging = draggingKey.value == pubkey
                    // translationX in graphicsLayer moves only the drawing. The layout slot, and
                    // so positions, stays at the card's place in order. zIndex draws the dragged
                    // card above its neighbours.
                    DeviceCard(
                        record = record,
                        health = healthOf(record, statuses[pubkey]),
                        onClick = { onDeviceClick(record) },
                        modifier = Modifier
                            .onGloballyPositioned { positions[pubkey] = it.boundsInParent() }
                            .zIndex(if (dragging) 1f else 0f)
                            .graphicsLayer { translationX = if (dragging) dragOffset.floatValue else 0f }
                            .pointerInput(pubkey) {
                                // The gesture starts only after a long press. The callbacks read
                                // order.value when each event arrives, so later moves see the
                                // swaps made earlier in the same drag. onDragCancel resets the
                                // offset but writes nothing to the store.
                                detectDragGesturesAfterLongPress(
                                    onDragStart = {
                                        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                                        draggingKey.value = pubkey
                                        dragOffset.floatValue = 0f
                                    },
                                    onDragEnd = {
                                        draggingKey.value = null
                                        dragOffset.floatValue = 0f
                                        val shown = order.value
                                        synchronized(PeerStore) {
                                            // On drop, the stored peers are read again while
                                            // holding a lock on PeerStore, sorted by their index
                                            // in the shown order, and written back. Peers missing
                                            // from the shown order get index -1 and sort ahead of
                                            // the rest, and the stable sort keeps them in their
                                            // old relative order.
                                            PeerStore.writePeers(context, PeerStore.readPeers(context).sortedBy { shown.indexOf(it.peer_pubkey) })
                                        }
                                        onReorder()
                                    },
                                    onDragCancel = {
                                        draggingKey.value = null
                                        dragOffset.floatValue = 0f
                                    },
                                    onDrag = { change, amount ->
                                        change.consume()
                                        dragOffset.floatValue += amount.x
                                        val current = order.value
                                        val index = current.indexOf(pubkey)
                                        val step = if (dragOffset.floatValue > 0f) 1 else -1
                                        val neighbour = current.getOrNull(index + step)
                                        val width = neighbour?.let { positions[it]?.width }
                                        // Swap once the card has passed half of its neighbour.
                                        if (index >= 0 && width != null && abs(dragOffset.floatValue) > width / 2 + slop) {
                                            // Worked swap: the card at index 1 is dragged right by
                                            // 180 px, and the neighbour at index 2 is 300 px wide.
                                            // With a 27.5 px slop the threshold is 177.5 px, so
                                            // the key moves to index 2 and the offset becomes 180
                                            // − 300 = −120. The card is then still drawn under the
                                            // finger, 120 px left of its new slot. An offset of
                                            // exactly 0 picks step −1.
                                            val reordered = current.toMutableList()
                                            reordered.removeAt(index)
                                            reordered.add(index + step, pubkey)
                                            order.value = reordered
                                            dragOffset.floatValue -= step * width
                                        }
                                    },
                                )
                            },
                    )
                }
            }

            // The Add tile sits at the end of the scrolling row, after every device card.
            val addShape = RoundedCornerShape(18.dp)
            Row(
                modifier = Modifier
                    .heightIn(min = 64.dp)
                    .clip(addShape)
                    .border(BorderStroke(1.5.dp, colors.hairline), addShape)
                    .clickable(role = Role.Button, onClick = onAdd)
                    .padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconTile(Lucide.Plus, colors.accentWash, colors.accentInk, 32.dp, 16.dp, RoundedCornerShape(16.dp))

                Text(
                    text = "Add",
                    color = colors.accentInk,
                    style = AirType.label,
                )
            }
        }
    }
}

@Composable
fun EmptyState(searching: Boolean, filter: FilterType) {
    val colors = LocalAirColors.current
    // A search message takes priority over a filter message. The All filter has its own
    // invitation, and any other filter reads "Nothing <label in lower case> yet."
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = if (searching) "Nothing matches" else "Nothing here yet",
            color = colors.ink,
            style = AirType.heading,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = when {
                searching -> "Try a different word."
                filter == FilterType.All -> "Files and text you send or receive show up here."
                else -> "Nothing ${filter.label.lowercase()} yet."
            },
            color = colors.muted,
            style = AirType.body,
        )
    }
}

/** A raised pill with an icon tile and a label, used in the send menu. */
@Composable
fun IconHeader(title: String, icon: ImageVector, onClick: () -> Unit) {
    val colors = LocalAirColors.current
    // shadow is applied before clip, so the shadow falls outside the clipped pill and is not cut
    // off.
    Row(
        modifier = Modifier
            .height(52.dp)
            .shadow(10.dp, RoundedCornerShape(18.dp))
            .clip(RoundedCornerShape(18.dp))
            .background(colors.surface)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(start = 8.dp, end = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconTile(icon, colors.accentWash, colors.accentInk, 36.dp, 18.dp, RoundedCornerShape(12.dp))
        Text(title, color = colors.ink, style = AirType.rowTitle)
    }
}

@Composable
fun WifiStatusCard(online: Boolean, onOpenSettings: () -> Unit) {
    val colors = LocalAirColors.current
    // online only switches the dot colour and the caption. The settings button is always shown.
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 18.dp, end = 16.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painterResource(R.drawable.brand_icon),
            null,
            Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)),
        )

        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(1.dp)) {
            Text(
                text = "AirBridge",
                color = colors.ink,
                style = AirType.brand,
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                StatusDot(if (online) colors.online else colors.warning)

                Text(
                    text = if (online) "Ready on Wi-Fi"
                    else "Not on Wi-Fi · sends wait for it",
                    color = colors.muted,
                    style = AirType.caption,
                )
            }
        }

        IconAction(Lucide.Settings, "Settings", onOpenSettings, background = colors.surface, size = 48.dp)
    }
}

/**
 * Root of the home screen. The device list and statuses come from the caller. The activity
 * history, transfer progress and Wi-Fi state are observed here. highlightId marks one received
 * file by its id, and initialFilter seeds the chip selection.
 */
@Composable
fun TransferContent(
    devices: List<PeerRecord>,
    statuses: Map<String, DeviceStatus>,
    onOpenSettings: () -> Unit,
    onCheckDevices: () -> Unit,
    onAddDevice: () -> Unit,
    onManageDevices: () -> Unit,
    initialFilter: FilterType,
    highlightId: Long?,
) {
    val context = LocalContext.current
    val colors = LocalAirColors.current
    // The filter starts from initialFilter, and the LaunchedEffect sets it again whenever the
    // argument changes. A chip the user picks is kept until that happens.
    val filter = remember { mutableStateOf(initialFilter) }
    LaunchedEffect(initialFilter) { filter.value = initialFilter }
    val searching = remember { mutableStateOf(false) }
    val query = remember { mutableStateOf("") }
    // Only one sheet is open at a time. Assigning a new HomeSheet replaces the current one, and
    // null closes it.
    val sheet = remember { mutableStateOf<HomeSheet?>(null) }
    // pickTarget remembers which device the file picker was opened for, because the picker's
    // result callback receives only the uris.
    val pickTarget = remember { mutableStateOf<PeerRecord?>(null) }

    // New flows are built each time the query text changes. combine re-emits the merged list
    // through activityItems whenever either table changes.
    val activity = remember(query.value) {
        val fileStore = ReceivedFileStore.get(context)
        val fileQuery = query.value.trim()
        // A query that is empty after trimming observes every row, without a LIKE filter.
        val files = if (fileQuery.isEmpty()) {
            fileStore.dao.observeAll()
        } else {
            // Escape LIKE wildcards so the query matches literally.
            fileStore.dao.search("%" + fileQuery.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%")
        }
        val clipStore = ReceivedClipStore.get(context)
        val clipQuery = query.value.trim()
        val clips = if (clipQuery.isEmpty()) {
            clipStore.dao.observeAll()
        } else {
            clipStore.dao.search("%" + clipQuery.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%")
        }
        combine(files, clips) { fileRows, clipRows -> activityItems(fileRows, clipRows) }
    }
    // Until the first emission the list is empty, so the empty state can appear before the stores
    // answer.
    val items by activity.collectAsState(initial = emptyList())
    // Both states are null when no transfer is running. Either one being non-null adds the
    // progress section.
    val incoming by IncomingTransfers.progress.collectAsState()
    val outgoing by OutgoingTransfers.state.collectAsState()

    val wifiContext = LocalContext.current
    // The initial value is taken once during the first composition. After that, only the network
    // callback updates it.
    val onWifi = remember { mutableStateOf(wifiContext.isWifiAvailable()) }
    // The callback is registered once and unregistered when the screen leaves composition. Each
    // event scans all networks again instead of inspecting only the network passed in.
    DisposableEffect(Unit) {
        val cm = wifiContext.getSystemService(ConnectivityManager::class.java)!!
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                onWifi.value = wifiContext.isWifiAvailable()
            }

            override fun onLost(network: Network) {
                onWifi.value = wifiContext.isWifiAvailable()
            }
        }
        cm.registerDefaultNetworkCallback(callback)
        onDispose { cm.unregisterNetworkCallback(callback) }
    }
    val wifi = onWifi.value

    // The destination is chosen in order: the device the picker was opened for, then the only
    // device if there is exactly one, and otherwise a sheet to choose devices. An empty result,
    // such as a cancelled picker, sends nothing, but pickTarget is still cleared.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        val peer = pickTarget.value
        pickTarget.value = null
        if (uris.isNotEmpty()) {
            when {
                peer != null -> context.startTransfer(uris, listOf(peer))
                devices.size == 1 -> context.startTransfer(uris, devices)
                else -> sheet.value = HomeSheet.SendFiles(uris)
            }
        }
    }
    val pickFiles: (PeerRecord?) -> Unit = { peer ->
        pickTarget.value = peer
        sheet.value = null
        launcher.launch("*/*")
    }

    // Filtered entries, newest first, grouped by day.
    val groups = remember(items, filter.value) {
        // Files keeps received-file entries and Text keeps text entries. Received and Sent split
        // the entries by their incoming flag.
        val visible = items.filter { entry ->
            when (filter.value) {
                FilterType.All -> true
                FilterType.Files -> entry is ReceivedItem
                FilterType.Text -> entry is OutgoingItem
                FilterType.Received -> entry.incoming
                FilterType.Sent -> !entry.incoming
            }
        }
        // now is read only when items or the filter change, so the day labels are computed at that
        // moment.
        val now = System.currentTimeMillis()
        val today = startOfDay(now)
        // today - 1 falls one millisecond before today's key, so startOfDay of it gives the key
        // that is labelled "Yesterday".
        val yesterday = startOfDay(today - 1)
        // Sorting happens before groupBy, which keeps first-seen order. Days therefore come newest
        // first, and so do the entries within each day.
        visible.sortedByDescending { it.time }
            .groupBy { startOfDay(it.time) }
            .map { (day, dayItems) ->
                val label = when (day) {
                    today -> "Today"
                    yesterday -> "Yesterday"
                    else -> {
                        val then = Calendar.getInstance()
                        then.timeInMillis = day
                        val current = Calendar.getInstance()
                        current.timeInMillis = now
                        // Older days show the day and short month name, and the year is added only
                        // when it differs from the current year.
                        DateFormat.format(
                            if (then.get(Calendar.YEAR) == current.get(Calendar.YEAR)) "d MMM" else "d MMM yyyy",
                            Date(day),
                        ).toString()
                    }
                }
                DayGroup(label, dayItems)
            }
    }

    val listState = rememberLazyListState()
    val menuOpen = remember { mutableStateOf(false) }
    // derivedStateOf changes only when the list crosses the first item, so scrolling does not
    // recompose the send button on every frame.
    val atTop = remember { derivedStateOf { listState.firstVisibleItemIndex == 0 } }
    // The selection holds entry keys rather than entries, so it survives new emissions of the list
    // as long as the keys stay the same.
    val selection = remember { mutableStateOf(emptySet<Any>()) }
    val selecting = selection.value.isNotEmpty()
    val pendingDelete = remember { mutableStateOf<List<ListItem>?>(null) }
    val scope = rememberCoroutineScope()
    // While anything is selected, Back clears the selection instead of leaving the screen.
    BackHandler(enabled = selecting) { selection.value = emptySet() }

    Box(Modifier.fillMaxSize().background(colors.background)) {
        // The bottom padding lets the last rows scroll up above the floating send button.
        LazyColumn(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            state = listState,
            contentPadding = PaddingValues(bottom = 112.dp),
        ) {
            item { WifiStatusCard(online = wifi, onOpenSettings = onOpenSettings) }
            item {
                DeviceList(
                    devices = devices,
                    statuses = statuses,
                    onDeviceClick = { sheet.value = HomeSheet.Device(it.peer_pubkey) },
                    onAdd = onAddDevice,
                    onCheck = onCheckDevices,
                    onReorder = onManageDevices,
                )
            }
            if (incoming != null || outgoing != null) {
                item { TransferStatus(incoming, outgoing) }
            }
            item {
                SearchBar(
                    searching = searching.value,
                    query = query.value,
                    onQueryChange = { query.value = it },
                    onToggle = {
                        searching.value = !searching.value
                        query.value = ""
                    },
                )
            }
            // The filter chips (the Java chip row) over the history.
            item { DispatchLambda(5, filter).invoke(null, currentComposer, 0) }
            // searching is passed as true only when search is open and the query is not blank. An
            // open but empty search box shows the filter message instead.
            if (groups.isEmpty()) {
                item { EmptyState(searching = searching.value && query.value.isNotBlank(), filter = filter.value) }
            }
            groups.forEach { group ->
                item {
                    Text(
                        group.label,
                        Modifier.padding(start = 20.dp, top = 18.dp, bottom = 6.dp),
                        color = colors.muted,
                        style = AirType.caption,
                    )
                }
                // Rows are keyed by entry.key, so remembered per-row state such as the missing
                // check and the thumbnail follows its entry. The first row of each day has no
                // divider. In select mode a tap toggles selection; otherwise it opens a received
                // file or copies a text entry.
                itemsIndexed(group.items, key = { _, entry -> entry.key }) { index, entry ->
                    FileRow(
                        item = entry,
                        peerName = entry.peerName,
                        showDivider = index > 0,
                        highlighted = entry is ReceivedItem && entry.file.id == highlightId,
                        selected = if (selecting) entry.key in selection.value else null,
                        onClick = {
                            when {
                                selecting -> toggleSelection(selection, entry)
                                entry is ReceivedItem -> context.openFile(entry)
                                entry is OutgoingItem -> context.copyToClipboard(entry.clip.body)
                            }
                        },
                        onLongClick = { toggleSelection(selection, entry) },
                        onMore = { sheet.value = HomeSheet.ItemActions(entry) },
                    )
                }
            }
        }

        if (selecting) {
            // allSelected considers only the entries visible under the current filter. With no
            // visible entries, all() is true and the bar offers "None".
            val visibleItems = groups.flatMap { it.items }
            val allSelected = visibleItems.all { it.key in selection.value }
            SelectionBar(
                count = selection.value.size,
                allSelected = allSelected,
                onCancel = { selection.value = emptySet() },
                onToggleAll = {
                    selection.value = if (visibleItems.all { it.key in selection.value }) {
                        emptySet()
                    } else {
                        visibleItems.map { it.key }.toSet()
                    }
                },
                onDelete = { pendingDelete.value = items.filter { it.key in selection.value } },
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }

        // pendingDelete is filled either from the selection bar or from an item's sheet.
        // Confirming clears the dialog and the selection before the deletion coroutine starts.
        // That coroutine uses the composition's scope and is cancelled if the screen leaves
        // composition.
        pendingDelete.value?.let { toDelete ->
            DeleteConfirmation(
                items = toDelete,
                onDismiss = { pendingDelete.value = null },
                onConfirm = {
                    pendingDelete.value = null
                    selection.value = emptySet()
                    scope.launch { context.deleteFiles(toDelete) }
                },
            )
        }

        // The send button is replaced by the selection bar while select mode is on.
        if (!selecting) {
            SendButton(
                open = menuOpen.value,
                showLabel = atTop.value,
                onToggle = { menuOpen.value = !menuOpen.value },
                onSendFiles = {
                    menuOpen.value = false
                    pickFiles(null)
                },
                onSendText = {
                    menuOpen.value = false
                    sheet.value = HomeSheet.SendText("")
                },
            )
        }

        when (val current = sheet.value) {
            is HomeSheet.Device -> {
                // The sheet state keeps only the device key, which is looked up in the current
                // devices. If that device is gone, nothing is drawn, although the state stays set.
                val record = devices.firstOrNull { it.peer_pubkey == current.pubkey }
                if (record != null) {
                    DeviceSheet(
                        record = record,
                        status = statuses[record.peer_pubkey],
                        onDismiss = { sheet.value = null },
                        onSendFiles = { pickFiles(record) },
                        onSendText = { sheet.value = HomeSheet.SendText(record.peer_pubkey) },
                        onManage = onManageDevices,
                    )
                }
            }
            is HomeSheet.SendText -> SendTextSheet(
                devices = devices,
                statuses = statuses,
                peerKey = current.peerKey,
                onDismiss = { sheet.value = null },
            )
            is HomeSheet.SendFiles -> ChooseDevicesSheet(
                title = "Send " + "file".plural("files", current.uris.size),
                devices = devices,
                statuses = statuses,
                onDismiss = { sheet.value = null },
                onSend = { peers ->
                    context.startTransfer(current.uris, peers)
                    sheet.value = null
                },
            )
            is HomeSheet.ItemActions -> ItemSheet(
                item = current.item,
                onDismiss = { sheet.value = null },
                onDelete = { pendingDelete.value = listOf(it) },
            )
            null -> Unit
        }
    }
}

/**
 * A new set is assigned on every change, so the MutableState sees a different value and
 * recomposes. Toggling b on {a} gives {a, b}, and toggling a then gives {b}.
 */
fun toggleSelection(selection: MutableState<Set<Any>>, item: ListItem) {
    selection.value = if (selection.value.contains(item.key)) {
        selection.value - item.key
    } else {
        selection.value + item.key
    }
}

@Composable
fun TransferStatus(
    incoming: IncomingProgress?,
    outgoing: SendState?,
) {
    val context = LocalContext.current
    val colors = LocalAirColors.current
    Column(
        modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("In progress", color = colors.ink, style = AirType.title)

        // Incoming and outgoing banners stack, so both show when a receive and a send overlap.
        if (incoming != null) {
            val total = incoming.total
            val done = incoming.done
            val caption = "From " + incoming.from + " \u00b7 " + Formatter.formatShortFileSize(context, done) +
                    " of " + Formatter.formatShortFileSize(context, total)
            // 512 KB done of 2 MB gives 0.25. A total of zero or less gives 0 instead of dividing
            // by zero, and done beyond total is clamped to 1.
            val progress = if (total <= 0L) 0f else (done.toDouble() / total).toFloat().coerceIn(0f, 1f)
            ProgressBanner(
                icon = Lucide.ArrowDownLeft,
                title = incoming.fileName,
                caption = caption,
                progress = progress,
                onCancel = { IncomingTransfers.cancel() },
            )
        }

        when (outgoing) {
            is SendState.Sending -> {
                val total = outgoing.totalBytes
                val sent = outgoing.sentBytes
                val caption = StringBuilder("To " + outgoing.peerName)
                // The position in the batch appears only for batches of more than one file, as in
                // "To Laptop · 2 of 3 · 1.2 MB of 4.8 MB".
                if (outgoing.count > 1) {
                    caption.append(" \u00b7 " + outgoing.index + " of " + outgoing.count)
                }
                caption.append(
                    " \u00b7 " + Formatter.formatShortFileSize(context, sent) +
                            " of " + Formatter.formatShortFileSize(context, total)
                )
                val progress = if (total <= 0L) 0f else (sent.toFloat() / total).coerceIn(0f, 1f)
                ProgressBanner(
                    icon = Lucide.ArrowUpRight,
                    title = outgoing.fileName,
                    caption = caption.toString(),
                    progress = progress,
                    onCancel = { TransferService.cancel(context) },
                )
            }
            is SendState.Waking -> StatusBanner(
                icon = Lucide.RefreshCw,
                title = "Waking " + outgoing.peerName + "\u2026",
                caption = "Starting the send in a moment.",
                warning = false,
            )
            is SendState.WaitingForWifi -> {
                val count = outgoing.count
                // A count of 0 stands for a text send, so the caption starts with "Text" instead
                // of a file count.
                val what = if (count == 0) "Text" else "file".plural("files", count)
                val caption = what + " to " + outgoing.peerName + ". " + (if (count == 1) "It'll" else "They'll") +
                        " send on " + (if (count == 1) "its" else "their") + " own when you're back on Wi-Fi."
                StatusBanner(
                    icon = Lucide.WifiOff,
                    title = "Waiting for Wi-Fi",
                    caption = caption,
                    warning = true,
                    action = BannerAction("Cancel") { TransferService.cancel(context) },
                )
            }
            is SendState.RetryScheduled -> {
                // now ticks once a second so the countdown re-renders. The LaunchedEffect restarts
                // when retryAt changes, and its loop ends when the banner leaves composition.
                val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
                LaunchedEffect(outgoing.retryAt) {
                    while (true) {
                        now.longValue = System.currentTimeMillis()
                        delay(1_000L)
                    }
                }
                // Round up so the countdown never shows 0 while still waiting.
                val seconds = ((outgoing.retryAt - now.longValue + 999L) / 1000L).coerceAtLeast(0L)
                StatusBanner(
                    icon = Lucide.RefreshCw,
                    title = outgoing.peerName + " didn't answer",
                    caption = "Trying again in $seconds s",
                    warning = false,
                    action = BannerAction("Try now") { TransferService.retryNow(context) },
                )
            }
            null -> Unit
        }
    }
}

@Composable
fun FileIcon(item: ListItem, missing: Boolean) {
    val colors = LocalAirColors.current
    // A missing file shows the warning tile whatever its type.
    if (missing) {
        IconTile(Lucide.TriangleAlert, colors.warningWash, colors.warning, 52.dp)
        return
    }
    when (item) {
        is OutgoingItem -> IconTile(
            Lucide.Type,
            colors.accentWash.copy(alpha = if (colors.isDark) 1f else 0.7f),
            colors.accentInk,
            52.dp,
        )
        is ReceivedItem -> {
            val file = item.file
            val uri = file.uri
            val isImage = file.mime.startsWith("image/")
            // Images and videos get a thumbnail when one can be loaded.
            val thumbnail = if ((isImage || file.mime.startsWith("video/")) && uri != null) {
                val thumbContext = LocalContext.current
                // produceState starts from the bitmap cached in Attachments under this uri, so a
                // row scrolled back into view shows its thumbnail at once. A 256×256 thumbnail is
                // then loaded on IO. Only a successful load updates the cache and the state, so a
                // failure keeps the cached image or null.
                produceState(Attachments[uri], uri) {
                    val loaded = withContext(Dispatchers.IO) {
                        runCatching {
                            thumbContext.contentResolver
                                .loadThumbnail(Uri.parse(uri), Size(256, 256), null)
                                .asImageBitmap()
                        }.getOrNull()
                    }
                    if (loaded != null) {
                        Attachments[uri] = loaded
                        value = loaded
                    }
                }.value
            } else {
                null
            }

            if (thumbnail != null) {
                Image(
                    thumbnail,
                    null,
                    Modifier.size(52.dp).clip(AirShapes.tile),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // When no thumbnail is available, image files get the image glyph and everything
                // else, videos included, gets the file glyph.
                IconTile(
                    if (file.mime.startsWith("image/")) Lucide.Image else Lucide.File,
                    colors.neutralWash,
                    colors.muted,
                    52.dp,
                )
            }
        }
    }
}

/** Status-panel explainer with an optional single action (e.g. Cancel / Try now). */
@Composable
fun StatusBanner(
    icon: ImageVector,
    title: String,
    caption: String,
    warning: Boolean,
    action: BannerAction? = null,
) {
    val colors = LocalAirColors.current
    AirCard(
        shape = AirShapes.card,
        color = if (warning) colors.warningSurface else colors.surface,
        contentPadding = PaddingValues(16.dp, 14.dp, 16.dp, 14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                icon,
                contentDescription = null,
                tint = if (warning) colors.warning else colors.ink,
                modifier = Modifier.size(20.dp),
            )

            Spacer(Modifier.width(14.dp))

            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = AirType.rowTitle, color = colors.ink)

                Text(
                    text = caption,
                    style = AirType.caption,
                    color = colors.muted,
                    modifier = Modifier.padding(top = 2.dp),
                )
            }

            // The action button is drawn only when the caller supplies a BannerAction.
            if (action != null) {
                AirTextButton(action.label, action.onClick, kind = ButtonKind.Plain)
            }
        }
    }
}

/** A live-transfer row with a thin progress bar. */
@Composable
fun ProgressBanner(
    icon: ImageVector,
    title: String,
    caption: String,
    progress: Float,
    onCancel: () -> Unit,
) {
    val colors = LocalAirColors.current
    AirCard(
        shape = AirShapes.card,
        contentPadding = PaddingValues(16.dp, 14.dp, 16.dp, 14.dp),
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(icon, contentDescription = null, tint = colors.accent, modifier = Modifier.size(20.dp))

                Spacer(Modifier.width(14.dp))

                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = title,
                        style = AirType.rowTitle,
                        color = colors.ink,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )

                    Text(text = caption, style = AirType.caption, color = colors.muted, maxLines = 1)
                }

                IconAction(Lucide.X, "Cancel", onCancel, tint = colors.muted)
            }

            // progress is passed as a lambda and should lie between 0 and 1. Both callers clamp it
            // before passing it in.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp).height(4.dp),
                color = colors.accent,
                trackColor = colors.hairline,
            )
        }
    }
}

@Composable
fun SelectionIndicator(selected: Boolean) {
    val colors = LocalAirColors.current
    // The outer 52dp box matches the size of FileIcon, so the row's text does not shift when
    // select mode swaps the icon for the check circle.
    Box(Modifier.size(52.dp), contentAlignment = Alignment.Center) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(26.dp)
                .clip(RoundedCornerShape(13.dp))
                .background(if (selected) colors.accent else Color.Transparent)
                .border(BorderStroke(2.dp, if (selected) colors.accent else colors.hairline), RoundedCornerShape(13.dp)),
        ) {
            if (selected) Icon(Lucide.Check, null, tint = colors.onAccent, modifier = Modifier.size(16.dp))
        }
    }
}

@Composable
fun SelectionBar(
    count: Int,
    allSelected: Boolean,
    onCancel: () -> Unit,
    onToggleAll: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier,
) {
    val colors = LocalAirColors.current
    // The background and status-bar padding let the bar sit over the top of the list and cover the
    // rows behind it.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .background(colors.background)
            .statusBarsPadding()
            .padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp),
    ) {
        IconAction(Lucide.X, "Cancel selection", onCancel, tint = colors.ink)

        Text(
            text = "$count selected",
            modifier = Modifier.weight(1f).padding(start = 4.dp),
            color = colors.ink,
            style = AirType.title,
        )

        // The label shows the action a tap will take: "None" when every visible entry is selected,
        // and "All" otherwise.
        AirTextButton(if (allSelected) "None" else "All", onToggleAll, kind = ButtonKind.Plain, height = 40.dp)

        IconAction(Lucide.Trash2, "Delete selected", onDelete, tint = colors.danger)
    }
}

/** Expanding send button with its action menu and a scrim behind it. */
@Composable
fun BoxScope.SendButton(
    open: Boolean,
    showLabel: Boolean,
    onToggle: () -> Unit,
    onSendFiles: () -> Unit,
    onSendText: () -> Unit,
) {
    val colors = LocalAirColors.current
    // The scrim fills the parent Box while the menu is open. Tapping it calls onToggle, which
    // closes the menu.
    AnimatedVisibility(
        visible = open,
        modifier = Modifier.matchParentSize(),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .background(colors.ink.copy(alpha = 0.2f))
                .clickable(onClick = onToggle)
        )
    }

    Column(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .navigationBarsPadding()
            .padding(end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.End,
    ) {
        androidx.compose.animation.AnimatedVisibility(
            visible = open,
            enter = fadeIn() + slideInVertically(initialOffsetY = { it / 2 }),
            exit = fadeOut() + slideOutVertically(targetOffsetY = { it / 2 }),
        ) {
            // The menu lists Text above Files, directly over the main button.
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                IconHeader("Text", Lucide.Type, onSendText)
                IconHeader("Files", Lucide.File, onSendFiles)
            }
        }

        // The plus turns into a close cross while the menu is open.
        val rotation = animateFloatAsState(if (open) 45f else 0f, label = "fab")
        // onClickLabel tells accessibility services whether a tap opens or closes the menu.
        // animateContentSize smooths the width change when the label appears or disappears.
        Row(
            modifier = Modifier
                .height(60.dp)
                .shadow(14.dp, RoundedCornerShape(20.dp), ambientColor = colors.accent, spotColor = colors.accent)
                .clip(RoundedCornerShape(20.dp))
                .background(colors.accent)
                .clickable(onClickLabel = if (open) "Close" else "Send", role = Role.Button, onClick = onToggle)
                .padding(horizontal = 18.dp)
                .animateContentSize(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Lucide.Plus,
                null,
                Modifier.size(24.dp).graphicsLayer { rotationZ = rotation.value },
                tint = colors.onAccent,
            )
            // The "Send" label shows only when the list is scrolled to the top and the menu is
            // closed.
            if (showLabel && !open) {
                Text(
                    text = "Send",
                    color = colors.onAccent,
                    style = AirType.button,
                )
            }
        }
    }
}

/**
 * A valid element index lies in 0 until size. For size 3, indexes 0 to 2 pass and 3 throws.
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * A position may equal size, the slot after the last element. For size 3, index 3 passes and 4
 * throws.
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * The bounds are checked before the order. from 2 and to 5 with size 4 throws
 * IndexOutOfBoundsException. from 5 and to 3 with size 6 passes the bounds check, then throws
 * IllegalArgumentException.
 */
fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

fun Context.copyToClipboard(text: String) {
    val cm = getSystemService(ClipboardManager::class.java)!!
    // The plain-text clip replaces whatever was on the clipboard before.
    cm.setPrimaryClip(ClipData.newPlainText("AirBridge", text))
    // Android 13+ shows its own confirmation; earlier versions get a toast.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) showToast("Copied")
}

/** Remove the given items: their files off disk where we own them, then the entries. */
suspend fun Context.deleteFiles(items: List<ListItem>) {
    // Entries are handled one by one in list order, and a failure to delete one file does not stop
    // the rest.
    val files = ReceivedFileStore.get(this)
    val clips = ReceivedClipStore.get(this)
    items.forEach { item ->
        when (item) {
            is ReceivedItem -> {
                val file = item.file
                val uri = file.uri?.let(Uri::parse)
                // Only files this phone received have their content deleted. For files that were
                // sent, only the history row is removed.
                if (item.received && uri != null) {
                    runCatching {
                        // Document uris go through DocumentsContract. Any other uri goes to
                        // ContentResolver.delete. Exceptions are logged and not rethrown.
                        if (DocumentsContract.isDocumentUri(this, uri)) DocumentsContract.deleteDocument(contentResolver, uri)
                        else contentResolver.delete(uri, null, null)
                    }.onFailure { Log.w("Home", "couldn't delete file: ${it.message}") }
                    // The thumbnail that FileIcon cached under this uri is dropped along with the
                    // file.
                    Attachments.remove(file.uri)
                }
                // The row is deleted even when deleting the file failed or the uri was null.
                files.dao.deleteById(file.id)
            }
            is OutgoingItem -> clips.dao.deleteById(item.clip.id)
        }
    }
}

fun Context.isWifiAvailable(): Boolean {
    val cm = getSystemService(ConnectivityManager::class.java)!!
    // This returns true if any network, not just the default one, offers Wi-Fi transport. A
    // network with no capabilities counts as false.
    return cm.allNetworks.any { network ->
        cm.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }
}

/** Open a received file with the system's "Open with" app picker. */
fun Context.openFile(item: ReceivedItem) {
    val file = item.file
    val uri = file.uri?.let(Uri::parse)
    if (uri == null) {
        showToast("This file isn't available any more")
        return
    }
    val mime = file.mime.ifBlank { "*/*" }

    // Read-only access, granted to the app that opens the file.
    val view = Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri, mime)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)

    try {
        // The chooser needs FLAG_ACTIVITY_NEW_TASK because this Context need not be an Activity.
        // The read grant set on the view intent goes to the app the user picks.
        startActivity(Intent.createChooser(view, "Open with").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (error: ActivityNotFoundException) {
        // No app on this device can handle the file.
        showToast("No app can open this file")
    } catch (error: SecurityException) {
        // Access to the file is gone.
        showToast("This file isn't available any more")
    }
}

/** Send the given files to the chosen devices. */
fun Context.startTransfer(uris: List<Uri>, peers: List<PeerRecord>) {
    // An empty list of files or devices starts no transfer. Otherwise devices are passed to
    // TransferService only by their public keys.
    if (uris.isEmpty() || peers.isEmpty()) return
    val pubkeys = peers.map { it.peer_pubkey }
    TransferService.sendFiles(this, uris, pubkeys)
}

fun Context.showToast(message: String) {
    // The toast is shown for Toast.LENGTH_SHORT and uses whatever Context the call is made on.
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
