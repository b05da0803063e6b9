package unnamed

import com.talnevan.airbridge.ui.MainActivity

/**
 * MainActivity's root content (kind 0). The main screen, TransferContent in the app's theme, is
 * joined here as its pieces come into the build.
 */
class AppContent(@JvmField val activity: MainActivity, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = Unit
}
