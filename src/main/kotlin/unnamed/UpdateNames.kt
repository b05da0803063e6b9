// The names that UpdatesActivity and the updates screen (UpdateScreens) call: the activity's
// component and view-model pieces, the screen's cards and actions, its Compose names and its
// restart blocks.
package unnamed

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import com.composables.icons.lucide.ArrowLeft
import com.composables.icons.lucide.Check
import com.composables.icons.lucide.CircleAlert
import com.composables.icons.lucide.Download
import com.composables.icons.lucide.Info
import com.composables.icons.lucide.LoaderCircle
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.PackageCheck
import com.composables.icons.lucide.RefreshCw
import com.talnevan.airbridge.ui.updates.UpdatesActivity
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import androidx.compose.runtime.Composer as RuntimeComposer

// ---- the activity's components (written by hand, as AppInjector is)

/** An Android class that holds its own component: AirBridgeApp's is AppInjector, UpdatesActivity's an [EntryPointComponent]. */
interface ComponentOwner : GeneratedComponentManager<Any>

interface ViewModelEntryPoint

/** The activity's component: the application's and the retained one. */
class EntryPointComponent(@JvmField val appComponent: AppInjector, @JvmField val retainedComponent: RetainedComponents) : ViewModelEntryPoint

class RetainedComponents(@JvmField val owner: BaseActivity, @JvmField val activity: UpdatesActivity)

/** The activity's component manager: it builds the component once and keeps the view models' holder. */
class ActivityComponentHolder(@JvmField val activity: UpdatesActivity) : GeneratedComponentManager<Any> {
    @JvmField val retained = RetainedComponents(activity, activity)
    @JvmField var viewModelHolder: ViewModelHolder? = null
    private val component by lazy { EntryPointComponent(EntryPointLookup.get(activity.applicationContext, AppInjector::class.java), retained) }

    override fun generatedComponent(): Any = component
}

/** The component of a context (its own, or the application's) as the entry point [type]. */
object EntryPointLookup {
    @JvmStatic fun <T> get(context: Context, type: Class<T>): T {
        val owner = context as? GeneratedComponentManager<*> ?: context.applicationContext as GeneratedComponentManager<*>
        return type.cast(owner.generatedComponent())
    }
}

/** The extras that an activity's view models are created with. */
class ViewModelHolder {
    @JvmField var extras: Any? = null
    @JvmField val extendsComponentActivity = true
}

/** The names of the view models that the components provide. */
class HiltMap(@JvmField val keys: Map<*, *>)

class ViewModelComponentFactory(private val app: AppInjector, @Suppress("UNUSED_PARAMETER") retained: RetainedComponents) {
    fun create(modelClass: Class<*>): ViewModel? = app.viewModel(modelClass)
}

/** Builds the view models that the components provide, and hands the others to [delegate]. */
class InjectingViewModelFactory(
    @JvmField val keys: HiltMap, private val delegate: ViewModelProvider.Factory, private val components: ViewModelComponentFactory,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        components.create(modelClass) as T? ?: delegate.create(modelClass, extras)
}

/** Builds the activity's retained view model (kind 0) through the application's component. */
class ComponentViewModelFactory(@Suppress("UNUSED_PARAMETER") kind: Int, private val activity: UpdatesActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        EntryPointLookup.get(activity.applicationContext, AppInjector::class.java).viewModel(modelClass) as T
}

/** Builds the activity's component as soon as it has a context (kind 1). */
class InjectionListener(private val activity: UpdatesActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            activity.generatedComponent()
        }
    }
}

object ComponentChecks {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun fail(message: String, value: Any?): Nothing = throw IllegalStateException(message + value)
}

/** UpdatesActivity's root content (kind 1): the updates screen in the app's theme; back finishes the activity (UiAction). */
class UpdatesContentLambda(private val activity: UpdatesActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) {
            AppTheme {
                UpdateScreens.UpdateScreen(UiAction(0, activity, UpdatesActivity::class.java, "finish", "finish()V", 0, 17), Modifier, ContentBlock.defaultBlock, ViewModelStoreMode.Own, null, Composer.of(currentComposer), 0)
            }
        }
        return Unit
    }
}

// ---- what the screen shows

class CardColors(
    @JvmField val container: Long, @JvmField val titleColor: Long, @JvmField val bodyColor: Long,
    @JvmField val badgeContent: Long, @JvmField val badgeContainer: Long, @JvmField val track: Long,
)

/** A status badge: its label and icon; the checking badge spins in its own tint. */
class IconSpec(@JvmField val label: Any?, @JvmField val icon: Any?, @JvmField val spinning: Boolean, @JvmField val tint: Any?) {
    constructor(label: String, icon: ImageVector?, @Suppress("UNUSED_PARAMETER") defaults: Int) : this(label, icon, false, null)
}

class StatusItem(
    @JvmField val colors: Any?, @JvmField val badge: Any?, @JvmField val trailingText: Any?, @JvmField val title: Any?,
    @JvmField val details: Any?, @JvmField val progress: Any?, @JvmField val progressCaption: Any?,
)

/** A notice (text, an optional title in detail, an optional icon in payload) or a list of notes (heading, subtitle, lines). */
class NoticeItem(@JvmField val text: Any?, @JvmField val detail: Any?, @JvmField val payload: Any?) {
    constructor(text: Any?, detail: Any?, payload: Any?, @Suppress("UNUSED_PARAMETER") defaults: Int) : this(text, detail, payload)
}

class ContinueAction(
    @JvmField val label: String, @JvmField val containerColor: Long, @JvmField val contentColor: Long, @JvmField val onClick: Function0<*>,
    @JvmField val icon: ImageVector?, @Suppress("UNUSED_PARAMETER") defaults: Int,
) {
    @JvmField val enabled = true
}

class CancelAction(@JvmField val label: Any?, @JvmField val color: Long, @JvmField val onClick: Any?)

class UpdateContent(@JvmField val status: Any?, @JvmField val primaryAction: Any?, @JvmField val topBarAction: Any?, @JvmField val notice: Any?, @JvmField val notes: Any?) {
    constructor(status: Any?, primaryAction: Any?, topBarAction: Any?, notice: Any?, notes: Any?, @Suppress("UNUSED_PARAMETER") defaults: Int) :
        this(status, primaryAction, topBarAction, notice, notes)
}

class NoteLine @JvmOverloads constructor(@JvmField val text: String, @JvmField val detail: String = "") {
    override fun equals(other: Any?) = other is NoteLine && other.text == text && other.detail == detail
    override fun hashCode() = text.hashCode() * 31 + detail.hashCode()
    override fun toString() = "NoteLine(text=$text, detail=$detail)"
}

/** The screen's content slot; the default shows the cards. */
class ContentBlock private constructor() {
    companion object {
        @JvmField val defaultBlock = ContentBlock()
    }
}

/** Which palette the screen takes: its own light or dark one, or one from the material theme. */
enum class ViewModelStoreMode { Own, Theme }

object UpdateIcons {
    @JvmField val back: Lazy<ImageVector> = lazy { Lucide.ArrowLeft }
    @JvmField val download: Lazy<ImageVector> = lazy { Lucide.Download }
    @JvmField val check: Lazy<ImageVector> = lazy { Lucide.Check }
    @JvmField val install: Lazy<ImageVector> = lazy { Lucide.PackageCheck }
    @JvmField val info: Lazy<ImageVector> = lazy { Lucide.Info }
    @JvmField val refresh: Lazy<ImageVector> = lazy { Lucide.RefreshCw }
    @JvmField val error: Lazy<ImageVector> = lazy { Lucide.CircleAlert }
    @JvmField val loading: Lazy<ImageVector> = lazy { Lucide.LoaderCircle }
}

/** The cancel dialog's title and text. */
object UpdateDialogSlots {
    @JvmField val title: @Composable () -> Unit = { Text("Cancel the download?") }
    @JvmField val text: @Composable () -> Unit = { Text("The update stays available to download later.") }
}

// ---- actions

class BackPressLambda(@Suppress("UNUSED_PARAMETER") kind: Int, private val onBack: Function0<*>) : Function0<Unit> {
    override fun invoke() { onBack.invoke() }
}

/** Sets a flag: 27 opens the cancel dialog, 28 closes it, 29 turns the notes' expansion over. */
class ToggleStateLambda(private val state: MutableState<Any?>, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        state.value = when (kind) { 27 -> true; 28 -> false; else -> state.value != true }
    }
}

/** Download and install: the download action (kind 3) with the offered release. */
class ViewModelCallLambda(@Suppress("UNUSED_PARAMETER") kind: Int, private val viewModel: UpdatesViewModel) : Function1<Any?, Unit> {
    override fun invoke(state: Any?) = viewModel.download((state as AvailableState).release)
}

class BoundCallLambda(private val call: Function1<Any?, *>, @Suppress("UNUSED_PARAMETER") kind: Int, private val argument: Any?) : Function0<Unit> {
    override fun invoke() { call.invoke(argument) }
}

/** A suspend block that the Java code holds as a function of (receiver, continuation). */
abstract class SuspendBody : Function2<Any?, Any?, Any?> {
    abstract suspend fun run(receiver: Any?)

    private val body: suspend (Any?) -> Unit = { run(it) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? = (body as Function2<Any?, Any?, Any?>).invoke(composer, changed)
}

/** Collects [flow] into the produced state while the lifecycle is at least [minState] (kind 3). */
class LifecycleFlowCollector(
    private val lifecycle: Lifecycle, private val minState: Lifecycle.State, private val context: CoroutineContext, private val flow: StateFlow<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?, @Suppress("UNUSED_PARAMETER") kind: Int,
) : SuspendBody() {
    @Suppress("UNCHECKED_CAST")
    override suspend fun run(receiver: Any?) {
        val state = receiver as ProduceStateScope<Any?>
        lifecycle.repeatOnLifecycle(minState) { withContext(context) { flow.collect { state.value = it } } }
    }
}

/** Runs [producer] over [state] in the effect's scope (kind 3). */
class ProducerRunner(private val producer: Function2<Any?, Any?, Any?>, private val state: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") continuation: Any?, @Suppress("UNUSED_PARAMETER") kind: Int) :
    SuspendBody() {
    override suspend fun run(receiver: Any?) = (producer as SuspendBody).run(ProducedState(state, (receiver as CoroutineScope).coroutineContext))

    private class ProducedState(state: MutableState<Any?>, override val coroutineContext: CoroutineContext) :
        ProduceStateScope<Any?>, MutableState<Any?> by state {
        override suspend fun awaitDispose(onDispose: () -> Unit): Nothing = try { awaitCancellation() } finally { onDispose() }
    }
}

/** The screen's first effect (kind 6): nothing checked yet starts a check. */
class StateEffectLambda(private val state: UpdateState, private val viewModel: UpdatesViewModel, @Suppress("UNUSED_PARAMETER") continuation: Any?,
                        @Suppress("UNUSED_PARAMETER") kind: Int) : SuspendBody() {
    override suspend fun run(receiver: Any?) {
        if (state is NotCheckedState) viewModel.checkForUpdate()
    }
}

// ---- Compose names

/** The view-model factory for an owner that has no default one. */
object ViewModelFactories {
    @JvmField val NEW_INSTANCE: ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
}

/** An animation repeated for ever. */
class InfiniteRepeat(spec: FiniteAnimationSpec<*>) {
    @Suppress("UNCHECKED_CAST")
    @JvmField val spec = infiniteRepeatable(spec as DurationBasedAnimationSpec<Float>)
}

/** A text's size fitted between [min] and [max] in steps of [step] (packed sizes). */
class AutoTextSize(@JvmField val min: Long, @JvmField val max: Long, @JvmField val step: Long)

/** An alert dialog: its buttons, title and text; the colours and shape stay the theme's. */
object AlertDialogs {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun AlertDialog(
        onDismiss: Function0<*>, confirm: Any, modifier: Modifier?, dismiss: Any?, title: Any?, text: Any?, shape: Any?,
        container: Long, iconColor: Long, titleColor: Long, textColor: Long, properties: Any?, composer: RuntimeComposer, changed: Int,
    ) = emit(composer) {
        AlertDialog(
            onDismissRequest = { onDismiss.invoke() }, confirmButton = confirm as @Composable () -> Unit, modifier = modifier ?: Modifier,
            dismissButton = dismiss as (@Composable () -> Unit)?, title = title as (@Composable () -> Unit)?, text = text as (@Composable () -> Unit)?,
        )
    }
}

// ---- the dialog's buttons and the restart blocks

/** The notice, notes, badge and card restarts (kinds 24 to 27), and the dialog's confirm button (28). */
class RestartLambda(private val flags: Int, private val kind: Int, private val first: Any?, private val second: Any?) : Function2<Any?, Any?, Any?> {
    constructor(viewModel: UpdatesViewModel, kind: Int, dialog: MutableState<*>) : this(0, kind, viewModel, dialog)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = Composer.of(composer)
        when (kind) {
            24 -> UpdateScreens.ExpandableNotes(first as ColorScheme, second as NoticeItem, c, forced(flags))
            25 -> UpdateScreens.NoticeCard(first as ColorScheme, second as NoticeItem, c, forced(flags))
            26 -> UpdateScreens.StatusCard(first as ColorScheme, second as StatusItem, c, forced(flags))
            27 -> UpdateScreens.StatusIcon(first as IconSpec, second as CardColors, c, forced(flags))
            else -> emit(c) {
                TextButton({ (first as UpdatesViewModel).cancel(); (second as MutableState<Any?>).value = false }) { Text("Cancel download") }
            }
        }
        return Unit
    }
}

/** The dialog's dismiss button (kind 2): the download goes on. */
class DialogContentLambda(private val dialog: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) { TextButton({ dialog.value = false }) { Text("Keep downloading") } }
        return Unit
    }
}

class ButtonRestartLambda(private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int, private val action: ContinueAction) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = UpdateScreens.ActionButton(action, Composer.of(composer), forced(flags))
}

class TopBarRestartLambda(
    private val colors: ColorScheme, private val onBack: Function0<*>, private val action: CancelAction?, private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = UpdateScreens.UpdatesTopBar(colors, onBack, action, Composer.of(composer), forced(flags))
}

class ScreenRestartLambda(
    private val onBack: Function0<*>, private val modifier: Modifier, private val content: ContentBlock, private val mode: ViewModelStoreMode,
    private val viewModel: UpdatesViewModel?, private val flags: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        UpdateScreens.UpdateScreen(onBack, modifier, content, mode, viewModel, Composer.of(composer), forced(flags))
}
