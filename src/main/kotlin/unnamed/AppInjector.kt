package unnamed

import android.app.Application

/**
 * The application's singleton component, which AirBridgeApp's component manager creates once.
 * No Dagger compiler runs in this build, so the component is this class, written by hand.
 */
class AppInjector(@JvmField val application: Application)
