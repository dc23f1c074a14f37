/*
 * Hooks the poll activity into Hilt injection. A listener set up in the constructor injects the
 * activity once, through a component built lazily on first use. This happens during
 * super.onCreate. onCreate then fetches the saved-state holder from the same manager, and
 * onDestroy clears it.
 */
package com.jalroro.kakaowork.ui.poll;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PollActivity extends AppCompatActivity implements GeneratedComponentManager {

    /**
     * Volatile so a manager created under the lock is fully visible to threads that read it
     * without the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before injecting so a repeated context-available callback cannot inject twice.
     */
    public boolean injected = false;

    public Hilt_PollActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    ((PollActivity_GeneratedInjector) generatedComponent()).injectPollActivity((PollActivity) Hilt_PollActivity.this);
                }
            }
        });
    }

    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner check stops two threads each creating one.
     */
    public final ActivityComponentManager componentManager() {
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt can build its ViewModels, keeping the original as
        // fallback.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped unless the application holds a component, leaving the holder null.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder receives the activity's default creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null whenever onCreate skipped fetching it.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
