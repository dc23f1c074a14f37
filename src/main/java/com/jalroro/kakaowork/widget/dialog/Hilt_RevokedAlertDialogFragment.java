/*
 * Hooks a dialog fragment into Hilt. On first attach it wraps the host context, lazily builds a
 * FragmentComponentManager under a lock, and has the component inject the
 * RevokedAlertDialogFragment subclass once. getContext and the cloned layout inflater both hand
 * out wrappers tied to this fragment, and ViewModels get Hilt's factory.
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

public abstract class Hilt_RevokedAlertDialogFragment extends AppCompatDialogFragment implements GeneratedComponentManager {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Taken from the host context when the wrapper is first built. When true, getContext keeps
   * returning the wrapper after super.getContext() becomes null.
   */
  public boolean disableGetContextFix;

  public ContextWrapper componentContext;

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking. The outer check skips the lock after creation, and the inner check
    // prevents a second manager when threads race.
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
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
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
      // Set before the inject call, so the other onAttach overload, which may run during the same
      // attach, skips injection.
      injected = true;
      ((RevokedAlertDialogFragment_GeneratedInjector) generatedComponent()).injectRevokedAlertDialogFragment((RevokedAlertDialogFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // A retained fragment must not be re-attached to a different activity.
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Passes on the first attach. A later attach must come from the same activity instance the
    // stored wrapper belongs to.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((RevokedAlertDialogFragment_GeneratedInjector) generatedComponent()).injectRevokedAlertDialogFragment((RevokedAlertDialogFragment) this);
    }
  }
}
