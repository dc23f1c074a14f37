/*
 * Defines two redirect choices, each with a title string resource and a nullable description
 * resource, and both are Serializable.
 */
package com.jalroro.kakaowork.ui.voice

import com.jalroro.kakaowork.R

import java.io.Serializable

sealed class RedirectType(val title: Int, val descText: Int?) : Serializable {
    object VoiceChat: RedirectType(R.string.join_voice_chat, R.string.voice_chat_switch_voice_chat)
    object Conference: RedirectType(R.string.join_conference, R.string.voice_chat_switch_meeting)
}
