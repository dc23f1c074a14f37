/*
 * Connects the media picker activity to Hilt. An ActivityComponentManager, created lazily,
 * supplies the component. A listener registered in the constructor injects once the context is
 * available, passing the activity cast to MediaPickerActivity, so the concrete subclass must be
 * that type or the cast throws. onCreate binds the SavedStateHandleHolder and seeds it with
 * default creation extras when it is invalid, and onDestroy clears it.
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

public abstract class Hilt_MediaPickerActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * Volatile plus componentManagerLock let componentManager() publish one manager safely to any
     * thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;
    public SavedStateHandleHolder savedStateHandleHolder;

    public final ActivityComponentManager componentManager() {
        // The first caller builds the manager inside the lock, and every later call returns it
        // without locking.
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

    public Hilt_MediaPickerActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(final Context context) {
                final Hilt_MediaPickerActivity activity = Hilt_MediaPickerActivity.this;
                // Set before injecting, so a repeated context-available callback does nothing the
                // second time.
                if (!activity.injected) {
                    activity.injected = true;
                    ((MediaPickerActivity_GeneratedInjector) activity.generatedComponent()).injectMediaPickerActivity((MediaPickerActivity)activity);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a Hilt application yields a holder here; otherwise it stays null and onDestroy
        // skips clear.
        if ((getApplication() instanceof GeneratedComponentManager)) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Hand the default creation extras to a holder that has none yet
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }
}
