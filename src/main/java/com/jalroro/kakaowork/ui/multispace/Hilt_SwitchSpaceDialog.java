/*
 * Connects this DialogFragment to Hilt. On first attach it wraps the host context and injects the
 * SwitchSpaceDialog subclass through the fragment component, which is built once under a lock.
 * getContext and the layout inflater then hand out wrappers tied to this fragment, so lookups and
 * inflated views reach that component, and view models come from Hilt's fragment factory.
 */
package com.jalroro.kakaowork.ui.multispace;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_SwitchSpaceDialog extends DialogFragment implements GeneratedComponentManager {
  /**
   * Built on the first attach and never reset, so every later call reuses the same wrapper.
   */
  public ContextWrapper componentContext;

  /**
   * Read from the host context when the wrapper is built. When true, getContext keeps returning
   * the wrapper even after the fragment loses its host context.
   */
  public boolean disableGetContextFix;

  /**
   * Double-checked locking: the volatile read lets callers skip the lock once the manager is set,
   * and the second null check inside the lock stops two threads from each building one.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads can run for one attach, and this flag keeps injection to a single
   * time.
   */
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

  @Override
  public final Context getContext() {
    // After detach, super.getContext() is null, so this returns null instead of the old wrapper
    // unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    // The host context must be attached before the wrapper below is built from it.
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((SwitchSpaceDialog_GeneratedInjector) generatedComponent()).injectSwitchSpaceDialog((SwitchSpaceDialog) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper from the first attach is never replaced, so a later attach to a different
    // activity fails here instead of using the old one.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((SwitchSpaceDialog_GeneratedInjector) generatedComponent()).injectSwitchSpaceDialog((SwitchSpaceDialog) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context that resolves to this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
