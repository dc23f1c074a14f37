/*
 * Declares an inject hook that, unlike the sibling interfaces, takes no activity argument.
 */
package com.jalroro.kakaowork.ui.voice.room;

public interface VoiceChatActivity_GeneratedInjector {


  void injectVoiceChatActivity();
}
