package com.jalroro.kakaowork.ui.voice;

/**
 * Contract the voice chat service casts its component to, passing itself.
 */
public interface VoiceChatService_GeneratedInjector {
  void injectVoiceChatService(VoiceChatService voiceChatService);
}
