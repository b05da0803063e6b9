/*
 * Handles taps on notification actions. Accept and decline complete a pending receive decision
 * waiting in PendingDecisions. The delete-row action cancels its notification and then removes the
 * file row on a coroutine. Each receiver instance owns a scope built from a fresh Job and the
 * shared TaskDispatchers dispatcher, and deletion runs in it after goAsync.
 */
package com.talnevan.airbridge;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import unnamed.ActionReceiverCompanion;
import unnamed.CoroutineContexts;
import unnamed.FileRowDeletion;
import unnamed.JobFactory;
import unnamed.KeyStore2;
import unnamed.Launcher;
import unnamed.PendingDecision;
import unnamed.PendingDecisions;
import unnamed.TaskDispatchers;

public final class NotificationActionReceiver
extends BroadcastReceiver {
    public static final ActionReceiverCompanion Companion = new ActionReceiverCompanion();
    public final CoroutineScope scope;

    public NotificationActionReceiver() {
        Job job = JobFactory.create();
        CoroutineDispatcher dispatcher = TaskDispatchers.dispatcher;
        this.scope = KeyStore2.createScope(CoroutineContexts.plus(job, dispatcher));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        // Actions are first narrowed by hashCode and then confirmed with equals, because different
        // strings can share a hash.
        switch (action.hashCode()) {
            default: {
                return;
            }
            case 2075320411:
            case 542211691: {
                if (!action.equals("com.talnevan.airbridge.ACCEPT_RECEIVE") && !action.equals("com.talnevan.airbridge.DECLINE_RECEIVE")) return;
                ConcurrentHashMap requests = PendingDecisions.requests;
                // A missing extra looks up key -1; an unknown or already removed id simply
                // returns.
                int requestId = intent.getIntExtra("request_id", -1);
                boolean accepted = Intrinsics.areEqual(intent.getAction(), "com.talnevan.airbridge.ACCEPT_RECEIVE");
                PendingDecision decision = (PendingDecision)PendingDecisions.requests.get(requestId);
                if (decision == null) return;
                // The choice is stored before countDown, so the thread released by the latch reads
                // the final accepted value.
                decision.accepted.set(accepted);
                decision.latch.countDown();
                return;
            }
            // This case leaves the switch and reaches the equals check for the delete action
            // below.
            case 1850716066:
        }
        if (!action.equals("com.talnevan.airbridge.action.DELETE_FILE_ROW")) {
            return;
        }
        // Both extras default to -1. The notification is cancelled for any id of 0 or more, but
        // deletion needs a row id of at least 1, so a missing row id only clears the notification.
        long rowId = intent.getLongExtra("com.talnevan.airbridge.extra.FILE_ROW_ID", -1L);
        int notificationId = intent.getIntExtra("com.talnevan.airbridge.extra.NOTIFICATION_ID", -1);
        if (notificationId >= 0) {
            NotificationManager manager = (NotificationManager)context.getSystemService("notification");
            manager.cancel(notificationId);
        }
        if (rowId > 0L) {
            // goAsync keeps the broadcast alive after onReceive returns. The pending result is
            // handed to the deletion task.
            BroadcastReceiver.PendingResult pendingResult = this.goAsync();
            FileRowDeletion task = new FileRowDeletion(context, rowId, pendingResult, null, 0);
            Launcher.launch(this.scope, null, null, task, 3);
        }
    }
}
