/*
 * Connects the media picker pager activity to Hilt. The component comes from an
 * ActivityComponentManager built on first request under a lock. A context-available listener from
 * the constructor triggers a one-time, no-argument injection call. onCreate attaches the manager's
 * SavedStateHandleHolder, filling in default creation extras when the holder is invalid, and
 * onDestroy clears the holder again. The ViewModel factory wraps the superclass default.
 */
package com.jalroro.kakaowork.ui.mediapicker;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MediaPickerPagerActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * Assigned only inside the lock and volatile, so no thread can read a partly built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;
    public SavedStateHandleHolder savedStateHandleHolder;

    public final ActivityComponentManager componentManager() {
        // The outer check avoids locking on later calls, and the inner check prevents a duplicate
        // manager when two threads race on the first call.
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
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public Hilt_MediaPickerPagerActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(final Context context) {
                final Hilt_MediaPickerPagerActivity activity = Hilt_MediaPickerPagerActivity.this;
                // The flag limits injection to the first dispatch of the listener.
                if (!activity.injected) {
                    activity.injected = true;
                    ((MediaPickerPagerActivity_GeneratedInjector) activity.generatedComponent()).injectMediaPickerPagerActivity();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a Hilt application the holder is never fetched, so it stays null for onDestroy's
        // check.
        if ((getApplication() instanceof GeneratedComponentManager)) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Hand the default creation extras to a holder that has none yet
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }
}
