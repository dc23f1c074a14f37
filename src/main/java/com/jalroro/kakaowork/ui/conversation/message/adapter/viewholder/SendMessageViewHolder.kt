/*
 * Binds one outgoing chat message, held by a MessageHolder, into its list row, choosing among an
 * emoticon, an image or video thumbnail, an image bundle grid, a file card and a text bubble. Each
 * bind builds a fresh SendBinder that holds the sub-layout bindings, the message repository, the
 * outline providers and the click listeners that the row uses. Upload progress and later changes
 * to the stored message arrive through two repository flows launched in viewHolderScope, so they
 * run only as long as that scope. Content views are first reset to gone and then reopened in
 * order: attachments only for messages without text, then the text bubble, then capture selection.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder

import android.content.res.Resources
import android.util.Size
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.kakao.emoticon.model.EmoticonViewParam
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RequestType
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType.Companion.toSizeInBubble
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.databinding.SendMessageItemBinding
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.internal.markdown.MarkdownTextBuilder
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.CaptureSelectionBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.SendBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.SendBinderProgressUpdater
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.isLongText
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.showReplyIcon
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.ImageBundleLayoutManager
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import com.jalroro.kakaowork.widget.recyclerview.decoration.ImageBundleItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Row for messages sent by the foreground account. messageSpace is read as a (head, tail) pair of
 * vertical paddings passed straight to setPadding, so its values are pixels. onFailMessageClick is
 * handed to each SendBinder as its handler for failed messages.
 */
class SendMessageViewHolder(
    val foregroundAccountId: AccountId,
    val binding: SendMessageItemBinding,
    val maxImageSize: Size,
    val messageSpace: Pair<Int, Int>,
    val messageItemListener: MessageItemListener,
    val onFailMessageClick: (messageId: String) -> Unit
) : ItemViewHolder<MessageHolder>(binding.rootView) {
    /**
     * The body runs inside with(binding), so bare view names such as layoutContent, barrier and
     * layoutBubble resolve on this row's item binding.
     */
    override fun onBind() = with(binding) {
        viewHolderScope.launch {
            // The pair is destructured into vars because a message with a wide front takes the
            // tail space as its top padding, e.g. messageSpace (8, 16) with hasWideFront gives a
            // top padding of 16.
            var (headSpace, tailSpace) = messageSpace
            if (_item.hasWideFront) {
                headSpace = tailSpace
            }

            // Default layout: top padding only, no bottom padding.
            layoutContent.setPadding(0, headSpace, 0, 0)

            /**
             * 캡처 모드에 따라 메시지 간 상하 여백을 조정함
             */
            if (bindingAdapterPosition == 0) {
                // Only the row at adapter position 0 follows capture mode. collectLatest keeps
                // this coroutine suspended while the flow runs and reapplies the padding on each
                // mode, adding tailSpace below in every mode except STOP.
                _item.captureHelper.isCaptureMode().collectLatest { captureMode ->
                    when (captureMode) {
                        CaptureMode.STOP -> layoutContent.setPadding(0, headSpace, 0, 0)
                        else -> layoutContent.setPadding(0, headSpace, 0, tailSpace)
                    }
                }
            }
        }

        // A new binder is built on every bind, so state, listeners and adapters set below belong
        // to this bind and not to the previous message shown in the recycled row.
        val binder = SendBinder(
            foregroundAccountId = foregroundAccountId,
            conversationType = _item.conversationType,
            binding = this,
            maxSize = maxImageSize,
            onFailedMessageClick = onFailMessageClick
        )

        (_item.message as SendMessage).let { message ->
            val request = message.request
            // The cast above throws if the holder's message is not a SendMessage. The binder state
            // is seeded from the upload state stored on the message before either flow emits.
            binder.state = message.currentUploadState

            message.run {
                // Null progress values are dropped. Each remaining value is wrapped as the pair
                // (0, value) and applied through a new SendBinderProgressUpdater built over this
                // binder and the current request.
                binder.sendMessageRepository.observeUploadProgress(requestId)
                    .filterNotNull()
                    .onEach { SendBinderProgressUpdater(binder, request)(0 to it) }
                    .launchIn(viewHolderScope)

                // 텍스트가 없는 메시지만 첨부 요청을 가진다
                val requestUriInfo = if (message.text == null) request else null

                val imageBundleLayoutBinding = binder.imageBundleLayoutBinding
                val imageLayoutBinding = binder.imageLayoutBinding
                val fileLayoutBinding = binder.fileLayoutBinding

                // With no URI info, or with text present, all three attachment views are hidden.
                // Otherwise only the file block is set here, visible just for FILE requests. These
                // views are reset again below before the attachment branch runs.
                if (requestUriInfo?.uriInfo == null) {
                    fileLayoutBinding.fileBlock.visibility = View.GONE

                    imageLayoutBinding.rootView.visibility = View.GONE

                    imageBundleLayoutBinding.rootView.visibility = View.GONE
                } else {
                    val isFileRequester = requestUriInfo?.type == RequestType.FILE
                    fileLayoutBinding.fileBlock.visibility = if (isFileRequester) View.VISIBLE else View.GONE
                }

                // Watches the stored copy of this message, keyed by its local request id in the
                // foreground account's conversation. The binder's comparator drops emissions it
                // treats as equal to the previous one, and the collector built for this message
                // handles the rest.
                binder.sendMessageRepository.observeMessage(
                    conversation = AccountConversationId(
                        accountId = foregroundAccountId,
                        conversationId = convoId
                    ),
                    localId = requestId,
                    scopeType = _item.conversationType
                ).distinctUntilChanged(binder.sendBinderComparator())
                    .onEach(binder.sendMessageCollector(message))
                    .launchIn(viewHolderScope)
            }

            // Tapping the fail area goes through the binder's listener for this message.
            layoutFail.setOnClickListener(binder.sendFailClickListener(message))

            // The quoted source message is bound only when both the sender id and the source
            // message id are present. It runs in its own coroutine in viewHolderScope.
            message.sourceUserId?.let { senderId ->
                message.sourceMsgId?.let { messageId ->
                    viewHolderScope.launch {
                        binder.bindSourceMessage(
                            senderId = senderId,
                            message = message,
                            messageId = messageId,
                            holder = _item
                        )
                    }
                }
            }

            message.isEmoticonAndSingleEmoji.run {
                // The emoticon area is shown only for a NORMAL message whose
                // isEmoticonAndSingleEmoji flag is set. Replies and any other type hide it.
                if (not() || message.type != "NORMAL") {
                    emoticonContent.visibility = View.GONE
                } else {
                    emoticonContent.visibility = View.VISIBLE
                    val emoticon = message.emoticon
                    // emoticon takes precedence. Without it, the message text itself is shown in
                    // the emoji view.
                    if (emoticon != null) {
                        kakaoEmoticon.setChildOfRecyclerView(true)
                        kakaoEmoticon.loadEmoticon(EmoticonViewParam.get(emoticon), null)
                        kakaoEmoticon.visibility = View.VISIBLE
                        emoji.visibility = View.GONE
                    } else {
                        emoji.text = message.text
                        emoji.visibility = View.VISIBLE
                        kakaoEmoticon.visibility = View.GONE
                    }
                }
            }

            // The barrier takes in the emoticon area whenever the flag is set, whatever the
            // message type, so it follows both the bubble and the emoticon area in that case.
            barrier.referencedIds = if (message.isEmoticonAndSingleEmoji) {
                intArrayOf(R.id.layout_bubble, R.id.emoticon_content)
            } else {
                intArrayOf(R.id.layout_bubble)
            }

            // Every content block starts hidden, so a recycled row keeps nothing from its previous
            // message. The branches below reopen only what this message needs.
            layoutBubble.visibility = View.GONE

            val imageLayoutBinding = binder.imageLayoutBinding
            imageLayoutBinding.rootView.visibility = View.GONE

            val imageBundleLayoutBinding = binder.imageBundleLayoutBinding
            imageBundleLayoutBinding.rootView.visibility = View.GONE

            val fileLayoutBinding = binder.fileLayoutBinding
            fileLayoutBinding.rootView.visibility = View.GONE

            val textLayoutBinding = binder.textLayoutBinding
            textLayoutBinding.rootView.visibility = View.GONE

            imageLayoutBinding.progress.visibility = View.GONE

            // Attachments are drawn only when a request exists and the text is null. The elvis run
            // block fires only on null text.
            message.request?.let { request ->
                message.text ?: run {
                    layoutBubble.visibility = View.VISIBLE

                    when (request.type) {
                        RequestType.IMAGE, RequestType.VIDEO -> imageLayoutBinding.run {
                            rootView.visibility = View.VISIBLE

                            // Only the first URI sets the thumbnail's aspect. Images use their
                            // stored size; videos swap width and height when rotated by 90 or 270,
                            // e.g. a 1920x1080 video at rotation 90 is laid out as 1080 wide and
                            // 1920 high.
                            val ratioFirst = message.request?.uriInfo?.firstOrNull()

                            // 90/270도 회전된 영상은 가로세로를 바꾼다
                            val width = when (ratioFirst) {
                                is UriInfo.ImageFileUriInfo -> ratioFirst.width
                                is UriInfo.VideoFileUriInfo -> {
                                    when (ratioFirst.rotation) {
                                        0, 180 -> ratioFirst.width
                                        90, 270 -> ratioFirst.height
                                        else -> 0
                                    }
                                }
                                else -> 0
                            }

                            val height = when (ratioFirst) {
                                is UriInfo.ImageFileUriInfo -> ratioFirst.height
                                is UriInfo.VideoFileUriInfo -> {
                                    when (ratioFirst.rotation) {
                                        0, 180 -> ratioFirst.height
                                        90, 270 -> ratioFirst.width
                                        else -> 0
                                    }
                                }
                                else -> 0
                            }

                            // If either side is 0, meaning no URI info, an unhandled URI type or a
                            // rotation outside 0, 90, 180 and 270, the outline, sizing and image
                            // loading are all skipped while the layout stays visible.
                            if (width != 0 && height != 0) {
                                // Both radii come from the same 4dp. The plain pixel value feeds
                                // the outline that clips the layout, and the rounded-corners
                                // transform rounds the bitmap Glide loads.
                                val minimumBubbleRadius = MetricUtil.dipToPixel(root.context, 4f)

                                val minimumRadius = MetricUtil.dipToPixelRoundedCorners(root.context, 4f)

                                rootView.apply {
                                    clipToOutline = true

                                    outlineProvider = binder.mediaOutlineProvider(radius = minimumBubbleRadius)
                                }

                                ivImage.apply {
                                    val contentSize = MetricUtil.getImageBubbleSize(
                                        context,
                                        Size(width, height),
                                        maxImageSize
                                    )

                                    // The minimum size reserves the bubble's final area before the
                                    // image arrives. The same size goes to override, so Glide
                                    // decodes at that size and fits it inside.
                                    minimumWidth = contentSize.width

                                    minimumHeight = contentSize.height

                                    // The media icon's listener is wired only on this path, where
                                    // the thumbnail has a usable size.
                                    ivIcon.setOnClickListener(binder.mediaIconClickListener(message))

                                    (Glide.with(this) as GlideRequests)
                                        .load(message.request?.uriInfo?.firstOrNull()?.uriString)
                                        .override(contentSize.width, contentSize.height)
                                        .fitCenter()
                                        .apply(RequestOptions().transform(minimumRadius))
                                        .into(this)
                                }
                            }
                        }
                        RequestType.IMAGE_BUNDLE -> imageBundleLayoutBinding.run {
                            rootView.visibility = View.VISIBLE

                            // Text is already null inside this branch, so requestView is the
                            // request and the root stays visible for IMAGE_BUNDLE.
                            val requestView = if ((message.text ?: null) == null) {
                                message.request
                            } else null

                            rootView.visibility =
                                if (requestView?.type == RequestType.IMAGE_BUNDLE) View.VISIBLE else View.GONE

                            // A new layout manager is set on each bind. Any previous one on the
                            // RecyclerView is replaced.
                            val layoutManager = ImageBundleLayoutManager(root.context)

                            bundleRv.layoutManager = layoutManager

                            // Decorations stay on the RecyclerView across rebinds, so the spacing
                            // decoration is added only once. 1dp becomes pixels by truncating
                            // against system density, e.g. density 2.75 gives 2 px.
                            if (bundleRv.itemDecorationCount == 0) bundleRv.addItemDecoration(
                                ImageBundleItemDecoration(
                                    (1f * Resources.getSystem().displayMetrics.density).toInt()
                                )
                            )

                            rootView.apply {
                                clipToOutline = true

                                outlineProvider = binder.imageBundleOutlineProvider
                            }

                            // The shared bundle adapter is attached and then filled with every URI
                            // info of the request.
                            bundleRv.adapter = binder.bundleAdapter

                            ivIcon.setOnClickListener(binder.bundleIconClickListener(message))

                            binder.bundleAdapter.submitList(requestView?.uriInfo)
                        }
                        else -> fileLayoutBinding.run {
                            // Any request type other than IMAGE, VIDEO and IMAGE_BUNDLE gets the
                            // file card, FILE included.
                            rootView.visibility = View.VISIBLE

                            // The cast throws if the stored font size entry is not a
                            // ConvoFontSizeType. The file name then uses the bubble text size for
                            // that entry.
                            val fontSizeType = binder.prefProvider.convoFontSize.entry as ConvoFontSizeType
                            tvFileName.textSize = fontSizeType.toSizeInBubble()

                            btnCancel.setOnClickListener(binder.fileCancelClickListener(message))

                            val requestView = if ((message.text ?: null) == null) {
                                message.request
                            } else null

                            // A missing name or size falls back to an empty string and 0 bytes.
                            // The size is then formatted with the file_volume_size string.
                            val name = requestView?.uriInfo?.firstOrNull()?.displayName ?: ""
                            val size = requestView?.uriInfo?.firstOrNull()?.size ?: 0L

                            val strFileSize = FileUtil.displayBytesSize(
                                size,
                                root.context.getString(R.string.file_volume_size)
                            )

                            tvFileName.text = name
                            tvFileSize.text = strFileSize
                        }
                    }
                }
            }

            // Reply state decides below whether a single emoji still gets a text bubble and
            // whether the preview is shown.
            val isReplyMessage = message.type == "REPLY"

            val text = message.text

            // && binds tighter than ||, so this holds for an emoticon with empty text, or for a
            // message with no emoticon whose text is a single emoji.
            val isSingleEmoji: Boolean = message.emoticon != null && text.isNullOrEmpty() ||
                    (message.emoticon == null && message.isSingleEmoji())

            val tvText = textLayoutBinding.tvText

            val rootView = textLayoutBinding.rootView

            // Text is hidden when empty, or when it is a single emoji on a non-reply message. A
            // reply keeps its bubble so the reply icon and preview have a place.
            if (text.isNullOrEmpty() || (isSingleEmoji && isReplyMessage.not())) {
                rootView.visibility = View.GONE
                tvText.visibility = View.GONE
            } else {
                rootView.visibility = View.VISIBLE
                tvText.visibility = View.VISIBLE
                textLayoutBinding.tvText.textSize = binder.prefProvider.convoFontSize.entry.toSizeInBubble()

                layoutBubble.visibility = View.VISIBLE

                // Long text is cut to its first 1000 characters and shown without markdown, with
                // the view-all link. Shorter text goes through MarkdownTextBuilder, which handles
                // mentions and phone numbers.
                val isLongText = text.isLongText(false)

                val tvViewAll = textLayoutBinding.tvViewAll
                if (isLongText) {
                    tvText.text = text.take(1000)

                    tvViewAll.visibility = View.VISIBLE
                } else {
                    tvText.text = MarkdownTextBuilder(root.context, text).build(
                        listOf(MarkdownType.MARKDOWN_MENTION, MarkdownType.PHONE_NUMBER)
                    )

                    tvViewAll.visibility = View.GONE
                }

                // The head message of a group gets the head bubble background. All later messages
                // get the tail one.
                if (_item.isHead) {
                    rootView.setBackgroundResource(R.drawable.bg_message_me_head)
                } else {
                    rootView.setBackgroundResource(R.drawable.bg_message_me_tail)
                }

                // The reply icon is shown or cleared on every bind, so a recycled row drops the
                // icon of its previous message.
                tvText.showReplyIcon(isReplyMessage, 0)

                val llPreview = textLayoutBinding.preview.root

                // The quoted preview shows only on replies, and only here, where the text bubble
                // is visible.
                llPreview.visibility = if (isReplyMessage) View.VISIBLE else View.GONE
            }

            // Capture selection is bound last, in the same viewHolderScope as the flows above.
            CaptureSelectionBinder(
                selector = itemCaptureSelector,
                messageItemListener = messageItemListener
            ).bind(item = _item, scope = viewHolderScope)
        }
    }
}
