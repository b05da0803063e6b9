// The updates screen's model: the update check against the manifest, the download through
// DownloadUpdateWorker on WorkManager with its progress, and the hand-over to the package installer.
package unnamed

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.compose.runtime.MutableState
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import im.morshed.ota.DownloadUpdateWorker
import im.morshed.ota.InstallReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** Where the update manifest is: the setting update_url (airbridge.settings) points the placeholder host at a real one. */
internal fun manifestUrl(context: Context): String =
    context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getString("update_url", null) ?: UPDATE_MANIFEST_URL

internal const val UPDATE_MANIFEST_URL = "https://dl.example/airbridge/latest.json"

/** What the updates screen shows: the check's outcome, and the download's progress or file. */
data class UpdateUiState(
    @JvmField val state: UpdateState = NotCheckedState,
    @JvmField val lastCheckedAt: Long = 0L,
    @JvmField val downloading: Boolean = false,
    @JvmField val progress: Float = 0f,
    @JvmField val downloadedBytes: Long = 0L,
    @JvmField val totalBytes: Long = 0L,
    @JvmField val bytesPerSecond: Long = 0L,
    @JvmField val downloadedFile: File? = null,
)

/**
 * The check's outcomes. The screen's first effect starts a check only in NotCheckedState. check()
 * sets CheckingState and then ends in Available, UpToDate or Failed. A failed download in follow
 * also sets FailedState.
 */
sealed class UpdateState

/** Nothing checked yet; the screen starts a check. */
object NotCheckedState : UpdateState()

object CheckingState : UpdateState()

/**
 * Set when the manifest's versionCode is greater than the installed longVersionCode.
 * ViewModelCallLambda reads its release to start the download.
 */
class AvailableState(@JvmField val release: UpdateManifest) : UpdateState()

/**
 * Set when the manifest's versionCode is equal to or lower than the installed one. For example,
 * manifest 41 against installed 41 gives this state.
 */
class UpToDateState(@JvmField val release: UpdateManifest) : UpdateState()

/**
 * The message comes from the check's exception (or that exception's class name), from the worker's
 * KEY_ERROR output, or is "Download failed".
 */
class FailedState(@JvmField val message: String) : UpdateState()

/** The manifest's JSON: its fields by the names UpdateManifest gives them; notesItems are lines or {text, detail}. */
fun parseManifest(json: String): UpdateManifest {
    val o = JSONObject(json)
    val items = ArrayList<NoteLine>()
    val notes = o.optJSONArray("notesItems")
    /**
     * If notesItems is missing, the bound is 0 and the loop does not run, so notes is non-null
     * whenever get is reached.
     */
    for (i in 0 until (notes?.length() ?: 0)) {
        val note = notes!!.get(i)
        // An object entry needs "text", and its detail becomes "" when absent. Any other entry,
        // such as a plain string or a number, becomes its toString with an empty detail.
        items.add(if (note is JSONObject) NoteLine(note.getString("text"), note.optString("detail")) else NoteLine(note.toString()))
    }
    /**
     * versionName, versionCode and apkUrl are required: getString and getLong throw JSONException,
     * which check() turns into FailedState. The other fields default to "" or 0.
     */
    return UpdateManifest(
        o.getString("versionName"), o.getLong("versionCode"), o.getString("apkUrl"), o.optString("channel"),
        o.optLong("releasedAt"), o.optLong("sizeBytes"), o.optString("notesText"), items,
    )
}

class UpdatesViewModel(application: Application) : AndroidViewModel(application) {
    /** The extras that the activity hands its view models (see UpdatesActivity.initViewModel). */
    @JvmField val holder = ViewModelHolder()
    private val flow = MutableStateFlow(UpdateUiState())
    @JvmField val state: StateFlow<UpdateUiState> = flow
    /**
     * Read once, at construction. installedVersion is shown, while longVersionCode is what check()
     * compares against.
     */
    private val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
    @JvmField val installedVersion: String = packageInfo.versionName ?: ""
    /**
     * The id of the last enqueued download, which cancel() uses. watch is the job collecting that
     * download's WorkInfo.
     */
    private var work: UUID? = null
    private var watch: Job? = null

    fun checkForUpdate() {
        // Runs in viewModelScope, so a check still in flight is cancelled when the view model is
        // cleared.
        viewModelScope.launch(block = UpdatesTask(this, null, 1))
    }

    /** The check (UpdatesTask): the manifest's versionCode against the installed one. */
    internal suspend fun check() {
        // Set before any network work, so the screen shows checking while the request runs.
        flow.update { it.copy(state = CheckingState) }
        val url = manifestUrl(getApplication())
        val result = withContext(Dispatchers.IO) {
            // Every failure is captured, including the require below. A 404, for example, becomes
            // an IllegalArgumentException with the message "Update check failed: HTTP 404".
            runCatching {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    require(connection.responseCode in 200..299) { "Update check failed: HTTP ${connection.responseCode}" }
                    parseManifest(connection.inputStream.readBytes().toString(Charsets.UTF_8))
                } finally {
                    // Disconnects whether parsing succeeds or throws.
                    connection.disconnect()
                }
            }
        }
        // Manifest versionCode 42 against installed 41 gives AvailableState; 41 or lower gives
        // UpToDateState.
        val next = result.fold(
            { if (it.versionCode > packageInfo.longVersionCode) AvailableState(it) else UpToDateState(it) },
            { FailedState(it.message ?: it.javaClass.simpleName) },
        )
        // lastCheckedAt is stamped after both success and failure.
        flow.update { it.copy(state = next, lastCheckedAt = System.currentTimeMillis()) }
    }

    /** Enqueues DownloadUpdateWorker for the release's file and follows its progress. */
    fun download(release: UpdateManifest) {
        val request = OneTimeWorkRequestBuilder<DownloadUpdateWorker>()
            .setInputData(workDataOf(DownloadUpdateWorker.KEY_URL to release.apkUrl)).build()
        val manager = WorkManager.getInstance(getApplication())
        manager.enqueue(request)
        work = request.id
        // totalBytes starts at the manifest's sizeBytes, so the total can show before the worker's
        // first report. A previously downloaded file is cleared.
        flow.update { it.copy(downloading = true, progress = 0f, downloadedBytes = 0L, totalBytes = release.sizeBytes, bytesPerSecond = 0L, downloadedFile = null) }
        // Cancelling the old watcher first leaves only one collector writing download progress
        // into flow.
        watch?.cancel()
        watch = viewModelScope.launch {
            manager.getWorkInfoByIdFlow(request.id).collect { info -> if (info != null) follow(info) }
        }
    }

    private fun follow(info: WorkInfo) {
        val progress = info.progress
        when (info.state) {
            // The cache/updates/update.apk path set here is the file InstallLambda reads. It is
            // the same folder UpdateDownloader fetches into.
            WorkInfo.State.SUCCEEDED -> flow.update {
                it.copy(downloading = false, progress = 1f, downloadedFile = File(File(getApplication<Application>().cacheDir, "updates"), "update.apk"))
            }
            WorkInfo.State.FAILED -> flow.update {
                // Replaces the check's state, so the release is no longer offered as available.
                it.copy(downloading = false, state = FailedState(info.outputData.getString(DownloadUpdateWorker.KEY_ERROR) ?: "Download failed"))
            }
            // Only downloading is cleared here; cancel() resets the counters itself.
            WorkInfo.State.CANCELLED -> flow.update { it.copy(downloading = false) }
            else -> if (progress.keyValueMap.isNotEmpty()) flow.update {
                it.copy(
                    progress = progress.getFloat("progress", 0f), downloadedBytes = progress.getLong("downloaded", 0L),
                    totalBytes = progress.getLong("total", it.totalBytes), bytesPerSecond = progress.getLong("speed", 0L),
                )
            }
        }
    }

    /** Stops the download; the release stays offered. */
    fun cancel() {
        // Does nothing when no download was ever enqueued.
        work?.let { WorkManager.getInstance(getApplication()).cancelWorkById(it) }
        watch?.cancel()
        // state, totalBytes and downloadedFile are left as they are, so an AvailableState still
        // offers its release.
        flow.update { it.copy(downloading = false, progress = 0f, downloadedBytes = 0L, bytesPerSecond = 0L) }
    }
}

/** The update check as the view model's scope runs it (kind 1). */
class UpdatesTask(private val viewModel: UpdatesViewModel, @Suppress("UNUSED_PARAMETER") continuation: Any?, @Suppress("UNUSED_PARAMETER") kind: Int) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.check()
}

/** Fetches the update file into cache/updates (AirBridgeWorkerTask kind 5). */
class UpdateDownloader(@JvmField val context: Context) {
    fun openConnection(url: String): HttpURLConnection = URL(url).openConnection() as HttpURLConnection

    suspend fun download(url: String, progress: DispatchLambda): File = withContext(Dispatchers.IO) {
        // Runs AirBridgeWorkerTask kind 5 on the IO dispatcher, passing progress along. Its result
        // is taken as the downloaded file.
        AirBridgeWorkerTask(this@UpdateDownloader, url, progress, null, 5).invokeSuspend(Unit) as File
    }

    /**
     * The same fallback as check(): the exception's message, or else its class's simple name.
     */
    fun errorMessageOf(e: Throwable): String = e.message ?: e.javaClass.simpleName
}

/** Install now: writes the downloaded file into an installer session, whose status goes to InstallReceiver. */
class InstallLambda(private val uiState: MutableState<*>, private val context: Context) : Function0<Unit> {
    override fun invoke() {
        // With no finished download, tapping install does nothing.
        val file = (uiState.value as UpdateUiState).downloadedFile ?: return
        val installer = context.packageManager.packageInstaller
        val id = installer.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
        installer.openSession(id).use { session ->
            session.openWrite("update.apk", 0, file.length()).use { out ->
                file.inputStream().use { it.copyTo(out) }
                // Flushes the written bytes to storage before the stream closes and the session
                // commits.
                session.fsync(out)
            }
            val status = PendingIntent.getBroadcast(
                context, id, Intent(context, InstallReceiver::class.java).setPackage(context.packageName),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            // Commits inside use, so the session object is closed only after the commit has been
            // handed over.
            session.commit(status.intentSender)
        }
    }
}
