/*
 * Shows the mention suggestion list above the conversation input while a mention is being typed
 * and nothing else occupies that space. It collects the suggestions, keyboard visibility,
 * selection mode, capture mode, mention flags and input-lock state from the activity's view
 * models. MentionSuggests is rendered only when all of these conditions line up. A picked
 * suggestion is either applied through sendViewModel.applyMention or answered with a toast.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.google.common.collect.ImmutableSet
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.mention.MentionSuggestItem
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode

import com.jalroro.kakaowork.common.util.showToast

class ConversationActivityInitMentionSuggests(private val activity: ConversationActivity) {

    @Composable
    operator fun invoke() {
        with(activity) {
            // Starts as an empty list, so an empty set is passed on until the flow emits.
            val mentionSuggest by sendViewModel.mentionSuggest
                .collectAsStateWithLifecycle(initialValue = emptyList())
            // 멘션, 버튼 선택 시 안보이도록
            val isShowKeyboard = rememberKeyboard(keyboardDetectorManager = keyboardDetectorManager)
            // Kept as a State object rather than delegated, so it is read through .value below.
            val isSelectionMode = messageViewModel.isSelectionMode.collectAsStateWithLifecycle(initialValue = false)
            // Until the flow emits, captureMode holds false, which never equals CaptureMode.STOP,
            // so the list stays hidden until a real mode arrives.
            val captureMode by messageViewModel.isCaptureMode
                .collectAsStateWithLifecycle(initialValue = false)
            val hasMention by sendViewModel.hasMention.collectAsStateWithLifecycle()
            val hasBotMention by sendViewModel.hasBotMention.collectAsStateWithLifecycle()

            val inputLock by sendViewModel.inputLock.collectAsStateWithLifecycle(initialValue = false)
            val inputUnlockAction by sendViewModel.inputUnlockAction
                .collectAsStateWithLifecycle()

            // Every condition must hold: input not locked or an unlock action active, a user or
            // bot mention present, both flags from rememberKeyboard false, no selection mode, and
            // capture mode STOP.
            if ((!inputLock || inputUnlockAction)
                && (hasMention || hasBotMention)
                && !isShowKeyboard.first
                && !isShowKeyboard.second
                && !isSelectionMode.value
                && captureMode == CaptureMode.STOP) {
                // isCountAll is true as soon as at least one suggestion is a User.
                MentionSuggests(
                    workspaceId = conversationViewModel.foregroundSpaceId,
                    isEnabled = true,
                    mentionSuggest = ImmutableSet.copyOf(mentionSuggest),
                    onTriggerMention = {
                        when (it) {
                            is MentionSuggestItem.Group.All -> {
                                // The group-all item inserts the localized R.string.all text
                                // together with the item's id.
                                sendViewModel.applyMention(getString(R.string.all), it.id)
                            }
                            is MentionSuggestItem.Group.Board -> { showToast(R.string.alert_title_error) }
                            is MentionSuggestItem.User -> {
                                val user = it.user
                                // An inoperative user is not mentioned; only a toast is shown and
                                // applyMention is skipped.
                                if (user.isInoperative()) {
                                    showToast(R.string.toast_can_not_mention_for_inoperative_user)
                                } else {
                                    sendViewModel.applyMention(user.getDisplayName(), user.id)
                                }
                            }
                        }
                    },
                    isCountAll = mentionSuggest.any { suggest -> suggest is MentionSuggestItem.User }
                )
            }
        }
    }
}
