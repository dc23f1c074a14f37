/*
 * Declares the one no-argument call that injects an owner-change picker activity.
 */
package com.jalroro.kakaowork.ui.conversation.picker_change_owner;

public interface ConvoUpdateOwnerPickerActivity_GeneratedInjector {
  void injectConvoUpdateOwnerPickerActivity();
}
