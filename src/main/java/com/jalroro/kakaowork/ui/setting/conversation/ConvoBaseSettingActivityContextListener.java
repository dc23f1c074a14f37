/*
 * Injects a conversation base setting activity once its context is available, by casting the
 * owner's component to ConvoBaseSettingActivity_GeneratedInjector.
 */
package com.jalroro.kakaowork.ui.setting.conversation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

final class ConvoBaseSettingActivityContextListener implements OnContextAvailableListener {

   private final Hilt_ConvoBaseSettingActivity owner;

   ConvoBaseSettingActivityContextListener(Hilt_ConvoBaseSettingActivity owner) {
      this.owner = owner;
   }

   @Override
   public final void onContextAvailable(@NonNull Context context) {
      // Inject only once per activity instance
      if (!owner.injected) {
         // The flag is raised before injecting, so any later callback on this owner returns at
         // once.
         owner.injected = true;
         ((ConvoBaseSettingActivity_GeneratedInjector) owner.generatedComponent()).injectConvoBaseSettingActivity();
      }
   }
}
