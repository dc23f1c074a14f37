/*
 * Wires a BaseFragment subclass into Hilt by creating its component manager on demand, wrapping
 * its context on attach, and passing the fragment itself to its injector once. Unlike the other
 * fragments in this package, the injector call here receives this fragment, cast to
 * SpaceKeyInfoFragment. The componentContext, disableGetContextFix and injected fields are shared
 * across getContext, initializeComponentContext and both onAttach overloads. The first attach
 * builds the wrapper and injects, and later calls reuse that wrapper.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_SpaceKeyInfoFragment extends BaseFragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so that the fast path in generatedComponent, which reads without locking, sees a
     * fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Marks that injection has happened; both onAttach overloads check it before injecting.
     */
    public boolean injected = false;

    @Override public final Object generatedComponent() {
        // Double-checked locking on componentManagerLock makes sure one FragmentComponentManager
        // is created even if several threads ask at once.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(/* fragment= */ this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Keeps the framework's null context before attach unless the fix is disabled.
    @Override public final Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default factory inherited from BaseFragment, which
        // serves as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    // Initializes the componentContext if it hasn't already been initialized.
    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
            // Captured together with the wrapper so that getContext applies the setting found at
            // first attach.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(
                    super.getContext());
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // The fragment passes itself to the injector, cast to SpaceKeyInfoFragment. The cast
        // succeeds only when the runtime object is a SpaceKeyInfoFragment, and otherwise throws
        // ClassCastException during attach.
        if (!injected) {
            injected = true;
            ((SpaceKeyInfoFragment_GeneratedInjector) this.generatedComponent()).injectSpaceKeyInfoFragment((SpaceKeyInfoFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Returns a clone of the inflater whose context wraps the original, so inflation reaches
        // this fragment's component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, /* fragment= */ this));
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Passes on a first attach; afterwards it throws IllegalStateException if the wrapper's
        // activity differs from the activity passed in.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SpaceKeyInfoFragment_GeneratedInjector) this.generatedComponent()).injectSpaceKeyInfoFragment((SpaceKeyInfoFragment) this);
        }
    }

}
