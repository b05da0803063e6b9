package com.talnevan.airbridge;

import android.app.Application;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import unnamed.AppInjector;
import unnamed.Encoder2;
import unnamed.ListenerAdapter;
import unnamed.NetworkInfoProvider;
import unnamed.Setting;
import unnamed.f8;
import unnamed.ik0;
import unnamed.lf4;
import unnamed.ts0;
import unnamed.xr2;
import unnamed.yh;
import unnamed.yr2;

public final class AirBridgeApp
extends Application
implements ts0 {
    public static final int $stable = 0;
    public boolean initialized = false;
    public final yh lazyComponent;

    public AirBridgeApp() {
        this.lazyComponent = new yh(new Encoder2(13, this));
    }

    @Override
    public final Object a() {
        return this.lazyComponent.a();
    }

    public final void ensureInitialized() {
        if (!this.initialized) {
            this.initialized = true;
            ((AppInjector)this.a()).getClass();
        }
        super.onCreate();
    }

    @Override
    public final void onCreate() {
        this.ensureInitialized();
        List entries = NetworkInfoProvider.entries;
        NetworkInfoProvider.appContext = this.getApplicationContext();
        try {
            FirebaseMessaging firebaseMessaging;
            synchronized (FirebaseMessaging.class) {
                firebaseMessaging = FirebaseMessaging.getInstance(ik0.b());
            }
            xr2 tokenSource = new xr2();
            firebaseMessaging.f.execute(new f8(firebaseMessaging, 23, tokenSource));
            lf4 tokenTask = tokenSource.a;
            ListenerAdapter listener = new ListenerAdapter(1, new Setting(3, this));
            tokenTask.c(yr2.a, listener);
            return;
        }
        catch (Throwable ignored) {
            return;
        }
    }
}
