/*
 * Starts the app: on the first start it looks up the Hilt component, stores the application
 * context in a static field on NetworkInfoProvider, and asks Firebase Messaging for the device
 * token. It attaches a success listener built around this instance to that request. Any throwable
 * from the Firebase step is caught, so onCreate returns normally even when messaging cannot start.
 */
package com.talnevan.airbridge;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.AppInjector;
import unnamed.ListenerAdapter;
import unnamed.NetworkInfoProvider;
import unnamed.Setting;

public final class AirBridgeApp
extends Application
implements GeneratedComponentManager {
    public static final int $stable = 0;
    public boolean initialized = false;
    public final ApplicationComponentManager lazyComponent;

    public AirBridgeApp() {
        // The supplier runs only when the component is first requested, and it builds an
        // AppInjector around this application.
        this.lazyComponent = new ApplicationComponentManager(() -> new AppInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.lazyComponent.generatedComponent();
    }

    public final void ensureInitialized() {
        // The flag limits the component lookup to the first call, while super.onCreate runs on
        // every call.
        if (!this.initialized) {
            this.initialized = true;
            ((AppInjector)this.generatedComponent()).getClass();
        }
        super.onCreate();
    }

    @Override
    public final void onCreate() {
        this.ensureInitialized();
        NetworkInfoProvider.appContext = this.getApplicationContext();
        try {
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            Task tokenTask = firebaseMessaging.getToken();
            ListenerAdapter listener = new ListenerAdapter(1, new Setting(3, this));
            tokenTask.addOnSuccessListener(listener);
            return;
        }
        catch (Throwable ignored) {
            return;
        }
    }
}
