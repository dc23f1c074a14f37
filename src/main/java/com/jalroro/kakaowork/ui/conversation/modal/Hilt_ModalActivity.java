/*
 * Performs Hilt injection for ModalActivity. A context-available listener added in the constructor
 * injects once through the activity component. The component comes from an
 * ActivityComponentManager created on first request under a lock. The same manager provides the
 * SavedStateHandleHolder in onCreate, and onDestroy clears that holder once the activity is torn
 * down.
 */
package com.jalroro.kakaowork.ui.conversation.modal;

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

public abstract class Hilt_ModalActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * Volatile makes the unlocked read in componentManager() safe against seeing a partly built
     * object.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Flipped before injecting, so repeated context callbacks leave dependencies injected once.
     */
    public boolean injected = false;

    public Hilt_ModalActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                Hilt_ModalActivity activity = Hilt_ModalActivity.this;
                if (!activity.injected) {
                    activity.injected = true;
                    // The activity component must implement ModalActivity_GeneratedInjector for
                    // this cast to succeed.
                    ModalActivity_GeneratedInjector injector = (ModalActivity_GeneratedInjector) activity.generatedComponent();
                    ModalActivity target = (ModalActivity) activity;
                    injector.injectModalActivity();
                }
            }
        });
    }

    @NonNull
    public final ActivityComponentManager componentManager() {
        // Checks null outside and inside the lock, so concurrent first calls still produce a
        // single manager.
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
        // The superclass default factory is supplied to Hilt's activity factory as its wrapped
        // delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holder setup depends on the Application being a component manager; otherwise the field
        // stays null.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
            // Default creation extras are attached only when the holder reports itself invalid.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Skips clearing when no holder was obtained in onCreate.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }

    }
}
