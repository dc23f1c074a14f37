/*
 * Interface the Hilt component is cast to when injecting ShareConvoPickerFragment.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward.convo;

public interface ShareConvoPickerFragment_GeneratedInjector {
  void injectShareConvoPickerFragment();
}
