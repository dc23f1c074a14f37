package com.jalroro.kakaowork.ui.conversation.setting;

// Injector implemented by the generated component for this Fragment.
public interface SimpleEditBottomSheetDialogFragment_GeneratedInjector {
  /**
   * Called once per fragment instance, from the first onAttach in its base class.
   */
  void injectSimpleEditBottomSheetDialogFragment();
}
