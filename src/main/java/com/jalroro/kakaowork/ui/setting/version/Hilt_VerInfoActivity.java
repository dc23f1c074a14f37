/*
 * Gives VerInfoActivity Hilt injection and Hilt-aware ViewModels while it extends BaseActivity.
 * Injection starts from a context-available listener added in the constructor, which reaches the
 * activity component through componentManager() and calls VerInfoActivity_GeneratedInjector once.
 * componentManager() builds the ActivityComponentManager on first use, whether from that listener
 * or from onCreate. onCreate keeps the manager's SavedStateHandleHolder until onDestroy clears it.
 */
package com.jalroro.kakaowork.ui.setting.version;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_VerInfoActivity extends BaseActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_VerInfoActivity() {
        // ComponentActivity's onCreate fires this listener, so injection has already happened by
        // the time a subclass's super.onCreate call returns.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    VerInfoActivity_GeneratedInjector injector =
                        (VerInfoActivity_GeneratedInjector) generatedComponent();
                    VerInfoActivity verInfoActivity = (VerInfoActivity) Hilt_VerInfoActivity.this;
                    injector.injectVerInfoActivity();
                }
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers activities whose application is not a GeneratedComponentManager,
        // because onCreate never sets the holder for them.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the inherited factory as the default that Hilt's activity factory delegates to
        // for ViewModels it does not create itself.
        return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
    }
}
