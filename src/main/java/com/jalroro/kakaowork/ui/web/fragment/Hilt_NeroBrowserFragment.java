/*
 * Hooks a browser fragment into Hilt. On first attach it wraps the host context, lazily builds a
 * FragmentComponentManager and has the component inject the NeroBrowserFragment subclass.
 * getContext and onGetLayoutInflater hand out wrapped contexts tied to this fragment, and the
 * default ViewModel factory is routed through Hilt. The manager is created once under a lock,
 * while componentContext and injected are set on the first attach and then kept.
 */
package com.jalroro.kakaowork.ui.web.fragment;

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

public abstract class Hilt_NeroBrowserFragment extends BaseFragment implements GeneratedComponentManager {
  /**
   * Volatile so that the double-checked creation in generatedComponent lets other threads see a
   * fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Read from the host context when the wrapper is first built. When true, getContext returns the
   * wrapper even after the fragment detaches.
   */
  public boolean disableGetContextFix;

  public ContextWrapper componentContext;

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The outer check skips the lock once the manager exists. The inner check stops two racing
    // threads from each building a manager.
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
      // Uses super.getContext(), since the overridden getContext calls back into this method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      // Set before injecting, so the other onAttach overload, which the framework may also call,
      // does not inject a second time.
      injected = true;
      ((NeroBrowserFragment_GeneratedInjector) generatedComponent()).injectNeroBrowserFragment((NeroBrowserFragment) this);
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
    // Passes on the first attach. After that, the stored wrapper's activity must be the same
    // instance as the new one, or the check fails with the message below.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((NeroBrowserFragment_GeneratedInjector) generatedComponent()).injectNeroBrowserFragment((NeroBrowserFragment) this);
    }
  }
}
