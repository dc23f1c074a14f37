/*
 * Connects FriendListFragment, a plain androidx Fragment, to Hilt's fragment component. On first
 * attach, it builds a context wrapper tied to this fragment and lazily creates a
 * FragmentComponentManager. It then casts the component to FriendListFragment_GeneratedInjector
 * and injects once. getContext and onGetLayoutInflater return the wrapped context, and ViewModel
 * creation goes through Hilt's default factory. The wrapper depends on super.getContext(), so it
 * is only built after super.onAttach.
 */
package com.jalroro.kakaowork.ui.user.list;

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

public abstract class Hilt_FriendListFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Null until initializeComponentContext first runs; after that, every getContext call returns
   * this same wrapper.
   */
  public ContextWrapper componentContext;

  /**
   * Volatile, so a thread reading it without the lock sees either null or a fully constructed
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards against injecting twice when both onAttach overloads fire during one attach.
   */
  public boolean injected = false;

  /**
   * When true, getContext keeps returning the cached wrapper after the base context has gone null,
   * for example after detach.
   */
  public boolean disableGetContextFix;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is created first so that anything reached during injection that asks for the
    // context gets the wrapped one.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      FriendListFragment_GeneratedInjector injector = (FriendListFragment_GeneratedInjector) generatedComponent();
      FriendListFragment fragment = (FriendListFragment) this;
      injector.injectFriendListFragment();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment kept across activity recreation would meet a new activity here. The check fails
    // unless the existing wrapper's activity is the one being attached.
    Preconditions.checkState(componentContext == null ||
        FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      FriendListFragment_GeneratedInjector injector = (FriendListFragment_GeneratedInjector) generatedComponent();
      FriendListFragment fragment = (FriendListFragment) this;
      injector.injectFriendListFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the wrapped context, so views inflated for this fragment see it
    // instead of the bare activity context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Context getContext() {
    // Returns null only when the base context is null and the flag is false. Otherwise, the
    // wrapper is built if needed and returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Runs its body once: both the wrapper and the flag are set together and never reassigned
   * afterwards.
   */
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // The outer check avoids taking the lock once the manager exists, and the inner check keeps
    // concurrent first calls from creating two managers.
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
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory takes the default factory as its fallback for ViewModels it does not
    // handle itself.
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }
}
