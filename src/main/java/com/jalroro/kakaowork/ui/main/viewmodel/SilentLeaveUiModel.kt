/*
 * Bundles a group flag, conversation id and optional type, defaulting to false, 0 and null.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

data class SilentLeaveUiModel(
    val isGroup: Boolean = false,
    val conversationId: Long = 0L,
    val conversationType: ConversationType? = null,
)
