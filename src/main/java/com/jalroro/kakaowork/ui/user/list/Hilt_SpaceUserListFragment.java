/*
 * Connects SpaceUserListFragment, a plain androidx Fragment, to Hilt's fragment component. When
 * first attached, it creates a context wrapper bound to this fragment and lazily builds a
 * FragmentComponentManager. The manager's component is cast to
 * SpaceUserListFragment_GeneratedInjector, and injection happens exactly once. Afterwards,
 * getContext and onGetLayoutInflater supply the wrapped context, and the default ViewModel factory
 * is routed through Hilt. Wrapper creation reads super.getContext(), so it is only valid after
 * super.onAttach has run.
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

public abstract class Hilt_SpaceUserListFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Created lazily by initializeComponentContext and never replaced, so it stays tied to the first
   * host activity.
   */
  public ContextWrapper componentContext;

  /**
   * Volatile, because generatedComponent reads it outside the lock before deciding whether to
   * create it.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads may run for one attach, and only the first one performs injection.
   */
  public boolean injected = false;

  /**
   * Captured once alongside the wrapper. When true, getContext keeps handing out the wrapper after
   * the base context becomes null.
   */
  public boolean disableGetContextFix;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Sets up the wrapper ahead of injection, so the component and any getContext calls during
    // injection share it.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      SpaceUserListFragment_GeneratedInjector injector = (SpaceUserListFragment_GeneratedInjector) generatedComponent();
      SpaceUserListFragment fragment = (SpaceUserListFragment) this;
      injector.injectSpaceUserListFragment();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Re-attaching to a different activity fails this check, because the cached wrapper would
    // still point at the earlier one.
    Preconditions.checkState(componentContext == null ||
        FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      SpaceUserListFragment_GeneratedInjector injector = (SpaceUserListFragment_GeneratedInjector) generatedComponent();
      SpaceUserListFragment fragment = (SpaceUserListFragment) this;
      injector.injectSpaceUserListFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive the wrapped context through this cloned inflater.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Context getContext() {
    // Before attach, the base context is null and the flag is still false, so null is returned
    // without building a wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Does its work only while componentContext is null, so repeated calls from onAttach and
   * getContext are harmless.
   */
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: after the first creation, callers return without locking, and the
    // inner check prevents duplicate managers.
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
    // Uses the default factory as the fallback behind Hilt's fragment ViewModel factory.
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }
}
