/*
 * Base class for the profile bottom sheet that connects Hilt injection to attachment. Both
 * onAttach overloads build a component context around the host context, then inject once through
 * the lazily created FragmentComponentManager. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so lookups made through them can reach this fragment's component. The default
 * view-model factory is also wrapped for Hilt view models.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ProfileWithConvoBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager {
  /**
   * The FragmentComponentManager. This is lazily created in {@link #generatedComponent()}.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Lock used to guard the FragmentComponentManager
   */
  public final Object componentManagerLock = new Object();

  /**
   * Returns the generated component used to inject dependencies into this fragment.
   */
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

  /**
   * Wrapper over the host context, built once by initializeComponentContext and reused on every
   * later call.
   */
  public ContextWrapper componentContext;

   /**
    * Read from FragmentGetContextFix when the wrapper is first built. When it is true, getContext
    * keeps returning the cached wrapper even after the host context is gone.
    */
   public boolean disableGetContextFix;

  @Override
  public final Context getContext() {
    // With the fix active (flag false), a detached fragment reports null like a plain fragment
    // instead of the stale wrapper.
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
    // Because of this null check, repeated attaches reuse the first wrapper, and the flag is read
    // only at that first build.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Both onAttach overloads can run for one attach, so the flag stops the second one from
    // injecting again.
    if (!injected) {
      injected = true;
      ((ProfileWithConvoBottomSheetFragment_GeneratedInjector) this.generatedComponent()).injectProfileWithConvoBottomSheetFragment((ProfileWithConvoBottomSheetFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The check fails if a wrapper already exists for a different activity. For example, if a
    // retained fragment is re-attached to a new activity, it would otherwise keep the old
    // activity's component.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ProfileWithConvoBottomSheetFragment_GeneratedInjector) this.generatedComponent()).injectProfileWithConvoBottomSheetFragment((ProfileWithConvoBottomSheetFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapped context lets views inflated by this fragment resolve its
    // component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  public Hilt_ProfileWithConvoBottomSheetFragment() {
    super();
  }
}
