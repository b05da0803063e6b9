package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import im.morshed.ota.DownloadUpdateWorker

/**
 * The application's singleton component, which AirBridgeApp's component manager creates once.
 * No Dagger compiler runs in this build, so the component is this class, written by hand: it is
 * the entry point that DownloadUpdateWorker asks for, and it builds the app's view models.
 */
class AppInjector(@JvmField val application: Application) : DownloadUpdateWorker.UpdateSource {
    override fun newUpdateDownloader() = UpdateDownloader(application)

    /** The view model of [modelClass] that this component provides, or null. */
    fun viewModel(modelClass: Class<*>): ViewModel? = if (modelClass == UpdatesViewModel::class.java) UpdatesViewModel(application) else null
}
