/*
 * Interface the Hilt component is cast to when Hilt_UserPickerFragment injects itself.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward.user;

public interface UserPickerFragment_GeneratedInjector {
  void injectUserPickerFragment();
}
