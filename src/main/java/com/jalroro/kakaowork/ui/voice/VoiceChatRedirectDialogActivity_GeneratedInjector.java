/*
 * Injection contract that the redirect dialog activity casts its component to.
 */
package com.jalroro.kakaowork.ui.voice;

public interface VoiceChatRedirectDialogActivity_GeneratedInjector {
  void injectVoiceChatRedirectDialogActivity();
}
