/*
 * Adds Hilt injection to a subclass of ConvoPickerFragment. On attach it builds its own context
 * wrapper and calls its own inject(), which gets the component from generatedComponent() and casts
 * it to MessageForwardConvoPickerFragment_GeneratedInjector. Every method here is final, so
 * subclasses keep this attach, context and inflater handling unchanged.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward.convo;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_MessageForwardConvoPickerFragment extends ConvoPickerFragment {
  public ContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Guards inject() so the injector runs at most once per instance, however many attach calls
   * arrive.
   */
  public boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null while the parent has no context and the fix is enabled. The flag stays false
    // until the first initialization.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final void inject() {
    if (!injected) {
      // Set before the call so a reentrant or repeated call skips injection.
      injected = true;
      ((MessageForwardConvoPickerFragment_GeneratedInjector) this.generatedComponent()).injectMessageForwardConvoPickerFragment();
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A later attach to a different activity than the one held by the existing wrapper fails this
    // check.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone see a wrapper tied to this fragment instead of the plain
    // host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
