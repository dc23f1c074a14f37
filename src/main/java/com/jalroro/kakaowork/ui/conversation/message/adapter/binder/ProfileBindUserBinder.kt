/*
 * Fills in the sender's name, space badge and avatar on a message's profile row, and wires up its
 * click handling. bind fetches the user through the ProfileBinder's getUser, starts work-status
 * tracking in a separate coroutine on the given scope, and then writes both the name binding and
 * the profile binding from that same user. Because getUser suspends, no view is touched until it
 * returns. Both the badge and the listener are written on every call.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.ProfileBinder.ProfileBadgeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProfileBindUserBinder(
    private val binder: ProfileBinder,
    private val item: MessageHolder
) {

    suspend fun bind(scope: CoroutineScope) {
        binder.run {
            val spaceUser = getUser(
                accountId = accountId,
                id = item.message.userId
            ).also {
                // This is launched rather than awaited, so binding goes on to the name and badge
                // without waiting for subscribeWorkStatus; it runs for as long as the caller's
                // scope lives.
                scope.launch {
                    subscribeWorkStatus(
                        accountId = accountId,
                        user = it
                    )
                }
            }
            nameBinding.run {
                tvName.text = spaceUser.displayName
                spaceUser.isBot.let { isBot ->
                    // Users of other spaces get a badge: GRID if the space belongs to the account's grid, else EXTERNAL
                    val badgeType =
                        if (mySpaceId == spaceUser.spaceId || spaceUser.isBot) {
                            ProfileBadgeType.NONE
                        } else if (spaceUser.spaceId in prefProvider.localAccount.entry.grid.spaceIds.plus(
                                prefProvider.localAccount.entry.grid.invisibleSpaceIds.orEmpty()
                            ).plus(mySpaceId)
                        ) {
                            ProfileBadgeType.GRID
                        } else {
                            ProfileBadgeType.EXTERNAL
                        }

                    ivBadge.setImageDrawable(
                        when (badgeType) {
                            ProfileBadgeType.NONE -> null
                            ProfileBadgeType.GRID ->
                                AppCompatResources.getDrawable(
                                    nameBinding.rootView.context,
                                    R.drawable.ic_badge_group_user
                                )

                            ProfileBadgeType.EXTERNAL ->
                                AppCompatResources.getDrawable(
                                    nameBinding.rootView.context,
                                    R.drawable.ic_badge_space_user
                                )
                        }
                    )

                    // Visibility follows the drawable, so NONE (null) hides the view; because each
                    // bind sets both the image and the visibility, a row that showed a badge
                    // earlier is cleared.
                    ivBadge.isVisible = ivBadge.drawable != null

                    profileBinding.run {
                        profileBinding.ivProfile.drawProfile(spaceUser, 0, 0)
                        // The listener is replaced on every bind and captures this spaceUser; bots
                        // go to the bot-profile handler with the context and display name, and
                        // everyone else goes by user id with the root view.
                        rootView.setOnClickListener {
                            if (isBot) {
                                messageItemListener.onClickBotProfile(
                                    profileBinding.rootView.context,
                                    spaceUser.displayName,
                                    spaceUser
                                )
                            } else {
                                messageItemListener.onClickProfile(
                                    spaceUser.id,
                                    profileBinding.rootView
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
