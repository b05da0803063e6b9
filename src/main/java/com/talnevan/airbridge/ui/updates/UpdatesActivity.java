/*
 * Updates screen that links an injection component to a ViewModel. A lazily built
 * ActivityComponentHolder supplies the generated component and a ViewModelHolder. onCreate runs
 * initViewModel, which performs the base onCreate and fetches the UpdatesViewModel, then sets the
 * Compose content. onDestroy clears the extras that initViewModel stored, and the default
 * ViewModel factory is wrapped so ViewModels are built through the injected components.
 */
package com.talnevan.airbridge.ui.updates;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import kotlin.reflect.KClass;

import unnamed.ActivityComponentHolder;
import unnamed.BaseActivity;
import unnamed.ClassReferences;
import unnamed.ComponentChecks;
import unnamed.ComponentOwner;
import unnamed.ComponentViewModelFactory;
import unnamed.ComposeContent;
import unnamed.ComposeHost;
import unnamed.EntryPointComponent;
import unnamed.EntryPointLookup;
import unnamed.ErrorReporter;
import unnamed.HiltMap;
import unnamed.InjectingViewModelFactory;
import unnamed.InjectionListener;
import unnamed.RetainedComponents;
import unnamed.UpdatesContentLambda;
import unnamed.UpdatesViewModel;
import unnamed.ViewModelComponentFactory;
import unnamed.ViewModelEntryPoint;
import unnamed.ViewModelHolder;

public final class UpdatesActivity extends BaseActivity implements ComponentOwner {
    public static final int STABLE;
    public volatile ActivityComponentHolder componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    static {
        STABLE = 0;
    }

    public UpdatesActivity() {
        // Registered in the constructor so the listener is in place before any context becomes
        // available.
        addOnContextAvailableListener(new InjectionListener(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // The entry point's app and retained components feed the component factory, the
        // single-entry map serves as the key set, and the base factory must not be null.
        EntryPointComponent component = (EntryPointComponent) (ViewModelEntryPoint) EntryPointLookup.get(this, ViewModelEntryPoint.class);
        Map map = Collections.singletonMap("u33", Boolean.TRUE);
        HiltMap keys = new HiltMap(map);
        ViewModelComponentFactory componentFactory = new ViewModelComponentFactory(component.appComponent, component.retainedComponent);
        return new InjectingViewModelFactory(keys, Objects.requireNonNull(defaultFactory), componentFactory);
    }

    // Lazily creates the component holder with double-checked locking.
    public final ActivityComponentHolder componentManager() {
        // The field is volatile, so a holder built under the lock is fully visible to threads that
        // skip the lock at the first check; the second check stops two threads from each creating
        // one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentHolder(this);
                }
            }
        }
        return componentManager;
    }

    public final void initViewModel(Bundle savedInstanceState) {
        // The base onCreate runs here rather than in onCreate, so it happens after edge-to-edge is
        // enabled and before the ViewModel store is read.
        super.onCreate(savedInstanceState);
        ActivityComponentHolder components = componentManager();
        RetainedComponents retained = components.retained;
        BaseActivity owner = retained.owner;
        UpdatesActivity activity = retained.activity;
        ComponentViewModelFactory factory = new ComponentViewModelFactory(0, activity);
        ViewModelStore store = owner.getViewModelStore();
        CreationExtras extras = owner.getDefaultViewModelCreationExtras();
        final ViewModelProvider provider = new ViewModelProvider(store, factory, extras);

        final KClass key = ClassReferences.of(UpdatesViewModel.class);
        final String keyName = key.getQualifiedName();
        // Uses the same default key format as ViewModelProvider, so the store returns the existing
        // UpdatesViewModel when the activity is recreated. A class with no qualified name, such as
        // a local or anonymous one, is rejected.
        if (keyName != null) {
            ViewModelHolder viewModelHolder = ((UpdatesViewModel) provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(keyName),
                    key))
                    .holder;
            components.viewModelHolder = viewModelHolder;
            // Extras are set only while they are empty, and only when the holder reports that it
            // extends ComponentActivity; otherwise the check fails.
            if ((CreationExtras) viewModelHolder.extras == null) {
                CreationExtras activityExtras = components.activity.getDefaultViewModelCreationExtras();
                if (viewModelHolder.extendsComponentActivity) {
                    viewModelHolder.extras = activityExtras;
                    return;
                }
                ComponentChecks.fail("setExtras should only be called for an Activity that extends ComponentActivity");
            }
            return;
        }
        ErrorReporter.illegalArgument("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        initViewModel(savedInstanceState);
        UpdatesContentLambda content = new UpdatesContentLambda(this, 1);
        ComposeHost.setContent(this, new ComposeContent(269008932, true, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityComponentHolder activityComponentManager = componentManager();
        ViewModelHolder slot = activityComponentManager.viewModelHolder;
        // Clearing the extras here means the next initViewModel finds them null and stores the new
        // activity's extras.
        if (slot != null) {
            slot.extras = null;
        }
    }
}
