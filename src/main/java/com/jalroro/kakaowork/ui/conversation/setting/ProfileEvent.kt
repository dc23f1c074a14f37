/*
 * Events a profile screen can emit: making the profile, or opening the album for a conversation
 * type.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

sealed interface ProfileEvent {
    object MakeProfile : ProfileEvent
    data class Album(val conversationType: ConversationType) : ProfileEvent
}
