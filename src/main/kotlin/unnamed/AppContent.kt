package unnamed

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.talnevan.airbridge.PairingActivity
import com.talnevan.airbridge.PeerRecord
import com.talnevan.airbridge.PeerStore
import com.talnevan.airbridge.ShowQrActivity
import com.talnevan.airbridge.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * MainActivity's root content (kind 0): the main screen, TransferContent, in the app's theme, or
 * the settings screen that its settings entry opens, or, while no device is paired, the onboarding
 * sheet until it is put off. It
 * reads the paired devices from PeerStore again on every resume and after a device changes, and
 * checks which of them answer; the intent's file id and clips flag pick the highlight and filter.
 */
class AppContent(@JvmField val activity: MainActivity, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) { AppTheme { Home() } }
        return Unit
    }

    @Composable
    private fun Home() {
        val peers = remember { mutableStateOf(PeerStore.readPeers(activity)) }
        val statuses = remember { mutableStateOf(emptyMap<String, DeviceStatus>()) }
        val scope = rememberCoroutineScope()
        val refresh = {
            peers.value = PeerStore.readPeers(activity)
            val checking = peers.value
            scope.launch { statuses.value = checkDevices(checking) }
            Unit
        }
        DisposableEffect(activity) {
            val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) refresh() }
            activity.lifecycle.addObserver(observer)
            onDispose { activity.lifecycle.removeObserver(observer) }
        }
        val settings = remember { mutableStateOf(false) }
        if (settings.value) {
            BatteryWarningScreens.settingsScreen(Callback { settings.value = false }, Composer.of(currentComposer), 0)
            return
        }
        val onboarded = rememberSaveable { mutableStateOf(false) }
        if (peers.value.isEmpty() && !onboarded.value) {
            ComposeComponents.ActionSheet(
                Callback { activity.startActivity(Intent(activity, PairingActivity::class.java)) },
                Callback { activity.startActivity(Intent(activity, ShowQrActivity::class.java)) },
                Callback { onboarded.value = true },
                Composer.of(currentComposer), 0, 0,
            )
            return
        }
        TransferContent(
            devices = peers.value,
            statuses = statuses.value,
            onOpenSettings = { settings.value = true },
            onCheckDevices = refresh,
            onAddDevice = { activity.startActivity(Intent(activity, PairingActivity::class.java)) },
            onManageDevices = refresh,
            initialFilter = if (activity.openClipsState.value == true) FilterType.Text else FilterType.All,
            highlightId = activity.fileIdState.value as Long?,
        )
    }
}

/** Each device's reachability from this phone's network (the device-check job, per device). */
private suspend fun checkDevices(peers: List<PeerRecord>): Map<String, DeviceStatus> = withContext(Dispatchers.IO) {
    val subnet = runCatching { NetworkInfoProvider.detectNetwork().subnet }.getOrNull()
    peers.associate { peer ->
        val result = AirBridgeWorkerTask(subnet, peer, null).invokeSuspend(Unit) as ValuePair
        result.first as String to result.second as DeviceStatus
    }
}
