/*
 * Checks whether the app is exempt from the platform's battery optimizations and opens the system
 * screens where the user can grant that exemption or change the app's settings. Both screen
 * launches build a package: URI from the caller's own package name. If no activity handles the
 * action, they log the ActivityNotFoundException instead of passing it on. The manufacturer
 * helpers lowercase Build.MANUFACTURER with Locale.ROOT and use the result either to flag a listed
 * maker or to pick a settings walkthrough to show the user.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import java.util.Locale;
import java.util.Set;
import kotlin.collections.ArraysKt;

/**
 * Helpers for checking and requesting Android's battery optimization ("Doze") whitelist.
 */
public abstract class BatteryOptimizationHelper {

    private static final String TAG = "BatteryWhitelist";

    /**
     * Entries are lowercase because lookups use the lowercased manufacturer. This set does not
     * match the switch cases below: some makers listed here get only the default text, and some
     * switch cases are not in this set.
     */
    public static final Set<String> RESTRICTIVE_OEMS = ArraysKt.toSet(new String[]{"oneplus",
            "xiaomi", "redmi", "vivo", "oppo", "realme", "huawei", "honor", "meizu", "asus", "samsung"});

    /**
     * Whether the device manufacturer is one of the listed OEMs that restrict background apps.
     */
    public static boolean isRestrictiveOem() {
        String oem = Build.MANUFACTURER;
        // Calling getClass() acts as a null check, so a null manufacturer throws
        // NullPointerException here rather than inside toLowerCase.
        oem.getClass();
        String lowerCase = oem.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        return RESTRICTIVE_OEMS.contains(lowerCase);
    }

    /**
     * Returns OEM-specific instructions for whitelisting the app from background restrictions,
     * based on the device manufacturer. Returns generic instructions for other OEMs.
     */
    public static String getOemBatteryInstructions() {
        String oem = Build.MANUFACTURER;
        oem.getClass();
        String lowerCase = oem.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        String key = lowerCase; // lowercase for OEM matching
        // Several makers share one case; for example, a lowercased poco gets the same text as
        // xiaomi. Any maker without a case gets the default text.
        switch (key) {
            case "samsung":
                return "App settings \u203a Battery \u203a Unrestricted. Also remove AirBridge from Sleeping apps.";
            case "xiaomi":
            case "redmi":
            case "poco":
                return "App settings \u203a Autostart on, and Battery saver \u203a No restrictions. Then lock AirBridge in Recents.";
            case "oneplus":
            case "oppo":
            case "realme":
                return "App settings \u203a Battery usage: turn on Allow background activity and Allow auto launch. Then lock AirBridge in Recents.";
            case "vivo":
            case "iqoo":
                return "Settings \u203a Battery \u203a Background power consumption management \u203a AirBridge \u203a Allow. Then open Recents, pull down on AirBridge to lock it.";
            default:
                return "In AirBridge's app settings, allow background activity and auto launch.";
        }
    }

    public static boolean isIgnoringBatteryOptimizations2(Context context) {
        context.getClass();
        // The power service is cast to PowerManager, and getClass() throws first if the lookup
        // returned null, so the query below runs only on a real service.
        Object systemService = context.getSystemService("power");
        systemService.getClass();
        return ((PowerManager) systemService).isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static void openAppDetailsSettings(Activity activity) {
        activity.getClass();
        // The data URI names this app's package, so the details screen opens for this app.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + activity.getPackageName()));
        intent.getClass();
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no handler for ACTION_APPLICATION_DETAILS_SETTINGS", e);
        }
    }

    /**
     * Shows the system dialog asking to exempt the app from battery optimizations,
     * unless the app is already exempt.
     */
    public static void requestIgnoreBatteryOptimizations(Activity activity) {
        activity.getClass();
        Object systemService = activity.getSystemService("power");
        systemService.getClass();
        // Returning early means the request dialog is never shown once the exemption has already
        // been granted.
        if (((PowerManager) systemService).isIgnoringBatteryOptimizations(activity.getPackageName())) {
            Log.d(TAG, "already on Doze whitelist; skipping prompt");
            return;
        }
        Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS").setData(Uri.parse("package:" + activity.getPackageName()));
        intent.getClass();
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no handler for ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", e);
        }
    }
}
