/*
 * Connects ConvoUserListFragment, through BaseFragment, to Hilt's fragment component. On the first
 * attach, it wraps the host context and lazily creates a FragmentComponentManager. It then casts
 * the component to ConvoUserListFragment_GeneratedInjector and injects exactly once. After that,
 * getContext and onGetLayoutInflater hand out contexts wrapped around this fragment, and ViewModel
 * creation goes through Hilt's default factory. initializeComponentContext reads
 * super.getContext(), so it has to run after super.onAttach.
 */
package com.jalroro.kakaowork.ui.user.list;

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

public abstract class Hilt_ConvoUserListFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Stays null until the first initializeComponentContext call, then is kept and reused for the
   * rest of the fragment's life.
   */
  public ContextWrapper componentContext;

  /**
   * Declared volatile so that the unlocked null check in generatedComponent sees a fully built
   * manager created on another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads can run for one attach, so this flag limits injection to the first of
   * them.
   */
  public boolean injected = false;

  /**
   * Read from the context flags when the wrapper is created. When true, getContext keeps returning
   * the wrapper even after super.getContext() becomes null.
   */
  public boolean disableGetContextFix;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Builds the wrapper before injection, so code that runs during injection already sees the
    // wrapped context.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ConvoUserListFragment_GeneratedInjector injector = (ConvoUserListFragment_GeneratedInjector) generatedComponent();
      ConvoUserListFragment fragment = (ConvoUserListFragment) this;
      injector.injectConvoUserListFragment();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // If a wrapper already exists, it must belong to this same activity. Attaching the fragment to
    // a different activity fails here instead of reusing the old wrapper.
    Preconditions.checkState(componentContext == null ||
        FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ConvoUserListFragment_GeneratedInjector injector = (ConvoUserListFragment_GeneratedInjector) generatedComponent();
      ConvoUserListFragment fragment = (ConvoUserListFragment) this;
      injector.injectConvoUserListFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapped context gives views inflated by this fragment a context
    // tied to the fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Context getContext() {
    // For example, before attach super.getContext() is null and the flag is false, so this returns
    // null instead of creating a wrapper around nothing.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Idempotent: only the first call creates the wrapper and reads the flag, and later calls do
   * nothing.
   */
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the common path skips the lock, and the second check under the lock
    // stops two threads from each creating a manager.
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
    // Wraps the superclass factory, so Hilt can supply injected ViewModels while other ViewModels
    // still go through the default factory.
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }
}
