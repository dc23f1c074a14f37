/*
 * Base class that ConvoListFragment extends so Hilt can inject it. Attaching wraps the fragment's
 * context in a Hilt context wrapper tied to this fragment, then calls
 * ConvoListFragment_GeneratedInjector once on the lazily built component. getContext hands out
 * that wrapper, and the layout inflater is cloned with a wrapper too. The view-model factory is
 * wrapped with Hilt's, so view models are created from the component.
 */
package com.jalroro.kakaowork.ui.main.conversation;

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

public abstract class Hilt_ConvoListFragment extends BaseFragment implements GeneratedComponentManager {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public ContextWrapper componentContext;

  public boolean disableGetContextFix;

  @Override
  public final Object generatedComponent() {
    // Checking the volatile field again inside the lock means two threads racing on the first call
    // still share one FragmentComponentManager.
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
    // When not attached, super.getContext() is null and null is returned, unless the fix flag read
    // at first attach is set.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return  DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Only the first call builds the wrapper and reads the flag; both are kept for the life of the
   * instance.
   */
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with a wrapper gives inflated views a Hilt-aware context.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public boolean injected = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    // A repeat attach must be to the same activity the existing wrapper was built for, since the
    // wrapper is never replaced; otherwise the check fails.
    boolean isActivityUnattached = componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity;
    Preconditions.checkState(isActivityUnattached,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");

    initializeComponentContext();
    // Shared with the other onAttach overload, this flag limits injection to one call per
    // instance.
    if (!injected) {
      injected = true;
      ((ConvoListFragment_GeneratedInjector) generatedComponent()).injectConvoListFragment();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ConvoListFragment_GeneratedInjector) generatedComponent()).injectConvoListFragment();
    }
  }
}
