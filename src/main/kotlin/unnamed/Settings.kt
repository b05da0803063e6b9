// The settings screen's pieces (BatteryWarningScreens.settingsScreen): the names it calls Compose
// by, its four sections, the device-name dialog, and the actions and restart blocks it builds.
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.composables.icons.lucide.ArrowLeft
import com.composables.icons.lucide.Lucide
import com.talnevan.airbridge.PeerSync
import com.talnevan.airbridge.ui.about.AboutActivity
import com.talnevan.airbridge.ui.updates.UpdatesActivity
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer as RuntimeComposer

// ---- names

object StateFactory {
    /**
     * Typing the state as Any? lets one kind of holder serve every setting, so readers cast on
     * each read. Compose's default structural policy applies, so writing a value equal to the
     * current one does not cause recomposition.
     */
    @JvmStatic fun mutableStateOf(value: Any?): MutableState<Any?> = androidx.compose.runtime.mutableStateOf(value)
}

object ButtonPaddings {
    /**
     * As a JvmField in an object, the shape is read once, when the object is first loaded, and not
     * on each use.
     */
    @JvmField val DEFAULT: Shape = Shapes.medium
}

object NavigationIcons {
    @JvmStatic fun back() = Lucide.ArrowLeft
}

/**
 * Used for the battery card's report of the app being closed in the background.
 */
object ExitInfos {
    /**
     * Passing pid 0 matches every process of the package, and a limit of 1 keeps only the newest
     * record, so the list has at most one entry. The call exists only on Android 11 and later.
     */
    @JvmStatic fun historicalExitReasons(manager: ActivityManager, packageName: String): List<*> = manager.getHistoricalProcessExitReasons(packageName, 0, 1)
}

/** The app's components under the settings screen's names. */
object UiComponents {
    /**
     * Each of these four forwards its arguments in the same order to the matching UiComponentsKt
     * function. It wraps the runtime composer with Composer.of, and the changed and defaults masks
     * pass through untouched.
     */
    @JvmStatic fun card(modifier: Modifier, shape: Shape?, color: Long, padding: androidx.compose.foundation.layout.PaddingValues?, content: Function3<*, *, *, *>,
                        composer: RuntimeComposer, changed: Int, defaults: Int) =
        UiComponentsKt.IconBox(modifier, shape, color, padding, content, Composer.of(composer), changed, defaults)

    @JvmStatic fun iconButton(icon: androidx.compose.ui.graphics.vector.ImageVector, description: String, onClick: DownloadSource, modifier: Modifier?, tint: Long,
                              background: Long, size: Float, composer: RuntimeComposer, changed: Int, defaults: Int) =
        UiComponentsKt.LabeledIcon(icon, description, onClick, modifier, tint, background, size, Composer.of(composer), changed, defaults)

    @JvmStatic fun iconBadge(icon: androidx.compose.ui.graphics.vector.ImageVector, background: Long, tint: Long, size: Float, iconSize: Float, shape: Shape?,
                             composer: RuntimeComposer, changed: Int, defaults: Int) =
        UiComponentsKt.StyledIcon(icon, background, tint, size, iconSize, shape, Composer.of(composer), changed, defaults)

    @JvmStatic fun actionButton(text: String, onClick: DownloadSource, modifier: Modifier, style: ButtonStyle?, enabled: Boolean, height: Float, shape: Shape?,
                                composer: RuntimeComposer, changed: Int, defaults: Int) =
        UiComponentsKt.ActionButton(text, onClick, modifier, style, enabled, height, shape, Composer.of(composer), changed, defaults)
}

/**
 * While the handler is enabled, a system back press goes to onBack instead of the activity's
 * default back handling.
 */
object BackHandlers {
    /** Back runs [onBack]; bit 0 of the mask leaves the handler enabled. */
    @JvmStatic fun handle(enabled: Boolean, onBack: Function0<*>, composer: RuntimeComposer, changed: Int, defaults: Int) =
        emit(composer) { BackHandler(enabled = defaults and 1 != 0 || enabled) { onBack.invoke() } }
}

/**
 * A change of key restarts the effect, so onResume runs again for the new key.
 */
object EffectsHost {
    /** Runs [onResume] each time the screen resumes; what it returns ends the effect on pause. */
    @JvmStatic fun lifecycleEffect(key: Any?, onResume: Function1<Any?, Any?>, composer: RuntimeComposer, changed: Int) = emit(composer) {
        LifecycleResumeEffect(key) {
            // Whatever onResume returns is dropped; the scope is passed in as its only argument.
            onResume.invoke(this)
            // LifecycleResumeEffect's block must end with an onPauseOrDispose result; this one
            // does nothing on pause or when it leaves the composition.
            onPauseOrDispose { }
        }
    }
}

object LaunchedEffects {
    /** Runs [block] once for [key] while the screen shows. */
    @JvmStatic fun launch(key: Any?, block: Function1<Any?, Any?>, composer: RuntimeComposer) = emit(composer) {
        // The coroutine is cancelled when the screen leaves the composition and relaunched when
        // the key changes. Its CoroutineScope is handed to block.
        LaunchedEffect(key) { block.invoke(this) }
    }
}

/**
 * The launcher is built on OpenDocumentTree. Its input is an optional starting folder, and its
 * result is the picked tree's Uri, or null when the user backs out; ReceiveState ignores anything
 * but a Uri.
 */
object Flows {
    /** A launcher for [contract], whose result goes to [onResult]. */
    @JvmStatic fun rememberLauncher(contract: SwitchState, onResult: Function1<Any?, Any?>, composer: RuntimeComposer): ActivityResultLauncher<Uri?> =
        read(composer) { rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { onResult.invoke(it) } }
}

/** The folder-picker contract (kind 0: pick a document tree). */
class SwitchState(@Suppress("UNUSED_PARAMETER") kind: Int)

object Dialogs {
    /**
     * onDismissRequest fires on back or on a tap outside the dialog, and it calls the
     * DownloadSource directly.
     */
    @JvmStatic fun show(onDismiss: DownloadSource, content: Function2<*, *, *>, composer: RuntimeComposer, changed: Int) = emit(composer) {
        // The cast relies on a composable with no parameters being callable with a composer and a
        // changed mask. That is the Function2 shape DeviceSettingsContentBlock implements.
        @Suppress("UNCHECKED_CAST")
        Dialog(onDismissRequest = { onDismiss.compute() }, content = content as @Composable () -> Unit)
    }
}

/** When the phone last closed the app while it was in the background, and whether the user swiped it away. */
class DismissInfo(@JvmField val timestamp: Long, @JvmField val swipedAway: Boolean)

// ---- sections

/** A settings section's card body: the section's content. */
class SectionContent(private val content: Function2<*, *, *>) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The row scope and the changed mask are ignored; the content is composed as a composable with
     * no parameters, as in Dialogs.show.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) { (content as @Composable () -> Unit).invoke() }
        return Unit
    }
}

/**
 * onClick is wrapped in a Callback only when present. The last mask is 0x108, plus 0x20 with no
 * onClick and 4 with no subtitle, so a row lacking both passes 0x12C.
 */
@Composable
private fun SettingsRow(title: String, subtitle: String?, onClick: (() -> Unit)?, divider: Boolean = false) =
    UiComponentsKt.DetailCard(title, null, subtitle, 0L, null, onClick?.let { Callback(it) }, divider, null, false,
        Composer.of(currentComposer), 0, 0x108 or (if (onClick == null) 0x20 else 0) or (if (subtitle == null) 4 else 0))

/**
 * The label takes the row's leftover width through weight(1f), which pushes the switch to the end.
 */
@Composable
private fun SettingsSwitch(label: String, checked: Boolean, onChange: Function1<Boolean, Any?>) =
    Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 12.dp, top = 6.dp, bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), style = TextStyles.title)
        // The unchecked cast only widens the parameter type; no value is converted.
        @Suppress("UNCHECKED_CAST")
        UiComponentsKt.ThemedSettingsRow(checked, onChange as Function1<Any?, Any?>, label, Composer.of(currentComposer), 0)
    }

/** This phone's name, which a tap opens the name dialog for. */
class ThisPhoneContent(private val deviceName: MutableState<Any?>, private val colors: AppColors, private val showDialog: MutableState<Any?>) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // deviceName must hold a String, as the cast requires. The tap only raises showDialog;
        // DismissAction and the Cancel and Save buttons lower it again.
        emit(Composer.of(composer)) { SettingsRow("Name", deviceName.value as String, { showDialog.value = true }) }
        return Unit
    }
}

/** How files and texts are received: asking first, the clipboard, the save folder and the gallery. */
class ReceivingContent(
    private val colors: AppColors, private val folderPicker: ActivityResultLauncher<Uri?>, private val context: Context,
    private val autoReceive: MutableState<Any?>, private val copyText: MutableState<Any?>, private val treeLost: MutableState<Any?>,
    private val folder: MutableState<Any?>, private val treeUri: MutableState<Any?>, private val toGallery: MutableState<Any?>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) {
            Column {
                // The switch is inverted against the stored value. It shows as on whenever
                // autoReceive is anything but true, including null.
                SettingsSwitch("Ask before receiving files", autoReceive.value != true, ContextHandler(context, autoReceive, 4))
                SettingsSwitch("Copy received text", copyText.value == true, ContextHandler(context, copyText, 3))
                SettingsSwitch("Photos and videos to the gallery", toGallery.value == true, ContextHandler(context, toGallery, 2))
                // The warning is appended only when treeLost is exactly true, giving for example
                // "Downloads · no longer reachable, pick it again".
                val lost = if (treeLost.value == true) " \u00b7 no longer reachable, pick it again" else ""
                // The picker opens at the stored tree when treeUri holds a string, or at the
                // system default when it is null. The result comes back through the launcher's
                // callback, not here.
                SettingsRow("Save files to", folder.value.toString() + lost, { folderPicker.launch(treeUri.value?.let { Uri.parse(it as String) }) }, divider = true)
            }
        }
        return Unit
    }
}

/** The battery card, with the settings that fix what it reports. */
class ReliabilityContent(
    private val activity: Activity?, private val closedRecently: Boolean, private val batteryOptOff: MutableState<Any?>,
    private val dismiss: MutableState<Any?>, private val handled: MutableState<Any?>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // batteryCard is called directly with this composer instead of through emit. dismiss must
        // hold null or a DismissInfo.
        BatteryWarningScreens.batteryCard(
            batteryOptOff.value == true, BatteryOptimizationHelper.isRestrictiveOem(), dismiss.value as DismissInfo?,
            Callback { activity?.let { BatteryOptimizationHelper.requestIgnoreBatteryOptimizations(it) } },
            Callback { activity?.let { BatteryOptimizationHelper.openAppDetailsSettings(it) } },
            Composer.of(composer), 0,
        )
        return Unit
    }
}

/** The app's own pages. */
class AppSettingsContent(private val context: Context, @Suppress("UNUSED_PARAMETER") kind: Int, private val colors: AppColors) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) {
            // Each row starts its page with an explicit Intent on the given context. Only the
            // first row draws a divider below it.
            SettingsRow("About AirBridge", null, { context.startActivity(Intent(context, AboutActivity::class.java)) }, divider = true)
            SettingsRow("Updates", null, { context.startActivity(Intent(context, UpdatesActivity::class.java)) })
        }
        return Unit
    }
}

/** The name dialog: the new name is kept, and PeerSync tells the paired devices. */
class DeviceSettingsContentBlock(
    private val colors: AppColors, private val context: Context, private val deviceName: MutableState<Any?>, private val showDialog: MutableState<Any?>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The lambda only opens a composable scope, so that Body can use remember.
        emit(Composer.of(composer)) { Body() }
        return Unit
    }

    @Composable
    private fun Body() {
        // The typed text is seeded from deviceName once, when the dialog first composes. Edits
        // stay local until Save, and a later change to deviceName does not reset them.
        val typed = androidx.compose.runtime.remember { mutableStateOf(deviceName.value as String) }
        Column(
            Modifier.fillMaxWidth().background(colors.surface).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text("This phone's name", color = colors.textPrimary.asColor(), style = TextStyles.subtitle)
            // singleLine keeps the name on one line, so Enter does not insert a newline.
            BasicTextField(
                typed.value, { typed.value = it }, Modifier.fillMaxWidth().padding(vertical = 6.dp), singleLine = true,
                textStyle = TextStyles.input.copy(color = colors.textPrimary.asColor()), cursorBrush = SolidColor(colors.accent.asColor()),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Cancel leaves the stored name and deviceName as they were.
                AirTextButton("Cancel", { showDialog.value = false }, ButtonStyle.Neutral, 48.dp, Modifier.weight(1f))
                // Save is enabled only for text that is not blank. The name is trimmed first, so "
                // Kitchen phone " is stored as "Kitchen phone". The pending flag is applied before
                // PeerSync.launchSync, and apply updates the in-memory preferences at once.
                // deviceName changes only after both writes.
                AirTextButton("Save", kind = ButtonStyle.Primary, height = 48.dp, modifier = Modifier.weight(1f), enabled = typed.value.isNotBlank(), onClick = {
                    val name = typed.value.trim()
                    context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).edit().putString("device_name", name).apply()
                    context.getSharedPreferences("airbridge.namesync", Context.MODE_PRIVATE).edit().putBoolean("pending", true).apply()
                    PeerSync.launchSync(context)
                    deviceName.value = name
                    showDialog.value = false
                })
            }
        }
    }

    /**
     * Every surface drawn through this helper gets 24 dp rounded corners.
     */
    private fun Modifier.background(color: Long) = BackgroundKt.background(this, color, RoundedCornerShape(24.dp))
}

// ---- actions and restart blocks

/** Reads again, on resume, whether the app is exempt from battery optimisation. */
class BatteryStateRefresh(private val context: Context, private val state: MutableState<Any?>) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        // The result replaces the state's value on every resume, so leaving for the system battery
        // page and coming back shows the new exemption.
        state.value = BatteryOptimizationHelper.isIgnoringBatteryOptimizations2(context)
        return Unit
    }
}

/** The app closed while on this screen is now handled: [handled] is set and the time stored. */
class ContextState(private val context: Context, private val handled: MutableState<Any?>, private val dismiss: MutableState<Any?>,
                   @Suppress("UNUSED_PARAMETER") kind: Int) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        // A null DismissInfo means there is no recorded close, and then nothing changes.
        val info = dismiss.value as DismissInfo?
        if (info != null && handled.value != true) handled.value = true
        return Unit
    }
}

/** Records that the latest close was shown (kind 23), so it is not reported again. */
class ClickHandler(@Suppress("UNUSED_PARAMETER") kind: Int, private val context: Context) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        // The time is in milliseconds since the epoch, and the write is applied asynchronously.
        context.getSharedPreferences("airbridge.whitelist", Context.MODE_PRIVATE).edit().putLong("closed_handled_at", System.currentTimeMillis()).apply()
        return Unit
    }
}

/** Keeps the folder the user picked (kind 6) and shows its name. */
class ReceiveState(private val context: Context, private val folder: MutableState<Any?>, private val lost: MutableState<Any?>,
                   private val treeUri: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") kind: Int) : Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? {
        // A cancelled picker delivers null, which is skipped, so the stored folder stays.
        if (result is Uri) {
            // The tree is stored before the reload so that reloadSaveLocation reads the new folder
            // into folder, lost and treeUri.
            SaveLocation.rememberSaveTree(context, result)
            BatteryWarningScreens.reloadSaveLocation(context, folder, lost, treeUri)
        }
        return Unit
    }
}

/** Closes the name dialog (kind 20). */
class DismissAction(private val show: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") kind: Int) : DownloadSource {
    override fun compute(): Any? {
        // Only the visibility changes; any text typed in the dialog is discarded with it.
        show.value = false
        return Unit
    }
}

/**
 * It calls settingsSection again with the title, content and flags it was built with; the changed
 * argument it receives is not used.
 */
class SettingsSectionRetry(private val title: String, private val content: androidx.compose.runtime.internal.ComposableLambda, private val flags: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = BatteryWarningScreens.settingsSection(title, content, Composer.of(composer), forced(flags))
}

/** Restarts the settings screen (kind 3). */
class ComposableUpdate(private val onBack: DownloadSource, private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The stored flags go through forced before settingsScreen runs again, and the incoming
     * changed value is ignored.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = BatteryWarningScreens.settingsScreen(onBack, Composer.of(composer), forced(flags))
}

/**
 * It keeps the battery card's arguments as plain values taken at build time, not states, so a
 * restart redraws the card with those same values.
 */
class BatteryCardUpdate(
    private val optOff: Boolean, private val canClose: Boolean, private val dismiss: DismissInfo?, private val primary: DownloadSource,
    private val secondary: DownloadSource, private val flags: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * All arguments are replayed unchanged, except that flags go through forced.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        BatteryWarningScreens.batteryCard(optOff, canClose, dismiss, primary, secondary, Composer.of(composer), forced(flags))
}
