/*
 * Abstract AppCompatActivity base for KakaoLoginDialogActivity that adds Hilt injection and
 * saved-state handling. The constructor's context listener casts the component to
 * KakaoLoginDialogActivity_GeneratedInjector and passes this, cast to KakaoLoginDialogActivity, to
 * it once. componentManager() creates and caches the single ActivityComponentManager that
 * generatedComponent, the ViewModel factory and onCreate rely on. onCreate keeps the manager's
 * SavedStateHandleHolder so that onDestroy can clear it.
 */
package com.jalroro.kakaowork.ui.thirdpary;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_KakaoLoginDialogActivity extends AppCompatActivity implements GeneratedComponentManager {
   /**
    * Volatile for safe publication in the double-checked pattern below. Null until
    * componentManager() first creates the manager.
    */
   public volatile ActivityComponentManager componentManager;
   public SavedStateHandleHolder savedStateHandleHolder;
   /**
    * Private monitor guarding manager creation, independent of the activity's own monitor.
    */
   public final Object componentManagerLock = new Object();
   public boolean injected = false;

   public Hilt_KakaoLoginDialogActivity() {
      // Inject once, as soon as a context is available.
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public final void onContextAvailable(Context context) {
            if (!Hilt_KakaoLoginDialogActivity.this.injected) {
               // Setting injected before injecting prevents a second injection on later callbacks.
               // The cast of this to KakaoLoginDialogActivity fails unless the concrete activity
               // is that subclass.
               Hilt_KakaoLoginDialogActivity.this.injected = true;
               ((KakaoLoginDialogActivity_GeneratedInjector)Hilt_KakaoLoginDialogActivity.this.generatedComponent()).injectKakaoLoginDialogActivity((KakaoLoginDialogActivity)Hilt_KakaoLoginDialogActivity.this);
            }
         }
      });
   }

   public final ActivityComponentManager componentManager() {
      // Double-checked lazy creation under the lock.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }
      return this.componentManager;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory as the delegate of Hilt's activity ViewModel factory.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The holder exists only when the application is a component manager; in any other case the
      // field stays null.
      if (this.getApplication() instanceof GeneratedComponentManager) {
         this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
         // Default creation extras are attached only when the holder says it is invalid.
         if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // The local copy with a null check handles activities whose onCreate never set the holder.
      SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
      if (savedStateHandleHolder != null) {
         savedStateHandleHolder.clear();
      }

   }
}
