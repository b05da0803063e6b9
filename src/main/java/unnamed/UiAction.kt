package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast
import com.talnevan.airbridge.IncomingService
import com.talnevan.airbridge.PairingActivity
import com.talnevan.airbridge.PairingPayload
import com.talnevan.airbridge.PeerRecord
import com.talnevan.airbridge.PeerStore
import com.talnevan.airbridge.PhoneIntroduction
import com.talnevan.airbridge.ShowQrActivity
import com.talnevan.airbridge.ui.about.AboutActivity

/**
 * The bound receiver g is cast to a different type for each kind, and a mismatch throws
 * ClassCastException. Action branches return Unit.
 */
class UiAction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val kind: Int) : ds0(arity, flags, owner, receiver, name, signature), DownloadSource {
    override fun compute(): Any? {
        val a = Unit
        val g = this.g

        when (kind) {
            0 -> {
                (g as AboutActivity).finish()
                return a
            }

            else -> {
                (g as android.app.Activity).finish()
                return a
            }
        }
    }
}
