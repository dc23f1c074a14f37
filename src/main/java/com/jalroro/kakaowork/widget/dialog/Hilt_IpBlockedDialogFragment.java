/*
 * Hooks a dialog fragment into Hilt. On first attach it wraps the host context, lazily creates a
 * FragmentComponentManager under a lock, and calls the component's IpBlockedDialogFragment
 * injection method once. getContext and the cloned layout inflater both expose wrappers tied to
 * this fragment, and the default ViewModel factory is routed through Hilt. componentContext,
 * injected and componentManager are each set once and are not reset by the code here.
 */
package com.jalroro.kakaowork.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_IpBlockedDialogFragment extends AppCompatDialogFragment implements GeneratedComponentManager {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean disableGetContextFix;

  public ContextWrapper componentContext;

  /**
   * Shared by both onAttach overloads so that injection runs only once per instance.
   */
  public boolean injected = false;

  public Hilt_IpBlockedDialogFragment() {}

  public Hilt_IpBlockedDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    // The unsynchronized check avoids locking once the manager exists. The check inside the lock
    // keeps two racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  // Returns null while detached unless the get-context fix is disabled.
  @Override
  public final Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // Past the null check, the wrapper is built here if no attach has created it yet.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag comes from the host context at the moment the wrapper is built and is not read
      // again later.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // Fails with ClassCastException if the component does not implement the injector interface.
      IpBlockedDialogFragment_GeneratedInjector injector = (IpBlockedDialogFragment_GeneratedInjector) generatedComponent();
      // Fails with ClassCastException if this instance is not an IpBlockedDialogFragment.
      IpBlockedDialogFragment fragment = (IpBlockedDialogFragment) this;
      injector.injectIpBlockedDialogFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // A retained fragment must not be re-attached to a different activity.
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Passes on the first attach. A later attach must come from the same activity the stored
    // wrapper was built on.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      IpBlockedDialogFragment_GeneratedInjector injector = (IpBlockedDialogFragment_GeneratedInjector) generatedComponent();
      IpBlockedDialogFragment fragment = (IpBlockedDialogFragment) this;
      injector.injectIpBlockedDialogFragment();
    }
  }
}
