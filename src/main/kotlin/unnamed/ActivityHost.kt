// The activity-side names that the screens' activities call, handed on to androidx.activity.
package unnamed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat

/** The activities' base: a ComponentActivity. */
open class BaseActivity : ComponentActivity() {
    fun registerForResult(contract: ActivityResultContract<String, Boolean>, callback: ActivityResultCallback<Boolean>): PermissionLauncher =
        PermissionLauncher(registerForActivityResult(contract, callback))
}

/** Asks for one runtime permission. */
class PermissionLauncher(private val launcher: ActivityResultLauncher<String>) {
    fun launch(permission: String) = launcher.launch(permission)
}

/** The request-permission contract; [kind] is the merged lambda's selector (16). */
class PermissionContract(@Suppress("UNUSED_PARAMETER") kind: Int) : ActivityResultContract<String, Boolean>() {
    private val contract = ActivityResultContracts.RequestPermission()
    override fun createIntent(context: Context, input: String) = contract.createIntent(context, input)
    override fun parseResult(resultCode: Int, intent: android.content.Intent?) = contract.parseResult(resultCode, intent)
    override fun getSynchronousResult(context: Context, input: String) = contract.getSynchronousResult(context, input)
}

/**
 * MainActivity's answer to the notification prompt (kind 3): nothing to do either way, as the app
 * works without notifications and only shows fewer of them.
 */
class PermissionResultCallback(@Suppress("UNUSED_PARAMETER") kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) = Unit
}

object PermissionChecks {
    @JvmStatic fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}

object ComposeHost {
    /** A composable `() -> Unit` is, on the JVM, the Function2 of composer and flags that [content] is. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun setContent(activity: ComponentActivity, content: ComposeContent) =
        activity.setContent(content = content as (@Composable () -> Unit))
}

/** An observable value that composition reads and the activity sets. */
class MutableValue(state: androidx.compose.runtime.MutableState<Any?>) : androidx.compose.runtime.MutableState<Any?> by state

object StateHolders {
    @JvmStatic fun create(value: Any?): MutableValue = MutableValue(mutableStateOf(value))
}
