/*
 * Hooks a dialog fragment into Hilt. The first attach wraps the host context, lazily creates a
 * FragmentComponentManager under a lock, and invokes the component's
 * PasswordChangedByAdminDialogFragment injection method once. That wrapper is what getContext
 * returns, and a further wrapper backs the cloned layout inflater. The default ViewModel factory
 * comes from Hilt, built on the framework default.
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

public abstract class Hilt_PasswordChangedByAdminDialogFragment extends AppCompatDialogFragment implements GeneratedComponentManager {
  /**
   * Volatile so that the double-checked creation in generatedComponent hands other threads a fully
   * constructed manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean disableGetContextFix;

  public ContextWrapper componentContext;

  public boolean injected = false;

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
    // Gives Hilt the framework's default factory, and Hilt returns the factory this fragment's
    // ViewModels use.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    // Guarded so the wrapper and the flag are computed once. A second attach keeps the first
    // wrapper.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // Fails with ClassCastException if the component does not implement this injector interface.
      PasswordChangedByAdminDialogFragment_GeneratedInjector injector = (PasswordChangedByAdminDialogFragment_GeneratedInjector) generatedComponent();
      // Fails with ClassCastException if this instance is not a
      // PasswordChangedByAdminDialogFragment.
      PasswordChangedByAdminDialogFragment fragment = (PasswordChangedByAdminDialogFragment) this;
      injector.injectPasswordChangedByAdminDialogFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a context wrapped around it, so views it inflates are tied to this
    // fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // A retained fragment must not be re-attached to a different activity.
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // A null wrapper means this is the first attach. Otherwise the activity found behind the
    // wrapper must be the one now attaching.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      PasswordChangedByAdminDialogFragment_GeneratedInjector injector = (PasswordChangedByAdminDialogFragment_GeneratedInjector) generatedComponent();
      PasswordChangedByAdminDialogFragment fragment = (PasswordChangedByAdminDialogFragment) this;
      injector.injectPasswordChangedByAdminDialogFragment();
    }
  }
}
