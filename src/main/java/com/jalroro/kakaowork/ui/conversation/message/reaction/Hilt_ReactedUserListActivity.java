/*
 * Injects dependencies into an activity through Hilt. The constructor registers a listener that
 * runs injection once, as soon as a context is available, using the activity component. That
 * component comes from a lazily created ActivityComponentManager, which also supplies the
 * SavedStateHandleHolder used in onCreate. onDestroy clears that holder, so its saved state lives
 * only as long as this activity.
 */
package com.jalroro.kakaowork.ui.conversation.message.reaction;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ReactedUserListActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * Volatile, so a thread that skips the lock in componentManager() still sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Set before injecting, so a later context-available callback on the same instance does not
     * inject a second time.
     */
    public boolean injected = false;

    public Hilt_ReactedUserListActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                Hilt_ReactedUserListActivity activity = Hilt_ReactedUserListActivity.this;
                if (!activity.injected) {
                    activity.injected = true;
                    // The component is cast to the injector interface; if it does not implement
                    // it, a ClassCastException is thrown here.
                    ReactedUserListActivity_GeneratedInjector injector = (ReactedUserListActivity_GeneratedInjector) activity.generatedComponent();
                    ReactedUserListActivity target = (ReactedUserListActivity) activity;
                    injector.injectReactedUserListActivity();
                }
            }
        });
    }

    @NonNull
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from building two managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed to Hilt's activity factory, which wraps it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the Application is not a component manager, the holder stays null, which is why
        // onDestroy checks it for null.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
            // An invalid holder is given the default creation extras before any ViewModel reads
            // its saved state.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped setting up the holder.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }

    }
}
