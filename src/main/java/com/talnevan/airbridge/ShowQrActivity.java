/*
 * Shows a pairing QR code while a pairing coroutine runs, keeping its server, job, collector and
 * result in fields. onCreate records whether IncomingService had an instance, sets the Compose
 * content and starts the server. startServer first tears down any previous job and server socket,
 * clears the QR and returns to idle, then launches a new PairingCoroutine, so calling it again
 * restarts the session. onDestroy releases the collector, job and socket, then restarts
 * IncomingService as a foreground service if it was running when the screen opened.
 */
package com.talnevan.airbridge;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwnerKt;

import java.net.ServerSocket;

import kotlinx.coroutines.Job;

import unnamed.ComposeContent;
import unnamed.ComposeContentHelper;
import unnamed.IntroductionParams;
import unnamed.IntroductionResult;
import unnamed.Launcher;
import unnamed.PairingCoroutine;
import unnamed.QrContent;
import unnamed.QrIdleState;
import unnamed.QrState;
import unnamed.ServiceRegistration;
import unnamed.ShowQrCompanion;
import unnamed.StateFactory;
import unnamed.BaseActivity;

public final class ShowQrActivity extends BaseActivity {
    public static final ShowQrCompanion Companion = new ShowQrCompanion();

    public IntroductionParams server;
    public Job pairingSession;
    public ServiceRegistration collector;
    public PairingPayload payload;
    public IntroductionResult qrCode;

    public final MutableState state;

    public boolean incomingWasRunning;

    public ShowQrActivity() {
        this.state = StateFactory.mutableStateOf(QrIdleState.INSTANCE);
    }

    public final void setState(QrState s) {
        state.setValue(s);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        super.onCreate(bundle);

        IncomingService.Companion.getClass();
        // Captured once at creation; a non-null instance is read as the service running.
        this.incomingWasRunning = IncomingService.instance != null;

        ComposeContent content = new ComposeContent(-482455204, true, new QrContent(this, 0));
        ComposeContentHelper.setComposeContent(this, content);
        this.startServer();
    }

    @Override
    public final void onDestroy() {
        // Teardown runs in this order: close the collector, cancel the pairing job, close the
        // server socket, then bring the incoming service back.
        ServiceRegistration activeCollector = this.collector;
        if (activeCollector != null) {
            activeCollector.close();
        }

        this.collector = null;
        Job session = this.pairingSession;
        if (session != null) {
            session.cancel(null);
        }

        IntroductionParams activeServer = this.server;
        if (activeServer != null) {
            // Errors while closing are ignored so the rest of teardown still runs.
            try {
                ServerSocket socket = activeServer.server;
                if (socket != null) {
                    socket.close();
                }
            } catch (Throwable ignored) {
            }
        }

        if (this.incomingWasRunning) {
            IncomingService.Companion.getClass();
            Intent restart = new Intent(this, IncomingService.class);
            this.startForegroundService(restart);
        }

        super.onDestroy();
    }

    public final void startServer() {
        Job session = this.pairingSession;
        if (session != null) {
            session.cancel(null);
        }
        IntroductionParams activeServer = this.server;
        if (activeServer != null) {
            try {
                ServerSocket socket = activeServer.server;
                if (socket != null) {
                    socket.close();
                }
            } catch (Throwable ignored) {
            }
        }

        // The old code is cleared and the state set back to QrIdleState before the new session
        // starts, so no stale QR remains.
        this.qrCode = null;
        this.setState(QrIdleState.INSTANCE);

        Launcher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new PairingCoroutine(this, null, 16), 3);
    }
}
