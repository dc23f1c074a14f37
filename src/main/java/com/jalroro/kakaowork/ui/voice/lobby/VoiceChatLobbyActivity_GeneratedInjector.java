package com.jalroro.kakaowork.ui.voice.lobby;

/**
 * The activity component implements this. The cast in Hilt_VoiceChatLobbyActivity fails unless it
 * does.
 */
public interface VoiceChatLobbyActivity_GeneratedInjector {
  void injectVoiceChatLobbyActivity(VoiceChatLobbyActivity voiceChatLobbyActivity);
}
