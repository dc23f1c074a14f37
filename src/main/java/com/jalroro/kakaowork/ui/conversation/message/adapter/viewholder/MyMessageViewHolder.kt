/*
 * Binds a row for a message sent by the current user. The init block has Hilt fill the @Inject
 * fields through an application entry point. onBind then launches a coroutine that sets the
 * content padding, which also follows capture mode when the row is first, and runs a fixed chain
 * of binders over the bubble, emoticon, reactions, share, unread, download, link scrap, translate,
 * selection and capture views; every binder except the reactions binder shares viewHolderScope.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder

import android.util.Size
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.databinding.MyMessageItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.BubbleBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.BubbleBoundsAdjustable
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.CaptureSelectionBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.ContentBoundsAdjustable
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.DownloadBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.EmoticonBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.LinkScrapBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.ReactionsBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.SelectionBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.ShareBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.TranslateBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.UnreadBinder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MyMessageViewHolder(
    private val accountId: AccountId,
    private val binding: MyMessageItemBinding,
    private val messageItemListener: MessageItemListener,
    private val maxImageSize: Size,
    private val messageSpace: Pair<Int, Int>
) : ItemViewHolder<MessageHolder>(binding.root) {

    /**
     * Dependency injection
     */
    init {
        with(binding.root) {
            // EntryPointAccessors finds the app-level component from the view's context; inject
            // has to run here, before onBind, so that accountRepository is already set whenever it
            // is read.
            val injection = EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java)
            injection.inject(this@MyMessageViewHolder)
        }
    }

    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * A new BubbleBoundsAdjustable replaces this on every bind; reading it before the first onBind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var contentBoundsAdjustable: ContentBoundsAdjustable

    override fun onBind() {
        viewHolderScope.launch {
            @Suppress("KotlinConstantConditions")
            suspend fun setClearMargin() {
                // messageSpace is read as a pair of top and bottom spacing. For (4, 12), a message
                // with a wide front gets a top padding of 12, and any other message gets 4; the
                // bottom padding used in capture mode is 12 in both cases.
                val (top: Int, bottom: Int) = messageSpace
                val (margin: Int, bottomMargin: Int) = if (_item.hasWideFront) {
                    bottom to bottom
                } else {
                    top to bottom
                }
                binding.layoutContent.setPadding(0, margin, 0, 0)

                // The first item gets extra bottom space while capture mode is active
                if (bindingAdapterPosition == 0) {
                    // The position is checked only once per bind. collectLatest keeps this
                    // coroutine suspended while the capture-mode flow emits, so the padding is
                    // rewritten on every mode change until viewHolderScope ends.
                    _item.captureHelper.isCaptureMode().collectLatest {
                        // Any mode other than STOP adds the bottom space, and STOP sets the bottom
                        // padding back to 0.
                        binding.layoutContent.setPadding(0, margin, 0, if (it != CaptureMode.STOP) bottomMargin else 0)
                    }
                }
            }

            setClearMargin()
        }

        binding.apply {
            // Each binder is built anew on every bind and attaches to the current _item; all of
            // them except ReactionsBinder also receive viewHolderScope for their own work.
            EmoticonBinder(emoticon, messageItemListener).bind(_item, viewHolderScope)
            BubbleBinder(root, maxImageSize, layoutBubble, emoticon.id, barrier, true, messageItemListener).bind(_item, viewHolderScope)
            ReactionsBinder(layoutBubble, messageItemListener).bind(_item)
            ShareBinder(root, btnShare, messageItemListener).bind(_item, viewHolderScope)
            UnreadBinder(accountId, tvSentTime, tvUnreadCount, btnUnread, messageItemListener).bind(_item, viewHolderScope)
            DownloadBinder(root, layoutBubble).bind(_item, viewHolderScope)
            LinkScrapBinder(root, layoutLinkScrap, layoutBubble.id, emoticon.id, barrier, messageItemListener).bind(_item, viewHolderScope)
            TranslateBinder(root, layoutBubble, pbLoading, true, messageItemListener).bind(_item, viewHolderScope)
            contentBoundsAdjustable = BubbleBoundsAdjustable(root, layoutBubble)

            SelectionBinder(itemSelector, itemCheckbox).bind(_item, viewHolderScope)

            // captureHelper
            CaptureSelectionBinder(itemCaptureSelector, messageItemListener).bind(_item, viewHolderScope)
        }
    }
}
