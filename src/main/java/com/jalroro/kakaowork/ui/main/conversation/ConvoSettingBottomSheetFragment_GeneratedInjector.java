/*
 * Declares the call that injects a ConvoSettingBottomSheetFragment's fields from its component.
 */
package com.jalroro.kakaowork.ui.main.conversation;

public interface ConvoSettingBottomSheetFragment_GeneratedInjector {
  void injectConvoSettingBottomSheetFragment(ConvoSettingBottomSheetFragment convoSettingBottomSheetFragment);
}
