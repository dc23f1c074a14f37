/*
 * Gives the IAM sign-up fragment a dependency-injection component. It lazily creates one
 * FragmentComponentManager and wraps both the host context and the layout inflater so they reach
 * that component. Attaching through either onAttach overload sets up the wrapper and then injects
 * the subclass exactly once, guarded by the injected flag.
 */
package com.jalroro.kakaowork.ui.start.signup.iam;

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

public abstract class Hilt_IAMSignUpFragment extends BaseFragment implements GeneratedComponentManager {
   public ContextWrapper componentContext;

   public boolean disableGetContextFix;

   /**
    * Volatile so the unlocked read in generatedComponent sees a fully constructed manager.
    */
   public volatile FragmentComponentManager componentManager;

   public final Object componentManagerLock = new Object();

   /**
    * Prevents double injection when both onAttach overloads run for one attach.
    */
   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
      if (componentManager == null) {
         Object lock = componentManagerLock;
         synchronized(lock) {
            // Second check under the lock: a thread that lost the race finds the manager already
            // set and does not replace it.
            if (componentManager == null) {
               componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      // With no host context this returns null unless the flag is set, in which case the cached
      // wrapper is returned.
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
      // Only the first call builds the wrapper; it needs super.getContext() non-null, hence the
      // call after super.onAttach.
      if (componentContext == null) {
         componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      initializeComponentContext();
      if (!injected) {
         injected = true;
         ((IAMSignUpFragment_GeneratedInjector) generatedComponent()).injectIAMSignUpFragment((IAMSignUpFragment) this);
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      final LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
      // Inflated views get a context wrapped around this fragment so they can resolve its
      // component.
      return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // Rejects reattaching this instance to a different activity once a wrapper is cached.
      boolean notAlreadyInjected = ((componentContext == null) || (FragmentComponentManager.findActivity(componentContext) == activity));
      Preconditions.checkState(notAlreadyInjected, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initializeComponentContext();
      if (!injected) {
         injected = true;
         ((IAMSignUpFragment_GeneratedInjector) generatedComponent()).injectIAMSignUpFragment((IAMSignUpFragment) this);
      }
   }
}
