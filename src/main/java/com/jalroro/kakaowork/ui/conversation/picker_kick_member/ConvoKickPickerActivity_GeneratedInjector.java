package com.jalroro.kakaowork.ui.conversation.picker_kick_member;

// Injector implemented by the generated component for this Activity.
public interface ConvoKickPickerActivity_GeneratedInjector {
  /**
   * Called once per activity instance, from its base class's context-available listener.
   */
  void injectConvoKickPickerActivity();
}
