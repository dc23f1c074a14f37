/*
 * Hooks the user filter picker activity into Hilt on top of BaseActivity. The constructor's
 * context-available listener calls the component's no-argument injection method exactly once,
 * during super.onCreate. The lazily built component manager also supplies the saved-state holder
 * fetched in onCreate and cleared in onDestroy. It also backs the ViewModel factory.
 */
package com.jalroro.kakaowork.ui.search.picker_user_filter;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_UserFilterPickerActivity extends BaseActivity implements GeneratedComponentManager {

    /**
     * Volatile so a manager assigned under the lock is seen fully built by threads that do not
     * lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before injecting so the injection cannot run twice.
     */
    public boolean injected = false;

    public Hilt_UserFilterPickerActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    ((UserFilterPickerActivity_GeneratedInjector) generatedComponent()).injectUserFilterPickerActivity();
                }
            }
        });
    }

    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the locked recheck prevents two racing callers from each creating a
     * manager.
     */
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass one, which handles ViewModels Hilt does not know.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application holds no component, the holder stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder gets the activity's default creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Skips clearing when onCreate left the holder unset.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
