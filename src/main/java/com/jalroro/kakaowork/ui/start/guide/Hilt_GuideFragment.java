/*
 * Base for GuideFragment that ties it into Hilt's fragment component. The component comes from a
 * FragmentComponentManager created on first request, and on first attach it is cast to
 * GuideFragment_GeneratedInjector to inject once. Both onAttach overloads share the injected flag
 * and build a component-aware ContextWrapper around the host context. getContext and the layout
 * inflater then expose that wrapper, so code and views using the fragment's context reach its
 * component. View-model lookup goes through Hilt's fragment factory.
 */
package com.jalroro.kakaowork.ui.start.guide;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_GuideFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Built lazily by generatedComponent; volatile so a thread skipping the lock still sees the
     * finished manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * One flag for both attach paths, so whichever runs first injects and the other skips.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The inner null check under the lock stops two racing callers from each building a
        // manager.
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
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A non-null wrapper means an earlier attach; its activity must equal the one now given,
        // or checkState throws IllegalStateException.
        ContextWrapper contextWrapper = componentContext;
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                        + "be retained.");
        // The wrapper is built only after the check passes, so it always refers to the activity
        // just verified.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // The cast throws ClassCastException if the component does not implement
            // GuideFragment_GeneratedInjector.
            GuideFragment_GeneratedInjector injector = (GuideFragment_GeneratedInjector) generatedComponent();
            GuideFragment uncheckedFragment = (GuideFragment) this;

            injector.injectGuideFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // androidx Fragment.onAttach(Context) forwards to onAttach(Activity) when an activity
        // hosts the fragment, so the flag normally makes this injection a no-op.
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            GuideFragment_GeneratedInjector injector = (GuideFragment_GeneratedInjector) generatedComponent();
            GuideFragment uncheckedFragment = (GuideFragment) this;

            injector.injectGuideFragment();
        }
    }

    public final void initializeComponentContext() {
        // First call wins; later calls keep the existing wrapper and flag. super.getContext()
        // avoids recursing through this class's getContext.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Decided once from the host context and kept for the fragment's lifetime.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Returns null while detached unless the get-context fix is disabled.
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Builds the wrapper lazily if getContext is called before any attach.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory stays the fallback for view models Hilt does not provide.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the superclass inflater unchanged while giving inflated views a context
        // wrapper bound to this fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Never reset after creation; onAttach(Activity) compares its activity against the newly
     * attached one.
     */
    public ContextWrapper componentContext;

    public boolean disableGetContextFix;
}
