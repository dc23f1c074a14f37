/*
 * Shows one message search hit, with highlighted text, sender, send time and conversation name,
 * and reports taps with the message and its rank. The repositories are injected in init from the
 * application entry point, so they are set before any bind. onBind fills the static fields at
 * once. It then launches a coroutine that observes the sender's user record and redraws the space
 * badge and avatar on each emission.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.DateFormatSpec
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightHint
import com.jalroro.kakaowork.data.source.remote.model.search.MessageForSearch
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.databinding.SearchResultMessageItemBinding
import com.jalroro.kakaowork.deeplink.currentSpaceId
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.glide.profile
import com.jalroro.kakaowork.internal.apply
import com.jalroro.kakaowork.ui.search.item.SearchMessageItem
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Inflates the row without attaching it to the parent, so the RecyclerView can attach it itself.
 */
private fun ViewGroup.inflateMessageItem(): SearchResultMessageItemBinding {
    val inflater = LayoutInflater.from(context)
    return SearchResultMessageItemBinding.inflate(inflater, this, false)
}

class MessageViewHolder(
    private val foregroundAccountId: AccountId,
    group: ViewGroup,
    private val onClick: (MessageForSearch, Int) -> Unit,
    private val viewBinding: SearchResultMessageItemBinding = group.inflateMessageItem()
) : SearchResultViewHolder(viewBinding.root) {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var spaceRepository: SpaceRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    init {
        // Fills the three lateinit repositories; onBind reads them, so this must run first.
        EntryPointAccessors.fromApplication(itemView.context, AppEntryPoint::class.java).inject(this)
        // Reads _item at tap time, so a tap reports whatever item was last bound. A rank of -1
        // falls back to the adapter position: rank -1 at position 4 reports 4.
        viewBinding.root.setOnClickListener {
            (_item as? SearchMessageItem)?.let { item ->
                val rank = if (item.rank == -1) absoluteAdapterPosition else item.rank
                onClick.invoke(item.message, rank)
            }
        }
    }

    override fun onBind() {
        val item = _item as? SearchMessageItem ?: return
        viewBinding.tvTitle.text =
            item.highlightDtos.apply(
                itemView.context,
                HighlightHint.TEXT,
                item.message.run {
                    // UNKNOWN conversations show the new-message string instead of the message
                    // text, and the highlight is applied to whichever string is chosen.
                    if (conversationType != ConversationType.UNKNOWN) text else itemView.context.getString(
                        R.string.new_message
                    )
                }
            )
        viewBinding.tvUserName.text = item.message.userDisplayName
        viewBinding.tvMessageSentAt.text =
            DateFormatSpec.ConversationList(viewBinding.root.context, item.message.insertedTime.toInt())
                .format()
        viewBinding.tvConvoName.text = item.message.convoDisplayName
        viewBinding.divider.visibility = if (item.showDivider) View.VISIBLE else View.GONE

        val userId = item.message.userId
        // Every emission of the observed user redraws the badge and avatar; collect() keeps this
        // running as long as the flow and scope last.
        viewHolderScope.launch(ignoreExceptionHandler) {
            userRepository.observeUser(foregroundAccountId, userId).onEach { user ->
                val isOwnSpace = user.spaceId != currentSpaceId(accountRepository)
                val isExternalSpace = spaceRepository.isExternalSpace(user.spaceId)

                viewBinding.ivTypeBadge.apply {
                    visibility = if (isOwnSpace) View.VISIBLE else View.GONE
                    if (isExternalSpace) {
                        setImageResource(R.drawable.ic_badge_space_user)
                    } else {
                        setImageResource(R.drawable.ic_badge_group_user)
                    }
                }

                val id = user.id
                val avatarUrl = user.avatarUrl
                val status = user.status

                // A deactivated user gets an overlay, and the same flag is passed to the avatar
                // loader.
                val isDeactivated = status == UserStatusType.DEACTIVATED
                viewBinding.ivProfileDeactivated.visibility = if (isDeactivated) View.VISIBLE else View.GONE

                // Loads avatarUrl through the profile helper with the user id, casting the Glide
                // request manager to the app's GlideRequests.
                viewBinding.ivProfile.let { imageView ->
                    profile((Glide.with(imageView) as GlideRequests).load(avatarUrl), imageView.context, id, isDeactivated)
                        .into(imageView)
                }
            }.collect()
        }
    }
}
