/*
 * Wires ThemeSettingActivity into Hilt on top of BaseActivity. The constructor registers a
 * listener that runs when the context becomes available. It fetches the component from a lazily
 * created ActivityComponentManager, casts it to ThemeSettingActivity_GeneratedInjector and calls
 * its injection method once. The same manager supplies the SavedStateHandleHolder, which is set up
 * in onCreate and cleared in onDestroy, and Hilt's activity factory wraps the default ViewModel
 * factory.
 */
package com.jalroro.kakaowork.ui.setting.theme;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ThemeSettingActivity extends BaseActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_ThemeSettingActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // The flag flips before injecting, so a repeated callback on the same instance
                // skips injection.
                if (!injected) {
                    injected = true;
                    // The object returned by generatedComponent must implement the injector
                    // interface, or this cast throws ClassCastException.
                    ThemeSettingActivity_GeneratedInjector injector =
                        (ThemeSettingActivity_GeneratedInjector) generatedComponent();
                    ThemeSettingActivity themeSettingActivity = (ThemeSettingActivity) Hilt_ThemeSettingActivity.this;
                    injector.injectThemeSettingActivity();
                }
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // Lazily creates one manager per activity; the volatile field and the second null check
        // under componentManagerLock stop concurrent callers from building two.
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
            // An invalid holder is handed the activity's default ViewModel creation extras; a
            // valid one is left as it is.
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
