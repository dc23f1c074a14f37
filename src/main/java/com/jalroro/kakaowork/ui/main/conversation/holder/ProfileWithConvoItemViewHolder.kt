/*
 * Fills one reusable conversation row from a Conversation, then reports clicks on it. bind()
 * writes the title, type, member count, date, unread badge, status icons, preview and avatar into
 * the row views, and stores the conversation. The click listener set in init reads that stored
 * conversation together with the current adapter position. Several profile and admission views are
 * hidden on every bind, so a recycled row never keeps them visible.
 */
package com.jalroro.kakaowork.ui.main.conversation.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.databinding.ConvoListConvoItemBinding
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.glide.conversationProfile
import com.jalroro.kakaowork.internal.generatePreviewMessage
import com.jalroro.kakaowork.internal.getNormalTitle
import com.jalroro.kakaowork.internal.renderConvoBadge
import com.jalroro.kakaowork.internal.renderConvoType
import com.jalroro.kakaowork.internal.updateEmoticon

/**
 * A conversation row shown on a profile (the conversations shared with that user). A click reports
 * the row position and the bound conversation.
 */
class ProfileWithConvoItemViewHolder(
    private val foregroundAccountId: AccountId,
    parent: ViewGroup,
    private val click: (position: Int, conversation: Conversation) -> Unit,
) : RecyclerView.ViewHolder(
    ConvoListConvoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {

    private val binding = ConvoListConvoItemBinding.bind(itemView)
    /**
     * Null until the first bind; after that it always holds the most recently bound conversation,
     * so a recycled row reports its new data.
     */
    private var conversation: Conversation? = null

    init {
        // Nothing is reported until a conversation has been bound.
        itemView.setOnClickListener {
            // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) during a removal, and
            // the callback receives that value unchanged.
            conversation?.let { click(bindingAdapterPosition, it) }
        }
    }

    fun bind(conversation: Conversation) {
        this.conversation = conversation
        val context = itemView.context
        itemView.tag = conversation
        binding.tvName.text = conversation.getNormalTitle(context)
        binding.tvType.renderConvoType(conversation.type)
        renderConvoBadge(binding.tvSpaceBadge, conversation.type)
        // Only group rows show a member count; a group of 5 shows "5", and a one-to-one row shows
        // an empty string.
        binding.tvCount.text = if (conversation.isGroup) conversation.usersCount.toString() else ""
        binding.tvDate.text = conversation.formattedLastUpdatedTime(context)
        // The count is capped for display, e.g. 1500 -> "999+".
        val badgeCount = conversation.badgeCount
        // A failed message hides the count and shows the error icon instead; a null hasFailMessage
        // counts as no failure. For example, a count of 3 with a failed message shows only the
        // error icon.
        binding.tvBadgeCount.visibility =
            if (badgeCount > 0 && conversation.hasFailMessage != true) View.VISIBLE else View.INVISIBLE
        binding.tvBadgeCount.text = if (badgeCount > 999) "999+" else if (badgeCount > 0) badgeCount.toString() else ""
        binding.ivBadgeError.visibility = if (conversation.hasFailMessage == true) View.VISIBLE else View.INVISIBLE
        binding.ivPin.visibility = if (conversation.isPin) View.VISIBLE else View.GONE
        // The alarm icon marks conversations with push turned off.
        binding.ivAlarm.visibility = if (conversation.allowPush) View.GONE else View.VISIBLE
        binding.ivInputLock.visibility = if (conversation.isLock) View.VISIBLE else View.GONE
        // These four views are hidden on every bind, whatever the recycled row showed before.
        binding.tvAdmissionConfirmation.visibility = View.GONE
        binding.ivProfileWorkStatusBadge.visibility = View.GONE
        binding.ivProfileDim.visibility = View.GONE
        binding.ivProfileDeactivated.visibility = View.GONE
        // With no preview, the text and the emoticon are both cleared, so a recycled row shows no
        // earlier message.
        conversation.messagePreview?.let {
            binding.tvMessage.text = it.generatePreviewMessage(context, false, conversation.type, conversation.isSecret)
            if (conversation.type != ConversationType.UNKNOWN) binding.emEmoticon.updateEmoticon(it)
            else binding.emEmoticon.visibility = View.GONE
        } ?: run {
            binding.tvMessage.text = ""
            binding.emEmoticon.visibility = View.GONE
        }
        // A non-empty avatar URL is loaded resized; otherwise the conversation's own profile shows.
        val avatarUrl = conversation.avatarUrl?.takeIf { it.isNotEmpty() }?.let { "$it?convert=resize&w=300&h=300" } ?: ""
        binding.ivProfile.run {
            // When there is no avatar URL, the empty string is what reaches load, and
            // conversationProfile gets the view and conversation too.
            conversationProfile((Glide.with(this) as GlideRequests).load(avatarUrl), this, conversation).into(this)
        }
    }
}
