/*
 * Sets up a dependency-injection component for CertifyDeviceFragment and injects it once, the
 * first time it is attached. generatedComponent builds a FragmentComponentManager lazily. Both
 * onAttach overloads create the wrapped component context, then cast the component to
 * CertifyDeviceFragment_GeneratedInjector and call it, guarded by the injected flag. getContext,
 * onGetLayoutInflater and getDefaultViewModelProviderFactory then hand out that wrapped context, a
 * matching inflater and a component-aware factory. The concrete subclass must be
 * CertifyDeviceFragment, or the cast of this fails.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.device;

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

public abstract class Hilt_CertifyDeviceFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Null until the first generatedComponent call; volatile so that the unlocked check sees a
   * manager published by another thread.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  /**
   * Read once in initializeComponentContext; when true, getContext keeps returning the wrapper
   * even after the base context is gone.
   */
  public boolean disableGetContextFix;
  /**
   * Set before the injector call, so a repeat onAttach through either overload never injects
   * twice.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The outer test skips the lock after the first call; the inner test stops two threads that
    // both saw null from building two managers.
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
    // A null wrapper means this is the first attach; otherwise the wrapper must lead back to this
    // same activity, so reattaching to a new activity fails the check below.
    if (fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) {
      sameActivity = true;
    }
    Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper has to exist before injection, because the component is built around this
    // fragment and its context.
    initializeComponentContext();
    if (!this.injected) {
      this.injected = true;
      CertifyDeviceFragment_GeneratedInjector injector = (CertifyDeviceFragment_GeneratedInjector) generatedComponent();
      CertifyDeviceFragment fragment = (CertifyDeviceFragment) this;
      injector.injectCertifyDeviceFragment();
    }
  }

  @Override  // androidx.fragment.app.Fragment
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!this.injected) {
      this.injected = true;
      CertifyDeviceFragment_GeneratedInjector injector = (CertifyDeviceFragment_GeneratedInjector) generatedComponent();
      CertifyDeviceFragment fragment = (CertifyDeviceFragment) this;
      injector.injectCertifyDeviceFragment();
    }
  }

  public final void initializeComponentContext() {
    // Only the first call does any work; later calls keep the first wrapper and flag.
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override  // androidx.fragment.app.Fragment
  public final Context getContext() {
    // With the fix active, a detached fragment reports no context, just like a plain Fragment;
    // with it disabled, the wrapper is returned anyway.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return this.componentContext;
  }

  @Override  // androidx.fragment.app.Fragment
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public ContextWrapper componentContext;

  public Hilt_CertifyDeviceFragment() {
  }

  public Hilt_CertifyDeviceFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override  // androidx.fragment.app.Fragment
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater cloneInContext = super.onGetLayoutInflater(bundle);
    // Clones the inflater over a wrapper of itself, so views inflated here get a context that
    // reaches this fragment's component.
    return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
  }
}
