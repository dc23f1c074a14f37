/*
 * Adds Hilt injection to the default conversation background activity, built on BaseActivity. Its
 * constructor hooks in a context listener that injects once through the lazily created component
 * from componentManager(). onCreate then attaches the saved-state holder, and onDestroy clears it.
 */
package com.jalroro.kakaowork.ui.setting.conversation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ConvoBgDefaultActivity extends BaseActivity implements GeneratedComponentManager {

   /**
    * Volatile works with the lock in componentManager() so the manager is created once and every
    * thread sees it whole.
    */
   public volatile ActivityComponentManager componentManager;

   public final Object componentManagerLock = new Object();

   /**
    * Set to true by the context listener just before injection, so repeated callbacks do nothing.
    */
   public boolean injected = false;

   public Hilt_ConvoBgDefaultActivity() {
      addOnContextAvailableListener(new ConvoBgDefaultActivityContextListener(this));
   }

   /**
    * Lazily creates the component manager using double-checked locking.
    */
   @NonNull
   public final ActivityComponentManager componentManager() {
      if (componentManager == null) {
         synchronized (componentManagerLock) {
            if (componentManager == null) {
               componentManager = new ActivityComponentManager(this);
            }
         }
      }

      return componentManager;
   }

   @NonNull
   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   @NonNull
   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Delegates to the superclass factory for view models that Hilt does not provide.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public SavedStateHandleHolder savedStateHandleHolder;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (getApplication() instanceof GeneratedComponentManager) {
         savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
         if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
         }
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Stays null if onCreate skipped the holder because the Application is not a component
      // manager.
      if (savedStateHandleHolder != null) {
         savedStateHandleHolder.clear();
      }
   }
}
