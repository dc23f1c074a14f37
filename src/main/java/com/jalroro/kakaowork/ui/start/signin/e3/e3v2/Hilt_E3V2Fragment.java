/*
 * Gives E3V2Fragment an injection component and injects it on its first attach, building on
 * BaseFragment. generatedComponent creates a FragmentComponentManager on first use. Each onAttach
 * overload wraps the context before it casts the component to E3V2Fragment_GeneratedInjector and
 * calls it. The injected flag keeps that call to a single run. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory then return the wrapped context, an inflater over it and a
 * component-aware factory. The cast of this to E3V2Fragment means only that subclass can use this
 * base.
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

public abstract class Hilt_E3V2Fragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Created lazily; volatile so a manager published under the lock is visible to the unlocked
   * read.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  /**
   * Fixed when the wrapper is first created; decides whether getContext may return the wrapper
   * after detach.
   */
  public boolean disableGetContextFix;
  /**
   * Marks that injection has run, so a reattach never injects a second time.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The lock is taken only while the manager is still null, and the second check inside prevents
    // two managers.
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
    // The first attach has no wrapper; any later attach must come from the activity found behind
    // the existing wrapper.
    if (fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) {
      sameActivity = true;
    }
    Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!this.injected) {
      this.injected = true;
      E3V2Fragment_GeneratedInjector injector = (E3V2Fragment_GeneratedInjector) generatedComponent();
      E3V2Fragment fragment = (E3V2Fragment) this;
      injector.injectE3V2Fragment();
    }
  }

  @Override  // androidx.fragment.app.Fragment
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Wraps the context before injecting, as the Activity overload does, but skips the
    // same-activity check.
    initializeComponentContext();
    if (!this.injected) {
      this.injected = true;
      E3V2Fragment_GeneratedInjector injector = (E3V2Fragment_GeneratedInjector) generatedComponent();
      E3V2Fragment fragment = (E3V2Fragment) this;
      injector.injectE3V2Fragment();
    }
  }

  public final void initializeComponentContext() {
    // Runs once; the later calls from getContext change nothing.
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override  // androidx.fragment.app.Fragment
  public final Context getContext() {
    // After detach, null comes back unless the fix is disabled, in which case the earlier wrapper
    // is still returned.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return this.componentContext;
  }

  @Override  // androidx.fragment.app.Fragment
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets view models created through the default factory draw on the component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public ContextWrapper componentContext;

  public Hilt_E3V2Fragment() {
  }

  @Override  // androidx.fragment.app.Fragment
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater cloneInContext = super.onGetLayoutInflater(bundle);
    // Inflated views get a context wrapped around this fragment, so they can reach its component.
    return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
  }
}
