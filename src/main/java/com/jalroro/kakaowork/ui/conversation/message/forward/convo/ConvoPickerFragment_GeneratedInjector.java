/*
 * Interface the Hilt component is cast to when Hilt_ConvoPickerFragment injects itself.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward.convo;

public interface ConvoPickerFragment_GeneratedInjector {
  void injectConvoPickerFragment();
}
