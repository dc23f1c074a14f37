/*
 * Stores the current picks and their count in state, together with existing conversations that
 * have the same picked users.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

internal suspend fun PickerViewModel.applyDuplicatedConversation(
    picks: List<Pick>,
    pickCount: Ref.IntRef
) {
    // Falls back to an empty list when the lookup fails
    val duplicatedConversation = runCatching {
        // Only user picks go into the lookup, and the secure mode is requested only when a secret
        // conversation is being created.
        conversationRepository.getDuplicatedConversationWithPickedMemberIds(
            foregroundAccountId,
            picks.filterIsInstance<UserPickerItem>().map { it.user.id },
            if (createSecretConversation) "secure" else null,
        )
    }.getOrElse { emptyList() }

    _state.update { state ->
        state.copy(
            pickCount = pickCount.element,
            picks = picks,
            duplicatedConversation = duplicatedConversation
        )
    }
}
