package unnamed

import android.content.Context
import com.google.android.gms.tasks.OnSuccessListener

/** Hands a task's result to a Kotlin function; [kind] is the merged adapter's selector (1). */
class ListenerAdapter(@Suppress("UNUSED_PARAMETER") kind: Int, private val block: Function1<Any?, Any?>) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        block.invoke(result)
    }
}

/**
 * Kind 3: keeps the FCM token that AirBridgeApp fetched at start, where outgoing transfers read it
 * (prefs airbridge.fcm, current_token), as AirbridgeFcmService.onNewToken does for a rotated one.
 */
class Setting(@Suppress("UNUSED_PARAMETER") kind: Int, private val context: Context) : Function1<Any?, Any?> {
    override fun invoke(token: Any?): Any? {
        val preferences = context.getSharedPreferences("airbridge.fcm", Context.MODE_PRIVATE)
        val previous = preferences.getString("current_token", "").orEmpty()
        val editor = preferences.edit().putString("current_token", token as String)
        if (previous.isNotEmpty() && previous != token) editor.putString("previous_token", previous)
        editor.apply()
        return Unit
    }
}

/** The FCM token kept by [Setting], which this phone hands a peer when pairing; empty while there is none. */
fun storedFcmToken(context: Context): String = context.getSharedPreferences("airbridge.fcm", Context.MODE_PRIVATE).getString("current_token", "").orEmpty()
