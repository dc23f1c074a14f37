/*
 * Fills one message row for a message sent by another account by handing parts of a generated view
 * binding to a set of binders, each of which reads the current _item and mostly works inside
 * viewHolderScope. Top padding comes from the messageSpace pair, and the first adapter position
 * also follows capture mode to add bottom space. The profile avatar, name and work status are
 * shown only for head items. Custom-type messages get signature verification only, while all other
 * types get emoticon, share, download, link-scrap and translate binders, and every type ends with
 * capture selection.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder

import android.util.Size
import androidx.core.view.isVisible
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.databinding.OtherMessageItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.BubbleBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.BubbleBoundsAdjustable
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.CaptureSelectionBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.ContentBoundsAdjustable
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.DownloadBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.EmoticonBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.LinkScrapBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.ProfileBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.ReactionsBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.ShareBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.SignatureVerifyBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.TranslateBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.UnreadBinder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.EntryPoints
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * messageSpace holds the short and long padding values as (short, long), and maxImageSize is
 * passed through to the bubble binder.
 */
class OtherMessageViewHolder(
    private val accountId: AccountId,
    private val binding: OtherMessageItemBinding,
    private val messageItemListener: MessageItemListener,
    private val maxImageSize: Size,
    private val messageSpace: Pair<Int, Int>
) : ItemViewHolder<MessageHolder>(binding.root){

    init {
        // Injection goes through the Hilt entry point on the application context and runs once per
        // holder at creation, not on each bind.
        EntryPoints.get(binding.root.context.applicationContext, AppEntryPoint::class.java).inject()
    }

    /**
     * Assigned only in the non-custom branch of onBind, so reading it before any such bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentBoundsAdjustable: ContentBoundsAdjustable

    override fun onBind() {
        // message space
        viewHolderScope.launch {
            val (shortSpace, longSpace) = messageSpace
            // With messageSpace = (4, 12), an item with hasWideFront gets a top padding of 12, and
            // any other item gets 4.
            val paddingInDp = if (_item.hasWideFront) longSpace else shortSpace
            binding.messageContainer.setPadding(0, paddingInDp, 0, 0)

            // The first item keeps extra bottom space while capture mode is active
            if (bindingAdapterPosition == 0) {
                // collectLatest suspends for as long as the flow emits, so the coroutine stays
                // open and the bottom padding is longSpace in any mode other than STOP and 0 once
                // STOP arrives.
                _item.captureHelper.isCaptureMode().collectLatest { mode ->
                    binding.messageContainer.setPadding(
                        0,
                        paddingInDp,
                        0,
                        if (mode != CaptureMode.STOP) longSpace else 0
                    )
                }
            }
        }

        // Sets up the bubble content with this holder's scope, which lets its coroutine work be
        // tied to the holder.
        BubbleBinder(
            binding.root,
            maxImageSize,
            binding.layoutBubble,
            binding.emoticon.id,
            binding.barrier,
            false,
            messageItemListener
        ).bind(_item, viewHolderScope)

        UnreadBinder(
            ownerAccountId = accountId,
            tvSentTime = binding.tvSentTime,
            tvUnreadCount = binding.tvUnreadCount,
            btnUnread = binding.btnUnread,
            messageItemListener = messageItemListener
        ).bind(_item, viewHolderScope)

        val profileBinder = ProfileBinder(
            ownerAccountId = accountId,
            root = binding.root,
            tvName = binding.tvUserName,
            profileView = binding.profileView,
            ivWorkStatus = binding.ivUserWorkStatus,
            messageItemListener = messageItemListener
        )
        // Profile data binds asynchronously, while the visibility below is set at once so the row
        // never shows stale profile views for non-head items.
        viewHolderScope.launch { profileBinder.bind(_item) }
        // Head items show the avatar, name and work status; other items hide their containers.
        if (_item.isHead) {
            binding.profileView.root.isVisible = true
            binding.tvUserName.root.isVisible = true
            // workStatusView can return null, in which case the safe calls skip the visibility
            // change.
            profileBinder.workStatusView(true)?.root?.isVisible = true
            // The inner name view is made visible only here; in the else branch, hiding its parent
            // root is enough.
            binding.tvUserName.tvName.isVisible = true
            viewHolderScope.launch { profileBinder.bindName(_item.message.userId) }
        } else {
            binding.profileView.root.isVisible = false
            binding.tvUserName.root.isVisible = false
            profileBinder.workStatusView(false)?.root?.isVisible = false
        }

        ReactionsBinder(
            binding.layoutBubble,
            messageItemListener
        ).bind(_item)

        // Custom messages bind only signature verification, so the other binders are skipped and
        // contentBoundsAdjustable keeps whatever it held before.
        if (_item.message.type == MessageType.CUSTOM.raw) {
            val signatureVerifyBinder = SignatureVerifyBinder(
                accountId,
                binding.root,
                binding.tvVerifyState,
                binding.ivVerifiedLabel
            )
            val sig = _item.message.signature
            // With no signature, both verify views are hidden explicitly so a reused row does not
            // keep the previous message's state.
            if (sig != null) {
                binding.tvVerifyState.isVisible = true
                signatureVerifyBinder.bind(_item, _item.message, viewHolderScope)
            } else {
                binding.tvVerifyState.isVisible = false
                binding.ivVerifiedLabel.isVisible = false
            }
        } else {
            EmoticonBinder(
                binding.emoticon,
                messageItemListener
            ).bind(_item, viewHolderScope)

            ShareBinder(
                binding.root,
                binding.btnShare,
                messageItemListener
            ).bind(_item, viewHolderScope)

            val downloadBinder = DownloadBinder(binding.root, binding.layoutBubble)

            downloadBinder.bind(_item, viewHolderScope)

            // A fresh BubbleBoundsAdjustable over the bubble layout replaces the old one on each
            // non-custom bind.
            contentBoundsAdjustable = BubbleBoundsAdjustable(
                binding.root,
                binding.layoutBubble
            )

            LinkScrapBinder(
                binding.root,
                binding.layoutLinkScrap,
                binding.layoutBubble.id,
                binding.emoticon.id,
                binding.barrier,
                messageItemListener
            ).bind(_item, viewHolderScope)

            TranslateBinder(
                binding.root,
                binding.layoutBubble,
                binding.pbLoading,
                false,
                messageItemListener
            ).bind(_item, viewHolderScope)
        }

        // Capture selection is bound for every message type, after either branch has run.
        CaptureSelectionBinder(
            binding.itemCaptureSelector,
            messageItemListener
        ).bind(_item, viewHolderScope)
    }
}
