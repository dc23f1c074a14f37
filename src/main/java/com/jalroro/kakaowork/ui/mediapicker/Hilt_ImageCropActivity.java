/*
 * Connects the crop activity to Hilt. An ActivityComponentManager, built on first use, owns the
 * component, and a listener added in the constructor runs injection once the activity's context
 * becomes available. onCreate then takes the manager's SavedStateHandleHolder and gives it the
 * default ViewModel creation extras if it has none. onDestroy clears that holder. ViewModel
 * lookups go through a factory that wraps the default one.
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

public abstract class Hilt_ImageCropActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * Written once under componentManagerLock; volatile so a thread that sees it non-null also
     * sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;
    public SavedStateHandleHolder savedStateHandleHolder;

    public final ActivityComponentManager componentManager() {
        // Double-checked lock: the unlocked test skips locking after the first call, and the inner
        // test stops two racing threads from each building a manager.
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

    public Hilt_ImageCropActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(final Context context) {
                final Hilt_ImageCropActivity activity = Hilt_ImageCropActivity.this;
                // The flag keeps injection to a single run even if the listener is dispatched
                // again.
                if (!activity.injected) {
                    activity.injected = true;
                    ((ImageCropActivity_GeneratedInjector) activity.generatedComponent()).injectImageCropActivity();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped outside a Hilt application; the holder then stays null, which is why onDestroy
        // checks for null.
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
