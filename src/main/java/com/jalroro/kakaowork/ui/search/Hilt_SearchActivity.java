/*
 * Hooks the search activity, a BaseActivity subclass, into Hilt. A constructor-registered listener
 * calls the component's injection method once, during super.onCreate. The component manager is
 * created lazily and shared by injection, the saved-state holder and the ViewModel factory.
 * onDestroy clears the holder only if onCreate fetched it.
 */
package com.jalroro.kakaowork.ui.search;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SearchActivity extends BaseActivity implements GeneratedComponentManager {

    /**
     * Volatile so a manager assigned under the lock is seen complete by unlocked readers.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Flipped before the call so the injection runs at most once.
     */
    public boolean injected = false;

    public Hilt_SearchActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    ((SearchActivity_GeneratedInjector) generatedComponent()).injectSearchActivity();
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
     * Double-checked locking: the second null check inside the lock keeps concurrent first calls
     * from building two managers.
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
        // Hilt's factory handles its own ViewModels and defers others to the superclass factory.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an application-level component no holder is fetched and it stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder is filled with the default creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate never set the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
