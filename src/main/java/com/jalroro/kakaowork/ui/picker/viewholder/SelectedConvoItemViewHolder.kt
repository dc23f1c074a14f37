/*
 * Shows a chosen conversation as a removable row in the picker. Title, badge and type text are set
 * at once. A coroutine then picks one user id, fetches that user on the IO dispatcher, and draws
 * either the conversation avatar or that user's profile. The fetched user's status, together with
 * the item's selectability, decides whether the delete icon and the deactivated overlay show. The
 * repository is injected in init, so it is ready before any bind.
 */
package com.jalroro.kakaowork.ui.picker.viewholder

import android.annotation.SuppressLint
import android.view.View
import com.bumptech.glide.Glide
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.databinding.SelectedConvoItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.glide.conversationProfile
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.internal.getNormalTitle
import com.jalroro.kakaowork.internal.renderConvoBadge
import com.jalroro.kakaowork.internal.renderConvoType
import com.jalroro.kakaowork.ui.picker.PickerItem
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectedConvoItemViewHolder(val foregroundAccountId: AccountId, val binding: SelectedConvoItemBinding) :
        ItemViewHolder<PickerItem<Conversation>>(binding.root) {

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * The holder is built by hand, not by Hilt, so it pulls its fields from the application entry
     * point; userRepository stays uninitialized until this runs.
     */
    init {
        EntryPointAccessors
            .fromApplication(binding.root.context, AppEntryPoint::class.java)
            .inject(
                this
            )
        binding.root.setOnClickListener {
            // Taps do nothing while the item is not selectable, and also when toggleSelect is
            // null.
            if (_item.isSelectable()) {
                _item.toggleSelect?.invoke()
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onBind() {
        val conversation = _item.value
        binding.tvName.text = conversation.getNormalTitle(itemView.context)
        renderConvoBadge(binding.tvSpaceBadge, conversation.type)
        binding.tvType.renderConvoType(conversation.type)
        // Clearing first keeps a recycled row from showing the previous avatar while the coroutine
        // runs.
        binding.ivProfile.setImageDrawable(null)
        viewHolderScope.launch {
            // For example, displayUserIds [own, 42] gives 42. If every id equals the foreground
            // account, the result is null, so no user is fetched.
            val requestedUserId = when {
                conversation.isGroup -> null
                conversation.type == ConversationType.ME -> foregroundAccountId.value
                else -> conversation.displayUserIds.firstOrNull {
                    it != foregroundAccountId.value
                }
            }

            val requestedUser = requestedUserId?.let {
                withContext(Dispatchers.IO) {
                    userRepository.getUser(foregroundAccountId, it)
                }
            }

            // Groups always take the conversation-avatar path, even with a null or empty URL,
            // which is then loaded as an empty string.
            if (conversation.isGroup || !conversation.avatarUrl.isNullOrEmpty()) {
                conversationProfile(
                    (Glide.with(binding.ivProfile) as GlideRequests).load(conversation.avatarUrl.orEmpty()),
                    binding.ivProfile,
                    conversation
                ).into(binding.ivProfile)
            } else {
                requestedUser?.let {
                    binding.ivProfile.drawProfile(it, 0, 0)
                }
            }
            // With no fetched user (a group, or no other participant), only selectability decides
            // the delete icon; with a user, the status must also be ACTIVATED.
            binding.ivDelete.visibility = if (requestedUser == null) {
                if (_item.isSelectable()) View.VISIBLE else View.GONE
            } else {
                if (requestedUser.status == UserStatusType.ACTIVATED && _item.isSelectable()) View.VISIBLE else View.GONE
            }
            // Only a DEACTIVATED status shows the overlay; a null user or any other status hides
            // it.
            binding.ivProfileDeactivated.visibility = if (requestedUser?.status == UserStatusType.DEACTIVATED) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
