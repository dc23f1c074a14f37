/*
 * Shows mention suggestions for the post-detail editor and inserts the chosen user, board or all
 * mention into it. It collects mentionSuggests and hasMention from the view model as
 * lifecycle-aware state, so it recomposes when either emits. It draws nothing unless hasMention is
 * true and the suggestion list is non-null and non-empty.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.mention.MentionSuggestItem
import com.jalroro.kakaowork.ui.conversation.message.MentionSuggests

/** @Note 멘션 선택 목록 */
internal class PostDetailMentionSuggests(private val activity: PostDetailActivity) {
    @Composable
    operator fun invoke() {
        val items = activity.viewModel.mentionSuggests.collectAsStateWithLifecycle().value
        val hasMention by activity.viewModel.hasMention.collectAsStateWithLifecycle()

        if (hasMention && !items.isNullOrEmpty()) {
            val spaceId = activity.viewModel.foregroundSpaceId
            // This reads the flow's current value rather than the collected items. It is true only
            // if at least one suggestion is a user, and false when the value is null.
            val hasSuggestUsers = activity.viewModel.mentionSuggests.value
                ?.any { it is MentionSuggestItem.User } == true

            MentionSuggests(
                foregroundSpaceId = spaceId,
                fromConversation = false,
                hasUser = hasSuggestUsers,
                suggests = items,
                onClick = remember(activity) {
                    { item ->
                        when (item) {
                            is MentionSuggestItem.User -> {
                                activity.binding.editor.addMention(
                                    item.user.id, item.user.displayName
                                )
                            }
                            is MentionSuggestItem.Group.Board -> {
                                // Board and all mentions use the group item's id with a localized
                                // label in place of a user's display name.
                                activity.binding.editor.addMention(
                                    item.id, activity.getString(R.string.board)
                                )
                            }
                            is MentionSuggestItem.Group.All -> {
                                activity.binding.editor.addMention(
                                    item.id, activity.getString(R.string.all)
                                )
                            }
                        }
                    }
                }
            )
        }
    }
}
