package im.morshed.ota

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import unnamed.DispatchLambda
import unnamed.EntryPointLookup
import unnamed.UpdateDownloader

/**
 * Downloads an update from the URL in its input data; on failure the error message is
 * returned under [KEY_ERROR].
 */
class DownloadUpdateWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A missing URL fails with no error data.
        val url = inputData.getString(KEY_URL) ?: return Result.failure()
        val source = EntryPointLookup.get(applicationContext, UpdateSource::class.java)
        return try {
            // Progress goes to the worker's progress data (DispatchLambda case 3).
            source.newUpdateDownloader().download(url, DispatchLambda(3, this))
            Result.success()
        } catch (e: Exception) {
            Result.failure(
                workDataOf(
                    KEY_ERROR to source.newUpdateDownloader().errorMessageOf(e),
                )
            )
        }
    }

    /** Entry point through which the worker obtains its [UpdateDownloader]. */
    interface UpdateSource {
        fun newUpdateDownloader(): UpdateDownloader
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_ERROR = "error"
    }
}
