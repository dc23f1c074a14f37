/*
 * Sets up a dependency-injection component for RecoveryWithSmsbFragment on a plain Fragment and
 * injects it on first attach. generatedComponent creates a FragmentComponentManager only when
 * first asked for. Both onAttach overloads build the wrapped context, then run
 * RecoveryWithSmsbFragment_GeneratedInjector once through the component, with the injected flag
 * guarding that call. The wrapped context is then what getContext returns and what the inflater
 * and the default view-model factory are built on. This fragment must actually be a
 * RecoveryWithSmsbFragment, or the cast in onAttach throws.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.e3v2;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_RecoveryWithSmsbFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Null until needed; volatile for the double-checked read in generatedComponent.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  /**
   * Captured at first wrap; when true, getContext returns the wrapper even if the base context is
   * null.
   */
  public boolean disableGetContextFix;
  /**
   * Set before injecting, so that a repeated attach skips injection.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Only the first caller, or two racing first callers, enter the lock, and the inner check lets
    // just one of them build the manager.
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return this.componentManager.generatedComponent();
  }

  @Override  // androidx.fragment.app.Fragment
  public final void onAttach(Activity activity) {
    boolean sameActivity = false;
    super.onAttach(activity);
    ContextWrapper fragmentContextWrapper = this.componentContext;
    // A missing wrapper means first attach; an existing one must belong to this same activity,
    // otherwise the state check throws.
    if (fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) {
      sameActivity = true;
    }
    Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!this.injected) {
      this.injected = true;
      RecoveryWithSmsbFragment_GeneratedInjector injector = (RecoveryWithSmsbFragment_GeneratedInjector) generatedComponent();
      RecoveryWithSmsbFragment fragment = (RecoveryWithSmsbFragment) this;
      injector.injectRecoveryWithSmsbFragment();
    }
  }

  @Override  // androidx.fragment.app.Fragment
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Context first, injection second, and at most once.
    initializeComponentContext();
    if (!this.injected) {
      this.injected = true;
      RecoveryWithSmsbFragment_GeneratedInjector injector = (RecoveryWithSmsbFragment_GeneratedInjector) generatedComponent();
      RecoveryWithSmsbFragment fragment = (RecoveryWithSmsbFragment) this;
      injector.injectRecoveryWithSmsbFragment();
    }
  }

  public final void initializeComponentContext() {
    // Only the first call creates the wrapper and reads the flag.
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override  // androidx.fragment.app.Fragment
  public final Context getContext() {
    // With the fix active and no base context, this returns null rather than a stale wrapper.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return this.componentContext;
  }

  @Override  // androidx.fragment.app.Fragment
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands Fragment's own default factory to DefaultViewModelFactories, so view models can be
    // supplied from the component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public ContextWrapper componentContext;

  public Hilt_RecoveryWithSmsbFragment() {
  }

  /**
   * Passes the layout id to Fragment, which inflates that layout in onCreateView.
   */
  public Hilt_RecoveryWithSmsbFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override  // androidx.fragment.app.Fragment
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater cloneInContext = super.onGetLayoutInflater(bundle);
    // The inflater is cloned over a component wrapper, so views see this fragment's component
    // through their context.
    return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
  }
}
