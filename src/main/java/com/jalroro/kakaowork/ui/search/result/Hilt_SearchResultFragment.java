/*
 * Base fragment that connects the search result screen to Hilt on top of BaseFragment. On attach
 * it builds a context wrapper around the host context and records whether the getContext fix is
 * disabled. It then injects once, through the component from generatedComponent(), which creates a
 * FragmentComponentManager lazily under a lock. getContext() and the layout inflater both return
 * wrappers tied to this fragment, so lookups made through them reach its component. The Activity
 * overload of onAttach rejects a second attach to a different activity.
 */
package com.jalroro.kakaowork.ui.search.result;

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

public abstract class Hilt_SearchResultFragment extends BaseFragment implements GeneratedComponentManager {
  public Hilt_SearchResultFragment() {
    componentManagerLock = new Object();
    this.injected = false;
  }

  public ContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Because of the null check, the wrapper built on the first attach is kept and reused. The fix
   * flag is read at the same moment, from the same host context.
   */
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Both onAttach overloads can run for a single attach, so the shared injected flag limits
    // injection to one run.
    if (!injected) {
      injected = true;
      SearchResultFragment_GeneratedInjector injector = (SearchResultFragment_GeneratedInjector) generatedComponent();
      // The fragment must be the concrete subclass being injected
      SearchResultFragment fragment = (SearchResultFragment) this;
      injector.injectSearchResultFragment();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // If a wrapper already exists from an earlier attach, its activity must be the one attaching
    // now. Otherwise checkState throws an IllegalStateException carrying this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! " +
        "Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      SearchResultFragment_GeneratedInjector injector = (SearchResultFragment_GeneratedInjector) generatedComponent();
      // The fragment must be the concrete subclass being injected
      SearchResultFragment fragment = (SearchResultFragment) this;
      injector.injectSearchResultFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a fragment-bound wrapper, so views inflated through it can reach
    // the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Context getContext() {
    // While detached, this returns null like the base getContext. With the fix disabled, the check
    // is skipped and the stored or newly built wrapper is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  // Interface implementation of GeneratedComponentManager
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
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
  /**
   * Volatile, for the unlocked first check in generatedComponent().
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock;
  public boolean injected;
}
