/*
 * Hosts the QR pairing screen. It asks for camera permission, binds a camera preview when a view
 * is set and permission is granted, and turns a readable pairing code into a pairing run. A
 * MutableState holding a ScannerState drives the Compose UI, and an AtomicBoolean gate admits one
 * scanned code at a time. onQrScanned parses the text, posts the payload to the UI thread and
 * launches the pairing work in the lifecycle scope. resetScanner clears the pending pairing,
 * reopens the gate and rebinds the camera. onDestroy shuts down the camera executor and closes the
 * lazily created scanner.
 */
package com.talnevan.airbridge;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.common.util.concurrent.ListenableFuture;
import androidx.camera.view.PreviewView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;

import unnamed.BatteryOptimizationHelper;
import unnamed.Launcher;
import unnamed.PermissionChecks;
import unnamed.PermissionResultCallback;
import unnamed.ValueTriple;
import unnamed.DefaultProvider;
import unnamed.DispatchCallback;
import unnamed.ComposeContent;
import unnamed.ScannerClient;
import unnamed.ActivityCoroutineBlock;
import unnamed.ComposeContentHelper;
import unnamed.ScannerState;
import unnamed.IdleState;
import unnamed.ReadyState;
import unnamed.UiRunnable;
import unnamed.ScannerHandle;
import unnamed.CameraBindTask;
import unnamed.PermissionContract;
import unnamed.LazyValue;
import unnamed.PermissionLauncher;
import unnamed.PairingActivityCompanion;
import unnamed.PairingContent;
import unnamed.StateFactory;
import unnamed.BaseActivity;

/**
 * Scans the pairing QR with CameraX and starts pairing once a valid pairing code is read.
 */
public final class PairingActivity extends BaseActivity {
    public static final PairingActivityCompanion Companion = new PairingActivityCompanion();

    /**
     * Current ScannerState read by the UI; it starts as IdleState and changes through setState.
     */
    public final MutableState state;
    public final LazyValue scannerState;
    /**
     * True while a scanned code is being handled. In this class only the parse-failure path and
     * resetScanner set it back to false, so a successfully parsed code blocks further scans until
     * a reset.
     */
    public final AtomicBoolean processing;

    public final PermissionLauncher permissionLauncher;
    public ExecutorService cameraExecutor;

    public ProcessCameraProvider cameraProvider;
    /**
     * bindCamera does nothing while this is null.
     */
    public PreviewView previewView;
    public ValueTriple pendingPairing;
    /**
     * Set when the permission prompt is launched. Once set, a denied permission with no rationale
     * to show opens the app settings page instead of prompting again.
     */
    public boolean permissionRequested;

    public PairingActivity() {
        super();
        this.state = StateFactory.mutableStateOf(IdleState.INSTANCE);
        this.processing = new AtomicBoolean(false);
        this.scannerState = new LazyValue(new DefaultProvider(15));

        PermissionContract contract = new PermissionContract(16);
        PermissionResultCallback handler = new PermissionResultCallback(3);
        // The launcher is registered in the constructor, before onCreate runs.
        this.permissionLauncher = this.registerForResult(contract, handler);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        super.onCreate(bundle);

        cameraExecutor =  Executors.newSingleThreadExecutor();

        cameraExecutor.execute(new DispatchCallback(15, this));

        ComposeContentHelper.setComposeContent(
                this,
                new ComposeContent(-1643080898, true, new PairingContent(this, 0))
        );

        // 0 is PackageManager.PERMISSION_GRANTED; with camera access already allowed, nothing more
        // happens here.
        if (PermissionChecks.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            return;
        } else if (permissionRequested && !shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
            BatteryOptimizationHelper.openAppDetailsSettings(this);
        } else {
            permissionRequested = true;
            permissionLauncher.launch("android.permission.CAMERA");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        cameraExecutor.shutdown();
        ((ScannerHandle) (ScannerClient) scannerState.getValue()).close();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Start a fresh scan when coming back in the ready state.
        if (Intrinsics.areEqual((ScannerState) state.getValue(), ReadyState.INSTANCE)
                && PermissionChecks.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            resetScanner();
        }
    }

    /**
     * The gate is reopened and the state set back to Idle before binding, so the next decoded code
     * is accepted. Binding only happens if camera access is still granted.
     */
    public final void resetScanner() {
        pendingPairing = null;
        processing.set(false);
        setState(IdleState.INSTANCE);
        if (PermissionChecks.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            bindCamera();
        }
    }

    /** A QR was decoded. Parse it as a pairing payload, then start pairing with it. */
    public final void onQrScanned(String raw) {
        // compareAndSet lets only one caller move the gate from false to true, even if several
        // frames decode a code at once.
        if (!processing.compareAndSet(false, true)) {
            return; // a pairing is already in flight
        }

        PairingPayload p;

        try {
            PairingPayload.Companion companion = PairingPayload.Companion;
            p = (PairingPayload) PairingPayload.json.decode(raw, companion.serializer());
        } catch (Throwable e) {
            Log.w("PairingActivity", "QR is not an AirBridge pairing code", e);
            // Reopening the gate lets a later frame try again; nothing else changes on an
            // unreadable code.
            processing.set(false);
            return;
        }

        // The UI update carrying the parsed payload is posted before the pairing coroutine is
        // launched.
        runOnUiThread(new UiRunnable(this, 29, p));

        Launcher.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                null,
                null,
                new ActivityCoroutineBlock(p, this, null),
                3
        );
    }

    public final void setState(ScannerState xs) {
        state.setValue(xs);
    }

    public final void bindCamera() {
        PreviewView view = previewView;
        // Without a preview view there is nothing to bind, and the call is dropped rather than
        // deferred.
        if (view == null) {
            return;
        }

        ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(this);
        providerFuture.getClass();
        // The listener runs on the main executor once the provider is ready and binds to the view
        // captured here, not whatever previewView holds later.
        providerFuture.addListener(new CameraBindTask(providerFuture, this, view, 12), this.getMainExecutor());
    }
}
