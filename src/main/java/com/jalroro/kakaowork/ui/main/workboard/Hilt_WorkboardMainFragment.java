/*
 * Supplies the workboard tab fragment's component. A fragment component manager is created on
 * first demand, and the first of the two onAttach overloads to run casts the component to
 * WorkboardMainFragment_GeneratedInjector and injects. The cached wrapper context, the get-context
 * flag, the injected flag and the manager are shared by all methods. initializeComponentContext
 * builds the wrapper on first use and must run before getContext can return it.
 */
package com.jalroro.kakaowork.ui.main.workboard;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base for the workboard tab fragment: injects it on first attach and wraps its context and inflater so
 * lookups reach its component.
 */
public abstract class Hilt_WorkboardMainFragment extends Fragment
    implements GeneratedComponentManager {
  /**
   * Volatile so that the lock-free null check in generatedComponent observes a fully published
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public boolean disableGetContextFix;

  public ContextWrapper componentContext;

  @Override
  public final Object generatedComponent() {
    // The first test avoids the lock on later calls. The second, inside the lock, keeps racing
    // first callers from building two managers.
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
    // Report no context while detached, unless the get-context fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // If the fragment is detached and the fix is disabled, this yields the wrapper left from the
    // previous attach.
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    // Builds the wrapper and reads the flag only on the first call. Later attaches reuse both.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Both overloads share this flag, so the fragment is injected only once even when both run.
    if (!injected) {
      injected = true;
      // ClassCastException results if the component does not implement this injector.
      final WorkboardMainFragment_GeneratedInjector _injector = (WorkboardMainFragment_GeneratedInjector) generatedComponent();
      WorkboardMainFragment workboardMainFragment = (WorkboardMainFragment)this;
      _injector.injectWorkboardMainFragment();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    // A retained fragment must not be re-attached to a different activity.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    // After the retained-fragment check, so the wrapper is created for the activity that passed
    // it.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      final WorkboardMainFragment_GeneratedInjector _injector = (WorkboardMainFragment_GeneratedInjector) generatedComponent();
      WorkboardMainFragment workboardMainFragment = (WorkboardMainFragment)this;
      _injector.injectWorkboardMainFragment();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory with Hilt's, for ViewModels requested by this fragment.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone's context is a wrapper bound to this fragment, so inflated views resolve
    // dependencies through its component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
