/*
 * Contract the bottom-sheet fragment casts its component to, passing itself for injection.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer;

public interface ProfileWithConvoBottomSheetFragment_GeneratedInjector {
  void injectProfileWithConvoBottomSheetFragment(
      ProfileWithConvoBottomSheetFragment profileWithConvoBottomSheetFragment);
}
