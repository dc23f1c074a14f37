/*
 * Hooks a dialog fragment into Hilt. The first attach builds a context wrapper around the host,
 * lazily creates a FragmentComponentManager under a lock, and has its component inject the
 * InvalidConnectedDialogFragment subclass once. The wrapper is then returned by getContext and
 * used to clone the layout inflater, so inflation goes through this fragment's component. The
 * default ViewModel factory is routed through Hilt.
 */
package com.jalroro.kakaowork.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_InvalidConnectedDialogFragment extends AppCompatDialogFragment implements GeneratedComponentManager {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean disableGetContextFix;

  public ContextWrapper componentContext;

  public boolean injected = false;

  public Hilt_InvalidConnectedDialogFragment() {}

  /**
   * Hands the layout resource id to the AppCompatDialogFragment constructor.
   */
  public Hilt_InvalidConnectedDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Creates the manager on the first call. It is built from this fragment and is never replaced
   * afterwards.
   */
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

  // Returns null while detached unless the get-context fix is disabled.
  @Override
  public final Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the framework's default factory to Hilt, which returns the factory used for this
    // fragment's ViewModels.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    // Built only once. A later attach keeps the first wrapper, which is why onAttach(Activity)
    // compares activities.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Runs before injection so that componentContext and disableGetContextFix are set even if
    // getContext is never called.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((InvalidConnectedDialogFragment_GeneratedInjector) generatedComponent()).injectInvalidConnectedDialogFragment((InvalidConnectedDialogFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone's context is a wrapper around the inflater, which ties views inflated from it to
    // this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // A retained fragment must not be re-attached to a different activity.
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // A null componentContext means this is the first attach. Otherwise the stored wrapper's
    // activity must be the exact instance now attaching.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((InvalidConnectedDialogFragment_GeneratedInjector) generatedComponent()).injectInvalidConnectedDialogFragment((InvalidConnectedDialogFragment) this);
    }
  }
}
