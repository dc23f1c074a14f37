/*
 * Gives the IAM login fragment a dependency-injection component. It lazily builds one
 * FragmentComponentManager and wraps the host context and layout inflater so lookups reach that
 * component. Both onAttach overloads then inject the subclass, sharing the injected flag so
 * injection happens once.
 */
package com.jalroro.kakaowork.ui.start.signin.login;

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

public abstract class Hilt_IAMLoginFragment extends BaseFragment implements GeneratedComponentManager {
   public ContextWrapper componentContext;

   public boolean disableGetContextFix;

   /**
    * Volatile so the double-checked locking in generatedComponent hands other threads a fully
    * built manager.
    */
   public volatile FragmentComponentManager componentManager;

   public final Object componentManagerLock = new Object();

   /**
    * Set before injecting, so whichever onAttach overload runs first injects and the other skips.
    */
   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
      // Checks once without the lock for the common case, then again inside it, so two racing
      // threads still create one manager.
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
      // Detached (no host context) returns null as a plain fragment would, unless the flag read at
      // first initialization is set; then the cached wrapper is returned.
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
      // Built once; later calls keep the first wrapper.
      if (componentContext == null) {
         componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final void onAttach(Context context) {
      // Runs first so super.getContext() is non-null when the wrapper is built.
      super.onAttach(context);
      initializeComponentContext();
      if (!injected) {
         injected = true;
         ((IAMLoginFragment_GeneratedInjector) generatedComponent()).injectIAMLoginFragment((IAMLoginFragment) this);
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
      // True on first attach, or when the cached wrapper belongs to the activity now attaching; a
      // different activity makes checkState throw.
      boolean notAlreadyInjected = ((componentContext == null) || (FragmentComponentManager.findActivity(componentContext) == activity));
      Preconditions.checkState(notAlreadyInjected, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initializeComponentContext();
      if (!injected) {
         injected = true;
         ((IAMLoginFragment_GeneratedInjector) generatedComponent()).injectIAMLoginFragment((IAMLoginFragment) this);
      }
   }
}
