/*
 * Sets up the dependency component and view-model support that AdminSettingActivity gets on top of
 * BaseActivity. The constructor registers a context listener. On its first call, the listener
 * casts generatedComponent() to AdminSettingActivity_GeneratedInjector and invokes it, and that
 * goes through componentManager(), so the manager is normally first built there. onCreate takes a
 * SavedStateHandleHolder from the same manager, and onDestroy clears it. The default view-model
 * factory is passed to DefaultViewModelFactories together with this activity.
 */
package com.jalroro.kakaowork.ui.setting.admin;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for AdminSettingActivity that creates its ActivityComponentManager lazily and injects the
 * activity once a context is available.
 */
public abstract class Hilt_AdminSettingActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * Volatile so that a thread which sees a non-null value outside the lock also sees the fully
     * built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_AdminSettingActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // This flag limits injection to one call per instance, even if the listener fires
                // again.
                if (!injected) {
                    injected = true;
                    ((AdminSettingActivity_GeneratedInjector) generatedComponent())
                        .injectAdminSettingActivity();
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
                // Checked again under the lock, because another thread may have created the
                // manager while this one waited.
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
        // If the application is not a GeneratedComponentManager, savedStateHandleHolder stays null
        // and onDestroy skips clearing it.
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
