/*
 * Hooks SecretConvoDeleteNoticeActivity into Hilt injection. The constructor adds a
 * context-available listener that injects once through the activity component. A single
 * ActivityComponentManager, created on first use, backs both that injection and onCreate's lookup
 * of the SavedStateHandleHolder. That lookup happens only when the Application is itself a
 * component manager, and onDestroy clears whatever holder was stored.
 */
package com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice;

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

public abstract class Hilt_SecretConvoDeleteNoticeActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * Volatile so the lock-free null check in componentManager() never sees a half-constructed
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Guards against injecting twice if onContextAvailable fires more than once for this instance.
     */
    public boolean injected = false;

    public Hilt_SecretConvoDeleteNoticeActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                Hilt_SecretConvoDeleteNoticeActivity activity = Hilt_SecretConvoDeleteNoticeActivity.this;
                if (!activity.injected) {
                    activity.injected = true;
                    // Casting the component to this injector interface is what links the manager
                    // to the activity's inject method.
                    SecretConvoDeleteNoticeActivity_GeneratedInjector injector = (SecretConvoDeleteNoticeActivity_GeneratedInjector) activity.generatedComponent();
                    SecretConvoDeleteNoticeActivity target = (SecretConvoDeleteNoticeActivity) activity;
                    injector.injectSecretConvoDeleteNoticeActivity();
                }
            }
        });
    }

    @NonNull
    public final ActivityComponentManager componentManager() {
        // The first check avoids locking on every call; the second, inside the lock, ensures only
        // one manager is created when two threads race here.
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
        // Falls back to the superclass factory, which is handed to Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check fails, savedStateHandleHolder remains null and onDestroy skips clearing
        // it.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
            // Only an invalid holder receives the default ViewModel creation extras; a valid one
            // keeps its current state.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The holder exists only if onCreate found the Application to be a component manager.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }

    }
}
