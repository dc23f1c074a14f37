/*
 * Connects the image quality bottom sheet to Hilt. A FragmentComponentManager built under a lock
 * supplies the component. Both onAttach overloads wrap the host context once and inject on the
 * first attach only. getContext and onGetLayoutInflater hand out wrapped contexts so callers and
 * inflated views reach the component, and the Activity overload refuses reattachment to a
 * different activity.
 */
package com.jalroro.kakaowork.ui.mediapicker.quality;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ImageQualityChooserFragment extends BottomSheetDialogFragment implements GeneratedComponentManager {
    /**
     * Built once in initializeComponentContext and reused by getContext afterwards.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock;
    /**
     * Read from the host context when the wrapper is built. When true, getContext keeps returning
     * the cached wrapper after the fragment loses its context.
     */
    public boolean disableGetContextFix;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Without an attached context, only fall through when the get-context fix is disabled
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Reached when attached, or with no context but the fix disabled. For example, after
        // detach with the fix disabled, the wrapper cached at attach is returned instead of null.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag; later calls keep both even if
        // the attached context changes.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public Hilt_ImageQualityChooserFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((ImageQualityChooserFragment_GeneratedInjector)generatedComponent()).injectImageQualityChooserFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning with a wrapped context lets views inflated by this fragment reach its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper componentContext = this.componentContext;
        boolean b;
        // Passes when nothing is cached yet or the cached wrapper resolves to this same activity.
        // A retained fragment reattached to a recreated activity fails the check that follows.
        if (componentContext == null || FragmentComponentManager.findActivity((Context) componentContext) == activity) {
            b = true;
        }
        else {
            b = false;
        }
        Preconditions.checkState(b, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Shares the flag with the Context overload, so injection runs once whichever overload
        // fires first.
        if (!injected) {
            injected = true;
            ((ImageQualityChooserFragment_GeneratedInjector) generatedComponent()).injectImageQualityChooserFragment();
        }
    }
}
