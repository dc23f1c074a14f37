/*
 * Builds and holds an injection component for E3V2CertifyInfoFragment on top of BaseFragment, and
 * injects the fragment on its first attach. A FragmentComponentManager is created lazily in
 * generatedComponent. On attach, the component context is wrapped first, and then
 * E3V2CertifyInfoFragment_GeneratedInjector is called once, as the injected flag allows. After
 * that, getContext, the layout inflater and the default view-model factory all expose that same
 * wrapped context and component. Casting this to E3V2CertifyInfoFragment requires that class to be
 * the subclass in use.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.e3v2;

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

public abstract class Hilt_E3V2CertifyInfoFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Stays null until generatedComponent first runs; volatile makes the lock-free null check see a
   * manager set by another thread.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  /**
   * Taken from the base context when the wrapper is first built, and used by getContext once the
   * fragment is detached.
   */
  public boolean disableGetContextFix;
  /**
   * Flipped before calling the injector, so either onAttach path injects at most once per
   * instance.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking, so at most one manager is ever created and later calls avoid the
    // lock.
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
    // On a first attach there is no wrapper yet; on a later attach the wrapper's activity must be
    // identical to the new one, or checkState throws.
    if (fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) {
      sameActivity = true;
    }
    Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!this.injected) {
      this.injected = true;
      E3V2CertifyInfoFragment_GeneratedInjector injector = (E3V2CertifyInfoFragment_GeneratedInjector) generatedComponent();
      E3V2CertifyInfoFragment fragment = (E3V2CertifyInfoFragment) this;
      injector.injectE3V2CertifyInfoFragment();
    }
  }

  @Override  // androidx.fragment.app.Fragment
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Same order as the Activity overload: wrap the context, then inject; only the activity check
    // is absent.
    initializeComponentContext();
    if (!this.injected) {
      this.injected = true;
      E3V2CertifyInfoFragment_GeneratedInjector injector = (E3V2CertifyInfoFragment_GeneratedInjector) generatedComponent();
      E3V2CertifyInfoFragment fragment = (E3V2CertifyInfoFragment) this;
      injector.injectE3V2CertifyInfoFragment();
    }
  }

  public final void initializeComponentContext() {
    // Guarded by null, so the wrapper and the flag are fixed at the first attach.
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override  // androidx.fragment.app.Fragment
  public final Context getContext() {
    // When super has no context and the fix is not disabled, this returns null, matching Fragment
    // after detach; otherwise it returns the wrapper.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return this.componentContext;
  }

  @Override  // androidx.fragment.app.Fragment
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps BaseFragment's default factory so that view models obtained by default can come from
    // the component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public ContextWrapper componentContext;

  public Hilt_E3V2CertifyInfoFragment() {
  }

  @Override  // androidx.fragment.app.Fragment
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater cloneInContext = super.onGetLayoutInflater(bundle);
    // The inflater is re-created over a component wrapper, so inflated views can find this
    // fragment's component through their context.
    return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
  }
}
