/*
 * Interface the Hilt component is cast to when injecting ShareUserPickerFragment.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward.user;

public interface ShareUserPickerFragment_GeneratedInjector {
  void injectShareUserPickerFragment();
}
