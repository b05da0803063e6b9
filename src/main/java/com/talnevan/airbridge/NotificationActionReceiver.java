package com.talnevan.airbridge;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActionReceiverCompanion;
import unnamed.FileRowDeletion;
import unnamed.PendingDecision;
import unnamed.PendingDecisions;
import unnamed.a94;
import unnamed.b80;
import unnamed.bc4;
import unnamed.bp2;
import unnamed.c94;
import unnamed.f30;
import unnamed.hc4;
import unnamed.nb0;
import unnamed.u70;
import unnamed.v21;

public final class NotificationActionReceiver
extends BroadcastReceiver {
    public static final ActionReceiverCompanion Companion = new ActionReceiverCompanion();
    public final f30 scope;

    public NotificationActionReceiver() {
        bp2 job = c94.a();
        b80 dispatcher = nb0.a;
        this.scope = hc4.a(bc4.d(job, u70.h));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action.hashCode()) {
            default: {
                return;
            }
            case 985851860:
            case 1128424978: {
                if (!action.equals("com.talnevan.airbridge.ACCEPT_RECEIVE") && !action.equals("com.talnevan.airbridge.DECLINE_RECEIVE")) return;
                ConcurrentHashMap requests = PendingDecisions.requests;
                int requestId = intent.getIntExtra("request_id", -1);
                boolean accepted = v21.a(intent.getAction(), "com.talnevan.airbridge.ACCEPT_RECEIVE");
                PendingDecision decision = (PendingDecision)PendingDecisions.requests.get(requestId);
                if (decision == null) return;
                decision.accepted.set(accepted);
                decision.latch.countDown();
                return;
            }
            case 281095707:
        }
        if (!action.equals("com.talnevan.airbridge.action.DELETE_FILE_ROW")) {
            return;
        }
        long rowId = intent.getLongExtra("com.talnevan.airbridge.extra.FILE_ROW_ID", -1L);
        int notificationId = intent.getIntExtra("com.talnevan.airbridge.extra.NOTIFICATION_ID", -1);
        if (notificationId >= 0) {
            NotificationManager manager = (NotificationManager)context.getSystemService("notification");
            manager.cancel(notificationId);
        }
        if (rowId > 0L) {
            BroadcastReceiver.PendingResult pendingResult = this.goAsync();
            FileRowDeletion task = new FileRowDeletion(context, rowId, pendingResult, null, 0);
            a94.b(this.scope, null, null, task, 3);
        }
    }
}
