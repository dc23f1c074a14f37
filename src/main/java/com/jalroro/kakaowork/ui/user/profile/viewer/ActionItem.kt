/*
 * Defines the actions a profile screen can offer as fixed singleton entries. Each entry pairs an
 * icon and title resource with three lambdas over a ProfileUiModel. The visibility lambda decides
 * whether the entry appears, and the enabled lambda, which is true unless overridden, decides
 * whether it responds. The action lambda forwards the click to a ProfileActions callback, along
 * with the profile data. The companion list sets the order in which entries are considered.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsType

/**
 *
 * 1. Setting Title
 * 2. Then click event for each item
 */
sealed class ActionItem(
    val iconRes: Int,
    val titleRes: Int,
    val isVisible: (ProfileViewModel.ProfileUiModel) -> Boolean,
    val action: (ProfileViewModel.ProfileUiModel, ProfileActions) -> Unit,
    val isEnabled: (ProfileViewModel.ProfileUiModel) -> Boolean = { true }
) {
    // Both predicates test the same DEACTIVATED condition, so for a deactivated user this entry is
    // hidden rather than shown disabled.
    object GroupChatWithMe : ActionItem(
        R.drawable.ic_profile_co_chat,
        R.string.profile_group_conversation,
        {
            it.profileDto.status != UserStatusType.DEACTIVATED
        },
        { ui, actions ->
            actions.onClickGroupConversationWithMe(ui.profileDto)
        },
        {
            it.profileDto.status != UserStatusType.DEACTIVATED
        }
    )

    // Opposite to MyWorkBoardPost on isMyProfile, so when workboardEnable is true exactly one of
    // the two appears.
    object OtherWorkBoardPost : ActionItem(
        R.drawable.ic_profile_written,
        R.string.btn_workboard_user_post,
        {
            ui -> !ui.isMyProfile && ui.workboardEnable
        },
        { ui, actions->
            actions.onClickWorkboardPost(ui.profileDto, FilteredPostsType.OTHER_POST)
        }
    )

    object MyWorkBoardPost : ActionItem(
        R.drawable.ic_profile_written,
        R.string.profile_my_workboard_post,
        {
            ui -> ui.isMyProfile && ui.workboardEnable
        },
        { ui, actions ->
            actions.onClickWorkboardPost(ui.profileDto, FilteredPostsType.MY_POST)
        }
    )

    // Visible for every profile, own or other, with no enabled override.
    object BookmarkPost : ActionItem(
        R.drawable.ic_profile_bookmark,
        R.string.workboard_bookmark,
        { true },
        { ui, actions ->
            actions.onClickWorkboardPost(ui.profileDto, FilteredPostsType.BOOKMARK)
        }
    )

    // Like BookmarkPost, always visible and always enabled.
    object MyTodo : ActionItem(
        R.drawable.ic_profile_todo,
        R.string.profile_my_todo,
        { true },
        { ui, actions ->
            actions.onClickMyTodo(ui.profileDto)
        }
    )

    // Unlike GroupChatWithMe, this stays visible for a deactivated user but is disabled.
    object Chat : ActionItem(
        R.drawable.ic_profile_chat,
        R.string.profile_dm_conversation,
        { it.isMyProfile.not() },
        { ui, actions ->
            actions.onClickDirectMessageConversation(ui.profileDto, ui.isMyProfile)
        },
        {
            it.profileDto.status != UserStatusType.DEACTIVATED
        }
    )

    // Opposite to Chat on isMyProfile, so each profile shows exactly one chat entry.
    object MyChat : ActionItem(
        R.drawable.ic_profile_chat,
        R.string.my_conversation_title,
        { it.isMyProfile },
        { ui, actions ->
            actions.onClickMyConversation(true)
        }
    )

    // Visible when either mobiles or tels holds at least one entry.
    object Call : ActionItem(
        R.drawable.ic_profile_call,
        R.string.btn_make_a_call,
        { !it.profileDto.mobiles.isNullOrEmpty() || !it.profileDto.tels.isNullOrEmpty() },
        { ui, actions ->
            actions.onClickCall(ui.profileDto)
        },
        {
            !it.profileDto.mobiles.isEmpty() || !it.profileDto.tels.isEmpty()
        }
    )

    companion object {
        // Filtering by isVisible for your own profile with workboard enabled, no phone numbers and
        // active status gives MyChat, MyTodo, GroupChatWithMe, MyWorkBoardPost, BookmarkPost.
        val items = listOf(MyChat, MyTodo, Chat, GroupChatWithMe, Call, MyWorkBoardPost,
            BookmarkPost, OtherWorkBoardPost)
    }
}
