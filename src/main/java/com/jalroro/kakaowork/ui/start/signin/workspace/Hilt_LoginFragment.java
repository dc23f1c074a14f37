/*
 * Gives LoginFragment a dependency-injection component. generatedComponent lazily creates a single
 * FragmentComponentManager under a lock, and getContext and onGetLayoutInflater hand out wrappers
 * tied to it. On attach, either onAttach overload builds the context wrapper, then calls the
 * no-argument injectLoginFragment once, tracked by the injected flag.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_LoginFragment extends BaseFragment implements GeneratedComponentManager {
   public ContextWrapper componentContext;

   public boolean disableGetContextFix;

   /**
    * Read without the lock in generatedComponent, so it must be volatile for the double-checked
    * pattern to publish the manager correctly.
    */
   public volatile FragmentComponentManager componentManager;

   public final Object componentManagerLock = new Object();

   /**
    * Shared by both onAttach overloads; flipped before injection so a second overload in the same
    * attach does nothing.
    */
   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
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
      // With no host context and the flag clear, returns null; otherwise it builds the wrapper on
      // first use and returns it.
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

   /**
    * Must run after super.onAttach, since it reads super.getContext() both to wrap and to read the
    * flag.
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
      if (!injected) {
         injected = true;
         ((LoginFragment_GeneratedInjector) generatedComponent()).injectLoginFragment();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      final LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
      // The cloned inflater carries a context wrapper, so views inflated here resolve against this
      // fragment's component.
      return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // A cached wrapper whose activity differs from the new one means the same instance was
      // reattached elsewhere, which checkState rejects.
      boolean notAlreadyInjected = ((componentContext == null) || (FragmentComponentManager.findActivity(componentContext) == activity));
      Preconditions.checkState(notAlreadyInjected, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initializeComponentContext();
      if (!injected) {
         injected = true;
         ((LoginFragment_GeneratedInjector) generatedComponent()).injectLoginFragment();
      }
   }
}
