/*
 * Launch screen host whose Compose content reads two observable states that incoming intents
 * update: a file id and a flag to open the clips tab. Intents are handled both at creation and
 * whenever the running activity receives a new one. Every resume starts a fresh background thread.
 */
package com.talnevan.airbridge.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import unnamed.AppContent;
import unnamed.BaseActivity;
import unnamed.ComposeContent;
import unnamed.ComposeHost;
import unnamed.MutableValue;
import unnamed.PermissionChecks;
import unnamed.PermissionContract;
import unnamed.PermissionLauncher;
import unnamed.PermissionResultCallback;
import unnamed.ResumeRunnable;
import unnamed.StateHolders;

/**
 * Single Activity host: installs the Compose tree, requests the notification
 * permission on Android 13+ and reads the launch Intent's extras.
 */
public final class MainActivity extends BaseActivity {
    public static final int STABLE;
    public final MutableValue fileIdState = StateHolders.create(null);
    public final MutableValue openClipsState = StateHolders.create(Boolean.FALSE);
    public final PermissionLauncher notificationPermissionLauncher;

    static {
        STABLE = 0;
    }

    public MainActivity() {
        PermissionResultCallback callback = new PermissionResultCallback(3);
        notificationPermissionLauncher = registerForResult(new PermissionContract(16), callback);
    }

    /**
     * A missing FILE_ID reads as -1, and any value of zero or less counts as absent and leaves the
     * previous id in place; for example, 42 sets the state to 42L while 0 changes nothing. The
     * clips flag is only ever switched on here, never back off.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) return;
        Number fileId = intent.getLongExtra("com.example.airbridge.extra.FILE_ID", -1L);
        if (fileId.longValue() <= 0L) fileId = null;
        if (fileId != null) {
            Long l = fileId.longValue();
            fileIdState.setValue(l);
        }
        boolean openClips = intent.getBooleanExtra("com.example.airbridge.extra.OPEN_CLIPS_TAB", false);
        if (openClips) openClipsState.setValue(Boolean.TRUE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // POST_NOTIFICATIONS is a runtime permission only from API 33. A check result of 0 means
        // granted, so the prompt appears only while the permission is still missing.
        if (Build.VERSION.SDK_INT >= 33) {
            final int granted = PermissionChecks.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS");
            if (granted != 0) {
                notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            }
        }
        handleIntent(getIntent());
        AppContent content = new AppContent(this, 0);
        ComposeHost.setContent(this, new ComposeContent(1615189308, true, content));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first so that later getIntent calls return this intent rather than the launch
        // one.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        new Thread(new ResumeRunnable(14, this)).start();
    }
}
