/*
 * Declares a no-argument injection call for CreateSecretConvoBottomSheetFragment.
 */
package com.jalroro.kakaowork.ui.main.conversation;

public interface CreateSecretConvoBottomSheetFragment_GeneratedInjector {
  void injectCreateSecretConvoBottomSheetFragment();
}
