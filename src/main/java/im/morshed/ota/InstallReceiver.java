/*
 * Acts on the status the package installer reports. It shows the confirmation screen when the user
 * must act, opens the installed app on success, stays silent when the user cancels, and shows a
 * failure toast for every other status.
 */
package im.morshed.ota;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.widget.Toast;

import com.talnevan.airbridge.R;

import unnamed.IntentExtras;

/** Result receiver for the system package installer's PendingIntent. */
public final class InstallReceiver extends BroadcastReceiver {
    public static final int $stable = 8;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing status reads as STATUS_FAILURE, so it reaches the default branch and shows the
        // toast.
        switch (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
            case PackageInstaller.STATUS_PENDING_USER_ACTION: {
                Intent confirmIntent;
                // From API 33 the extra is read through IntentExtras instead of the untyped
                // getParcelableExtra.
                if (Build.VERSION.SDK_INT >= 33) {
                    confirmIntent = (Intent) IntentExtras.getIntentExtra(intent);
                } else {
                    confirmIntent = (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);
                }
                if (confirmIntent != null) {
                    // A receiver's context is not an Activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (confirmIntent != null) {
                    try {
                        context.startActivity(confirmIntent);
                    } catch (Throwable ignored) {
                        // Launching is best-effort.
                    }
                }
                break;
            }
            case PackageInstaller.STATUS_SUCCESS: {
                String packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
                // Falls back to this app's own package when the extra is absent; a package with no
                // launcher entry gives null, and then nothing is started.
                Intent launchIntent = context.getPackageManager()
                        .getLaunchIntentForPackage(packageName == null ? context.getPackageName() : packageName);
                Intent startIntent = launchIntent != null
                        ? launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        : null;
                if (startIntent != null) {
                    try {
                        context.startActivity(startIntent);
                    } catch (Throwable ignored) {
                        // Launching is best-effort.
                    }
                }
                break;
            }
            case PackageInstaller.STATUS_FAILURE_ABORTED:
                // User declined the install dialog - not an error.
                break;
            // Covers STATUS_FAILURE and every other status not handled above.
            default:
                Toast.makeText(context, R.string.kit_update_install_failed, Toast.LENGTH_LONG).show();
        }
    }
}
