package com.jalroro.kakaowork.ui.conversation.setting;

// Injector implemented by the generated component for this Activity.
public interface SwitchConversationActivity_GeneratedInjector {
  /**
   * Called once per activity instance, from its base class's context-available listener.
   */
  void injectSwitchConversationActivity();
}
