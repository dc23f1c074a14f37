/*
 * Declares the one no-argument call that injects a create-conversation picker activity.
 */
package com.jalroro.kakaowork.ui.conversation.picker;

public interface CreateConvoPickerActivity_GeneratedInjector {
  void injectCreateConvoPickerActivity();
}
