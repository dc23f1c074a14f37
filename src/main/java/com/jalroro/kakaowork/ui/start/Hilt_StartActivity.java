/*
 * Base class for StartActivity that connects it to Hilt's activity component; the cast in the
 * listener shows StartActivity is expected to extend it. The constructor registers a
 * context-available listener. That listener pulls the component from a lazily built
 * ActivityComponentManager, casts it to StartActivity_GeneratedInjector and injects once. onCreate
 * then fetches the manager's SavedStateHandleHolder when the application is itself a component
 * manager, and onDestroy clears it. View-model lookup goes through Hilt's activity factory.
 */
package com.jalroro.kakaowork.ui.start;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_StartActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * Generated component manager.
     */
    public volatile ActivityComponentManager componentManager;

    /**
     * Locks {@link #componentManager} singleton creation.
     */
    public final Object componentManagerLock = new Object();

    /**
     * Assigned only in onCreate, and only when the application implements
     * GeneratedComponentManager; otherwise it stays null, which is why onDestroy checks it.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Flag to track injection.
     */
    public boolean injected = false;

    public Hilt_StartActivity() {
        super();
        // Injects once, as soon as a context is available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override public void onContextAvailable(Context context) {
                // The flag makes injection a one-time step for this instance even if the callback
                // is dispatched again.
                if (!injected) {
                    injected = true;
                    // generatedComponent() creates the manager on first use; the cast throws
                    // ClassCastException if the component does not implement
                    // StartActivity_GeneratedInjector.
                    StartActivity_GeneratedInjector injector = (StartActivity_GeneratedInjector) generatedComponent();
                    StartActivity uncheckedActivity = (StartActivity) Hilt_StartActivity.this;

                    injector.injectStartActivity();
                }
            }
        });
    }

    /**
     * Returns generated {@link ActivityComponentManager}.
     */
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: volatile lets the lock-free fast path see a fully built manager,
        // and the second null check under the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Delegates through componentManager(), so the component is not built until first
        // requested.
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed as the fallback, so view models Hilt does not provide
        // still come from the normal factory.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first; in a ComponentActivity that is where context-available
        // listeners fire, so injection is done before the holder is read.
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, so the activity's default view-model
            // creation extras are supplied here.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the holder because the application is not a component
        // manager.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
