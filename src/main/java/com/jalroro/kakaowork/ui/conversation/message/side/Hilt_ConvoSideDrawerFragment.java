/*
 * Connects a fragment to Hilt injection. On the first onAttach, through either the Context or the
 * Activity overload, it builds a wrapped component context, then injects once through a lazily
 * created FragmentComponentManager. getContext returns that wrapper instead of the host context.
 * onGetLayoutInflater clones the inflater onto a wrapper, so views inflated for the fragment also
 * reach the component. The Activity overload also rejects being attached again to a different
 * activity.
 */
package com.jalroro.kakaowork.ui.conversation.message.side;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ConvoSideDrawerFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Null until initializeComponentContext runs. After that it is never replaced, so it stays
     * bound to the first host context.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Read from the library flag when the context is first set up. If true, getContext still
     * returns the wrapper after the fragment has detached.
     */
    public boolean disableGetContextFix;
    public boolean injected = false;

    @NonNull
    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field: only one FragmentComponentManager is ever
        // created, even if threads race here.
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
        // Detached with the fix active: returns null, as a plain fragment would. Detached with the
        // fix disabled: falls through and returns the old wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // The body runs once; later calls from onAttach or getContext return without doing
        // anything.
        if (componentContext == null) {
            Context superContext = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(superContext, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(
                    super.getContext());
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both onAttach overloads share this flag, so injection happens once even if both are
        // invoked.
        if (!injected) {
            injected = true;
            ConvoSideDrawerFragment_GeneratedInjector injector = (ConvoSideDrawerFragment_GeneratedInjector) this.generatedComponent();
            ConvoSideDrawerFragment fragment = (ConvoSideDrawerFragment) this;
            injector.injectConvoSideDrawerFragment();
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a component-aware wrapper in place of the inflater's own
        // context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if a wrapper already exists for another activity. Example:
        // attached to activity A, then reattached to a new activity B.
        Preconditions.checkState(componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ConvoSideDrawerFragment_GeneratedInjector injector = (ConvoSideDrawerFragment_GeneratedInjector) this.generatedComponent();
            ConvoSideDrawerFragment fragment = (ConvoSideDrawerFragment) this;
            injector.injectConvoSideDrawerFragment();
        }
    }
}
