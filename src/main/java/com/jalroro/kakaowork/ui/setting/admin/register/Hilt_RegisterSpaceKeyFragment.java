/*
 * Connects the fragment to Hilt: it builds its component manager lazily, wraps the host context in
 * a component-aware wrapper, and injects on the first attach. Both onAttach overloads build the
 * wrapper and share one injected flag, so only the first of them to run performs injection.
 * getContext returns the wrapper, and onGetLayoutInflater clones the inflater around a wrapper, so
 * injection-aware code sees the component context. The Activity overload also checks that a
 * wrapper built earlier belongs to the same activity.
 */
package com.jalroro.kakaowork.ui.setting.admin.register;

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

/** Generated injector code; see {@link RegisterSpaceKeyFragment_GeneratedInjector} */
public abstract class Hilt_RegisterSpaceKeyFragment extends Fragment implements GeneratedComponentManager {
  /**
   * This wrapper is built once, by initializeComponentContext, the first time the fragment
   * attaches or asks for a context. getContext hands it out.
   */
  public ContextWrapper componentContext;
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  /**
   * This value is read from the host context when the wrapper is first built. While it is false,
   * getContext returns null whenever the fragment has no base context.
   */
  public boolean disableGetContextFix;
  public boolean injected = false;

  public Hilt_RegisterSpaceKeyFragment() {}

  public Hilt_RegisterSpaceKeyFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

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
    // Before attach, super.getContext() is null. With the fix enabled, the method returns null
    // here instead of building a wrapper around a null context.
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
    // The null check keeps the first wrapper and flag. Later calls, including a second attach,
    // leave both unchanged.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // The flag is shared with the other onAttach overload, so whichever runs first injects and the
    // other skips.
    if (!injected) {
      injected = true;
      RegisterSpaceKeyFragment_GeneratedInjector injector =
          (RegisterSpaceKeyFragment_GeneratedInjector) generatedComponent();
      RegisterSpaceKeyFragment fragment = (RegisterSpaceKeyFragment) this;
      injector.injectRegisterSpaceKeyFragment();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // On the first attach the wrapper is null and the check passes. On a later attach, the
    // wrapper's activity must be this same activity, or the state check fails with the given
    // message.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      RegisterSpaceKeyFragment_GeneratedInjector injector =
          (RegisterSpaceKeyFragment_GeneratedInjector) generatedComponent();
      RegisterSpaceKeyFragment fragment = (RegisterSpaceKeyFragment) this;
      injector.injectRegisterSpaceKeyFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by the returned inflater receive a component-aware context instead of the
    // plain host context.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

}
