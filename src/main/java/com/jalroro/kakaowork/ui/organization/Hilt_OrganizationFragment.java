/*
 * Connects OrganizationFragment to Hilt. On first attach it builds a context wrapper and injects
 * the subclass via the fragment component, which is created lazily under a lock. getContext and
 * the layout inflater expose wrappers bound to this fragment, and
 * getDefaultViewModelProviderFactory routes view model creation through Hilt's fragment factory.
 */
package com.jalroro.kakaowork.ui.organization;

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

public abstract class Hilt_OrganizationFragment extends BaseFragment implements GeneratedComponentManager {
  /**
   * Wrapper over the host context, built once on first attach and kept afterwards.
   */
  public ContextWrapper componentContext;

  /**
   * Taken from the host context at wrapper creation. If true, getContext does not return null
   * after detach.
   */
  public boolean disableGetContextFix;

  /**
   * Double-checked locking: the volatile read avoids the lock after the first call, and the check
   * inside the lock prevents a second manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Ensures at most one injection across both onAttach overloads and repeated attaches.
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
    // Without a host context and with the fix active, returns null rather than the wrapper from an
    // earlier attach.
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
    // super runs first so super.getContext() is available to build the wrapper.
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((OrganizationFragment_GeneratedInjector) generatedComponent()).injectOrganizationFragment((OrganizationFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails fast if this instance is reattached to another activity, because the existing wrapper
    // still refers to the first one.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((OrganizationFragment_GeneratedInjector) generatedComponent()).injectOrganizationFragment((OrganizationFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapper so inflated views can reach this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
