/*
 * Adds Hilt injection to ConvoLinkContentsFragment. On attach it wraps the host context in a
 * component context, records whether the getContext fix is disabled, and injects the fragment once
 * through its injector. getContext and layout inflation both return component-aware contexts. The
 * component manager is created lazily under a lock, and view models come from Hilt's fragment
 * factory.
 */
package com.jalroro.kakaowork.ui.conversation.contents;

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

public abstract class Hilt_ConvoLinkContentsFragment extends BaseFragment implements GeneratedComponentManager {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public ContextWrapper componentContext;

  public boolean disableGetContextFix;

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The volatile field plus the recheck inside the lock means only one manager is ever built,
    // even when several threads call at once.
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
    // A null super.getContext() means the fragment is detached. With the fix enabled (flag false)
    // this returns null; with it disabled, it returns the wrapper cached from the previous attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    // The wrapper and flag are computed only on the first call and are never reset afterwards.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    // The base attach has to finish first, so that super.getContext() has a value to wrap.
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      // Marking injected before the call keeps the other onAttach overload from injecting a second
      // time. The cast requires this object to be a ConvoLinkContentsFragment.
      injected = true;
      ((ConvoLinkContentsFragment_GeneratedInjector) generatedComponent()).injectConvoLinkContentsFragment((ConvoLinkContentsFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a component-aware context, so views it inflates can look up this
    // fragment's Hilt component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // If a wrapper already exists, its activity must be the one now attaching; reattaching this
    // instance to another activity fails the check.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ConvoLinkContentsFragment_GeneratedInjector) generatedComponent()).injectConvoLinkContentsFragment((ConvoLinkContentsFragment) this);
    }
  }
}
