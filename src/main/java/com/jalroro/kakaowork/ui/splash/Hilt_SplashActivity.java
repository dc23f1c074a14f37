/*
 * Hooks SplashActivity into Hilt while it extends BaseActivity. When the activity's context
 * becomes available, a listener added in the constructor casts the component from
 * componentManager() to SplashActivity_GeneratedInjector and injects the activity, at most once
 * per instance. componentManager() is shared by that injection path and by onCreate, which fetches
 * the SavedStateHandleHolder that onDestroy later clears. ViewModels are obtained through Hilt's
 * activity factory, which wraps the inherited default.
 */
package com.jalroro.kakaowork.ui.splash;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SplashActivity extends BaseActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Set before the first injection; later context-available callbacks see true and skip it.
     */
    public boolean injected = false;

    public Hilt_SplashActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    ((SplashActivity_GeneratedInjector) generatedComponent())
                        .injectSplashActivity((SplashActivity) Hilt_SplashActivity.this);
                }
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Lazily creates the component manager and caches it in this activity.
     */
    public final ActivityComponentManager componentManager() {
        // The unsynchronized first check keeps later calls lock-free, volatile makes that read
        // safe, and the locked recheck ensures that only one manager is created.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(/* activity = */ this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Final, so subclasses cannot skip clearing the holder; the null check matters because
     * onCreate leaves the holder unset for applications that are not Hilt component holders.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
    }
}
