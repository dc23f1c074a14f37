/*
 * Attaches a dependency-injection component to MyWorkspaceFragment. The first generatedComponent
 * call creates the FragmentComponentManager, and getContext and onGetLayoutInflater expose
 * wrappers that resolve against it. Attachment through either onAttach overload initializes the
 * context wrapper first, then runs injectMyWorkspaceFragment once, using the injected flag to skip
 * repeats.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace;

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

public abstract class Hilt_MyWorkspaceFragment extends BaseFragment implements GeneratedComponentManager {
   public ContextWrapper componentContext;

   public boolean disableGetContextFix;

   /**
    * Volatile because generatedComponent reads it outside the lock; without that a thread could
    * see a half-built manager.
    */
   public volatile FragmentComponentManager componentManager;

   public final Object componentManagerLock = new Object();

   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
      // Double-checked creation: the unlocked test avoids locking once set, the locked test stops
      // two threads each creating a manager.
      if (componentManager == null) {
         Object lock = componentManagerLock;
         synchronized(lock) {
            if (componentManager == null) {
               componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Mirrors a plain fragment by returning null when detached, unless the flag read during
      // initialization is set.
      if (super.getContext() == null && !disableGetContextFix) {
         return null;
      }
      initializeComponentContext();
      return componentContext;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so ViewModels can come from the component, falling back to the
      // superclass factory.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final void initializeComponentContext() {
      // First call wins; the wrapper and flag are never recomputed afterwards.
      if (componentContext == null) {
         componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      initializeComponentContext();
      // Guard flips before the call, so a second onAttach overload during the same attach cannot
      // inject again.
      if (!injected) {
         injected = true;
         ((MyWorkspaceFragment_GeneratedInjector) generatedComponent()).injectMyWorkspaceFragment();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      final LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
      return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // First attach passes; a later attach passes only when the cached wrapper's activity
      // matches, otherwise checkState throws.
      boolean notAlreadyInjected = ((componentContext == null) || (FragmentComponentManager.findActivity(componentContext) == activity));
      Preconditions.checkState(notAlreadyInjected, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initializeComponentContext();
      if (!injected) {
         injected = true;
         ((MyWorkspaceFragment_GeneratedInjector) generatedComponent()).injectMyWorkspaceFragment();
      }
   }
}
