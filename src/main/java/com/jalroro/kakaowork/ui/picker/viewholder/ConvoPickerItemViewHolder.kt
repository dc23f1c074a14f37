/*
 * Binds one conversation row in a picker list: its title, status icons, message preview, member
 * count, avatar, work-status badge and whether it can be selected. In init, the holder gets its
 * repositories and use cases from the application entry point and attaches the row click handler.
 * onBind fills the views it can set at once, then starts a coroutine in viewHolderScope. That
 * coroutine finds the profile user and finishes the avatar, badge, dimming and enabled state.
 * Tapping the row toggles selection through the PickerItem callbacks, and the checkbox only
 * mirrors checkedFlow.
 */
package com.jalroro.kakaowork.ui.picker.viewholder

import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.databinding.ConvoPickerItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.glide.conversationProfile
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.internal.getNormalTitle
import com.jalroro.kakaowork.internal.icon
import com.jalroro.kakaowork.internal.renderConvoBadge
import com.jalroro.kakaowork.internal.renderConvoType
import com.jalroro.kakaowork.internal.generatePreviewMessage
import com.jalroro.kakaowork.internal.updateEmoticon
import com.jalroro.kakaowork.ui.picker.PickerItem
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ConvoPickerItemViewHolder(
    val foregroundAccountId: AccountId?,
    val binding: ConvoPickerItemBinding
) : ItemViewHolder<PickerItem<Conversation>>(binding.root) {
    /**
     * These are assigned by the inject call in init, so no code may read them before init has run.
     */
    lateinit var spaceRepository: SpaceRepository
    lateinit var accountRepository: AccountRepository
    lateinit var userRepository: UserRepository
    lateinit var getProfileWorkStatusType: GetProfileWorkStatusTypeUseCase
    lateinit var getCustomWorkStatusBadgeTypeUseCase: GetCustomWorkStatusBadgeTypeUseCase
    lateinit var checkUserIsOnVacation: CheckUserIsOnVacationUseCase

    /**
     * Read once per holder and used as both the width and the height when drawing a user profile.
     */
    val profileSize = itemView.context.resources.getDimensionPixelSize(R.dimen.convo_profile_image_size)

    init {
        EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java).inject(this)
        // isSelectable is checked at click time, and a null toggleSelect makes the click do
        // nothing.
        binding.root.setOnClickListener {
            if (_item.isSelectable.invoke()) {
                _item.toggleSelect?.invoke()
            }
        }
    }

    override fun onBind() {
        // With no foreground account, the method returns before anything is bound, so the views
        // keep whatever they showed before.
        val foregroundAccountId = foregroundAccountId ?: return
        val item = _item as PickerItem<Conversation>
        val conversation = item.value

        // A new collector starts on every bind in viewHolderScope and sets the checkbox on each
        // emission; a null flow leaves the checkbox untouched.
        item.checkedFlow
            ?.onEach { binding.checkbox.isChecked = it }
            ?.launchIn(viewHolderScope)

        binding.tvName.text = conversation.getNormalTitle(itemView.context)
        binding.ivPin.isVisible = conversation.isPin
        binding.ivAlarm.isVisible = !conversation.allowPush
        binding.ivInputLock.isVisible = conversation.isLock
        renderConvoBadge(binding.tvSpaceBadge, conversation.type)
        binding.tvType.renderConvoType(conversation.type)

        conversation.messagePreview?.let {
            binding.tvMessage.text = it.generatePreviewMessage(
                context = itemView.context,
                showPrefix = false,
                conversationType = conversation.type,
                isPreviewHidden = conversation.isSecret
            )
            // An UNKNOWN conversation type hides the emoticon even when a preview exists.
            if (conversation.type != ConversationType.UNKNOWN) {
                binding.emEmoticon.updateEmoticon(it)
            } else {
                binding.emEmoticon.visibility = View.GONE
            }
        } ?: kotlin.run {
            // Clearing both views here stops a recycled row from showing the previous
            // conversation's message.
            binding.tvMessage.text = ""
            binding.emEmoticon.visibility = View.GONE
        }
        binding.emEmoticon.setChildOfRecyclerView(true)

        // Only group conversations show a count, so usersCount 5 shows "5" and a DM shows nothing.
        val userCount = if (conversation.isGroup) {
            conversation.usersCount.toString()
        } else {
            ""
        }
        binding.tvCount.text = userCount
        // Clearing the image before the asynchronous load stops a recycled row from flashing the
        // previous avatar.
        binding.ivProfile.setImageDrawable(null)
        viewHolderScope.launch {
            // Groups get null and skip the user lookup entirely. Other non-ME types take the first
            // display user that is not the foreground account, so ids [7, 12] with foreground 7
            // give 12. If every id equals the foreground account, the result is null.
            val profilerAccountId = when {
                conversation.isGroup -> null
                conversation.type != ConversationType.ME -> conversation.displayUserIds
                    .firstOrNull { it.toLong() != foregroundAccountId.value }
                else -> foregroundAccountId.value
            }
            val profileUser = profilerAccountId?.let { accountId ->
                userRepository.getUser(
                    accountId = foregroundAccountId,
                    userId = accountId
                )
            }
            // Groups load their avatar through Glide even when avatarUrl is null, which loads an
            // empty string. Non-group rows draw the user's profile only if a user was found.
            if (conversation.isGroup || !conversation.avatarUrl.isNullOrEmpty()) {
                conversationProfile(
                    (Glide.with(binding.ivProfile) as GlideRequests).load(conversation.avatarUrl ?: ""),
                    binding.ivProfile,
                    conversation
                ).into(binding.ivProfile)
            } else {
                profileUser?.run {
                    binding.ivProfile
                        .drawProfile(this, profileSize, profileSize)
                }
            }

            // Inoperative users are dimmed, but bots are never marked as deactivated this way.
            val isDeactivate = profileUser?.isInoperative() == true && profileUser?.isBot != true
            val isOnHoliday = profileUser?.let {
                checkUserIsOnVacation(foregroundAccountId, it, false)
            } ?: false

            // Without a profile user, both the type and the status stay null, so the badge is
            // hidden.
            val type: ProfileWorkStatusType? = profileUser?.let {
                getProfileWorkStatusType(foregroundAccountId, profileUser.spaceId)
            }
            val profileStatus: CustomWorkStatusBadgeType? = profileUser?.let {
                getCustomWorkStatusBadgeTypeUseCase(
                    profileWorkStatusType = type,
                    isOnVacation = isOnHoliday,
                    lastWorkingType = profileUser.workingType
                )
            }
            binding.ivProfileWorkStatusBadge.isVisible = profileStatus != null
            if (profileStatus != null) {
                binding.ivProfileWorkStatusBadge.setImageResource(profileStatus.icon())
            }
            // The dim overlay shows for a vacation badge or for a deactivated non-bot user.
            binding.ivProfileDim.isVisible = profileStatus == CustomWorkStatusBadgeType.VACATION_TYPE || isDeactivate

            // 봇 DM 선택 안되게
            val isSelectable = if ((conversation.type == ConversationType.KASPER || conversation.type == ConversationType.DM) && profileUser?.isBot == true) {
                // A bot in a KASPER or DM conversation is never selectable, whatever the item
                // allows.
                false
            } else if (profileUser == null) {
                // Without a profile user, only the item's own rule decides.
                _item.isSelectable.invoke()
            } else {
                // A known user must be ACTIVATED and the item must allow selection.
                profileUser.status == UserStatusType.ACTIVATED && _item.isSelectable.invoke()
            }

            // The checkbox does not take taps, so every tap goes to the row listener from init.
            binding.checkbox.isClickable = false
            // A disabled root ignores taps, and half opacity shows the row cannot be picked.
            binding.root.isEnabled = isSelectable
            binding.root.alpha = if (isSelectable) 1f else 0.5f

            // This marker depends only on DEACTIVATED status and is separate from the dim overlay.
            binding.ivProfileDeactivated.isVisible = profileUser?.status == UserStatusType.DEACTIVATED
        }
    }
}
