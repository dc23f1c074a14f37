/*
 * Picks and fills the one bubble view that a message row shows, based on the message's deleted
 * flag, its type and its first block. setMessage is the entry point. Each path detaches the
 * current bubbleLayout, empties it, builds a new bubble and inserts it at child index 0; the one
 * exception is textBubbleLayout, which keeps an existing text bubble. For custom bot messages it
 * builds one child view per custom block inside a CustomMessageLayout, and sizes and spaces each
 * view by its own kind and the kind before it. setDownloadStatus later sends progress to whichever
 * bubble is current at that moment.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.GestureDetectorCompat
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.ui.conversation.message.widget.block.ActionBlockView
import com.jalroro.kakaowork.ui.conversation.message.widget.block.ButtonBlockView
import com.jalroro.kakaowork.ui.conversation.message.widget.block.ContextBlockView
import com.jalroro.kakaowork.ui.conversation.message.widget.block.DescriptionBlockView
import com.jalroro.kakaowork.ui.conversation.message.widget.block.DividerBlockView
import com.jalroro.kakaowork.ui.conversation.message.widget.block.HeaderBlockView
import com.jalroro.kakaowork.ui.conversation.message.widget.block.ImageLinkBlockView
import com.jalroro.kakaowork.ui.conversation.message.widget.block.SectionBlockView
import com.jalroro.kakaowork.ui.conversation.message.widget.block.TextBlockView
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.BubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.DeletedBubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.ExpiredMediaBubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.FileBubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.ImageBubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.ImageBundleBubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.NoticeBubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.SecurityMediaBubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.TextBubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.UnknownBubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.VideoBubbleLayout
import timber.log.Timber

/**
 * A LinearLayout whose child at index 0 is the message bubble and is replaced on each bind; any
 * other children added to this row stay after it.
 */
class MessageLayout constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Starts as an empty anonymous bubble that is never added as a child, so the first removeView
     * call on it does nothing; after that it always holds the bubble most recently inserted at
     * index 0.
     */
    var bubbleLayout: BubbleLayout = object : BubbleLayout(context) {}

    /**
     * Returns the current bubble when it is already a TextBubbleLayout, so rebinding text to text
     * keeps the same view instance instead of inflating a new one.
     */
    fun textBubbleLayout(): TextBubbleLayout {
        return (bubbleLayout as? TextBubbleLayout) ?: run {
            // Bubbles wrap their content on both axes; only the file, image, video and custom
            // branches of setMessage give a fixed width.
            val layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

            removeView(bubbleLayout)
            // The old bubble is emptied after it is detached, so its child views are released
            // along with it rather than kept by a view that is no longer shown.
            bubbleLayout.removeAllViews()
            bubbleLayout = TextBubbleLayout(context).apply {
                orientation = VERTICAL
            }
            // Index 0 keeps the bubble ahead of any other children of this row, whatever the order
            // of earlier binds.
            addView(bubbleLayout, 0, layoutParams)

            // bubbleLayout is a mutable property, so Kotlin cannot smart-cast it after assignment
            // and an explicit cast is needed.
            bubbleLayout as TextBubbleLayout
        }
    }

    /**
     * Unlike textBubbleLayout, this always builds a new instance, even when the current bubble is
     * already of this class.
     */
    fun securityMediaBubbleLayout(): SecurityMediaBubbleLayout {
        val layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

        removeView(bubbleLayout)
        bubbleLayout.removeAllViews()
        bubbleLayout = SecurityMediaBubbleLayout(context)
        addView(bubbleLayout, 0, layoutParams)

        return bubbleLayout as SecurityMediaBubbleLayout
    }

    /**
     * Always builds a new bubble, using the same remove, empty, create and insert-at-0 sequence as
     * the other factories.
     */
    fun expiredMediaBubbleLayout(): ExpiredMediaBubbleLayout {
        val layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

        removeView(bubbleLayout)
        bubbleLayout.removeAllViews()
        bubbleLayout = ExpiredMediaBubbleLayout(context)
        addView(bubbleLayout, 0, layoutParams)

        return bubbleLayout as ExpiredMediaBubbleLayout
    }

    /**
     * Fallback bubble for block or message types this layout does not handle; it is always built
     * fresh.
     */
    fun unknownBubbleLayout(): UnknownBubbleLayout {
        val layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

        removeView(bubbleLayout)
        bubbleLayout.removeAllViews()
        bubbleLayout = UnknownBubbleLayout(context)
        addView(bubbleLayout, 0, layoutParams)

        return bubbleLayout as UnknownBubbleLayout
    }

    /**
     * Binds one message. Checks run in this order: deleted first, then message type, then the
     * class of the first block. isSecured is checked before isExpired for media, so a message that
     * is both secured and expired shows the security bubble.
     */
    fun setMessage(
        message: BaseMessage,
        url: String?,
        mentionIds: List<String>?,
        isHead: Boolean,
        isMe: Boolean,
        maxSize: Size,
        fontSizeType: ConvoFontSizeType,
        isExpired: Boolean,
        isSecured: Boolean,
        listener: MessageItemListener
    ) {
        // A deleted message ignores its type and blocks entirely and shows only a fixed
        // placeholder bubble.
        if (message.isDeleted) {
            val layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

            removeView(bubbleLayout)
            bubbleLayout.removeAllViews()
            // The deleted bubble is inflated here instead of through a factory method, because its
            // text style and background depend on isMe and isHead.
            bubbleLayout = DeletedBubbleLayout(context, null, 0).apply {
                val textMessageStyleId = when (isMe) {
                    true -> R.style.Message_Text_Me
                    false -> R.style.Message_Text_Other
                }
                // Inflating through a themed wrapper applies the sender-specific text style to the
                // views inflated from the layout.
                val inflater = LayoutInflater.from(ContextThemeWrapper(context, textMessageStyleId))
                inflater.inflate(R.layout.deleted_bubble_layout, this)
                // The inflated layout must contain tv_content; if it does not, binding fails with
                // an exception that names the missing resource id.
                val contentView = ViewBindings.findChildViewById<TextView>(this, R.id.tv_content)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${this.resources.getResourceName(R.id.tv_content)}"
                    )

                // The four isHead and isMe combinations cover every case, so the else branch
                // exists only to satisfy the when expression.
                contentView.setBackgroundResource(
                    when {
                        isHead && isMe -> R.drawable.bg_message_me_head
                        isHead && !isMe -> R.drawable.bg_message_other_head
                        !isHead && isMe -> R.drawable.bg_message_me_tail
                        !isHead && !isMe -> R.drawable.bg_message_other_tail
                        else -> throw IllegalStateException()
                    }
                )
            }
            addView(bubbleLayout, 0, layoutParams)
            // Any context menu open for this message id is closed, because the message it belongs
            // to has just been shown as deleted.
            listener.closeContextMenu(message.id)
            // Stops here so the type-based branches below never replace the deleted bubble.
            return
        }

        // Only the first block decides the bubble class; the Block.Custom branch later goes
        // through the full block list again.
        val block = message.blocks?.firstOrNull()
        // message.type is compared against the raw values of MessageType, so a type string that
        // matches none of them falls to the unknown bubble at the end.
        when (message.type) {
            MessageType.NORMAL.raw,
            MessageType.REPLY.raw,
            MessageType.CUSTOM.raw -> {
                // A normal, reply or custom message with no blocks is treated as plain text.
                when (block == null) {
                    true -> {
                        // Plain text passes false as the sixth argument, while the emoticon branch
                        // passes true; that flag is the only difference between the two calls.
                        textBubbleLayout().setMessage(
                            message, url, mentionIds, isHead, isMe, false, fontSizeType, listener
                        )
                    }
                    false -> {
                        when (block) {
                            is Block.Normal.Emoticon -> {
                                textBubbleLayout().setMessage(
                                    message, url, mentionIds, isHead, isMe, true, fontSizeType, listener
                                )
                            }
                            is Block.Normal.File -> {
                                // File bubbles take the fixed portrait maximum message width, not
                                // a size taken from the content.
                                val messageSize =
                                    MetricUtil.getMessageMaxSizePortrait(context)
                                val layoutParams = LayoutParams(messageSize.width, WRAP_CONTENT)

                                removeView(bubbleLayout)
                                bubbleLayout.removeAllViews()
                                // FileBubbleLayout receives the expired and secured flags itself,
                                // because files have no separate security or expired bubble here.
                                bubbleLayout = FileBubbleLayout(context, isExpired, isSecured)
                                addView(bubbleLayout, 0, layoutParams)

                                (bubbleLayout as FileBubbleLayout).setBlock(message, block, isMe, fontSizeType, listener)
                            }
                            is Block.Normal.Image -> {
                                when {
                                    // A secured image shows only the security bubble, and its real
                                    // content is never loaded.
                                    isSecured -> securityMediaBubbleLayout().setBlock(isMe)
                                    // The expired bubble gets false for images and true in the
                                    // video branch; that second argument is the only difference
                                    // between the two.
                                    isExpired -> expiredMediaBubbleLayout().setBlock(isMe, false)
                                    else -> {
                                        // The bubble width comes from the image's own pixel size
                                        // scaled against maxSize; the height wraps so the inner
                                        // layout can set it.
                                        val originSize = Size(block.width, block.height)
                                        val widthSize = MetricUtil.getImageBubbleSize(context, originSize, maxSize).width
                                        val layoutParams = LayoutParams(widthSize, WRAP_CONTENT)

                                        removeView(bubbleLayout)
                                        bubbleLayout.removeAllViews()
                                        bubbleLayout = ImageBubbleLayout(context)
                                        addView(bubbleLayout, 0, layoutParams)

                                        (bubbleLayout as ImageBubbleLayout).setBlock(message, block, maxSize, isMe, listener)
                                    }
                                }
                            }
                            is Block.Normal.ImageBundle -> {
                                // Bundles go through the same secured-then-expired order as single
                                // images, but the bubble width wraps its content instead of being
                                // computed.
                                when {
                                    isSecured -> securityMediaBubbleLayout().setBlock(isMe)
                                    isExpired -> expiredMediaBubbleLayout().setBlock(isMe, false)
                                    else -> {
                                        val layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

                                        removeView(bubbleLayout)
                                        bubbleLayout.removeAllViews()
                                        bubbleLayout = ImageBundleBubbleLayout(context)
                                        addView(bubbleLayout, 0, layoutParams)

                                        (bubbleLayout as ImageBundleBubbleLayout).setBlock(
                                            message, block, isMe, listener
                                        )
                                    }
                                }
                            }
                            is Block.Normal.Video -> {
                                when {
                                    isSecured -> securityMediaBubbleLayout().setBlock(isMe)
                                    // Passes true here, where the image branches pass false for
                                    // the same argument.
                                    isExpired -> expiredMediaBubbleLayout().setBlock(isMe, true)
                                    else -> {
                                        // Video width is computed from the thumbnail dimensions,
                                        // not from the video itself.
                                        val originSize = block.thumbnail.run { Size(width, height) }
                                        val widthSize = MetricUtil.getImageBubbleSize(context, originSize, maxSize).width
                                        val layoutParams = LayoutParams(widthSize, WRAP_CONTENT)

                                        removeView(bubbleLayout)
                                        bubbleLayout.removeAllViews()
                                        bubbleLayout = VideoBubbleLayout(context)
                                        addView(bubbleLayout, 0, layoutParams)

                                        (bubbleLayout as VideoBubbleLayout).setBlock(message, block, maxSize, isMe, listener)
                                    }
                                }
                            }
                            is Block.Custom -> {
                                // Custom messages use the same fixed portrait width as file
                                // bubbles for the outer layout.
                                val messageSize = MetricUtil.getMessageMaxSizePortrait(context)
                                val layoutParams = LayoutParams(messageSize.width, WRAP_CONTENT)

                                removeView(bubbleLayout)
                                bubbleLayout.removeAllViews()
                                bubbleLayout = CustomMessageLayout(context)
                                addView(bubbleLayout, 0, layoutParams)

                                (bubbleLayout as CustomMessageLayout).apply {
                                    // The new layout is cleared before blocks are added, so no
                                    // child views can carry over into the block list.
                                    removeAllViews()

                                    // If any block in the whole message is unknown, the custom
                                    // layout shows only the unknown bubble.
                                    if(message.blocks?.any {
                                            it is Block.Unknown
                                        } == true) {
                                        this.addView(
                                            createUnknownBubble(listener)
                                        )
                                        // Because apply is inline, this return leaves setMessage
                                        // itself, so the long-click listener below is not set for
                                        // such messages.
                                        return
                                    }
                                    // Non-custom blocks are dropped here, so index in the loop
                                    // counts custom blocks only.
                                    message.blocks?.mapNotNull { it as? Block.Custom }?.let { customBlocks ->
                                        var previousBlock: Block.Custom? = null
                                        // previousBlock carries the kind of the block before the
                                        // current one, and the top-margin rules below depend on
                                        // it.
                                        customBlocks.forEachIndexed { index, block ->
                                            val context = this.context

                                            // Header, ImageLink, Divider and Section are the
                                            // full-width kinds: they get the wider bot width, a
                                            // 4dp start margin and no end margin.
                                            val isHeader = block is Block.Custom.Header
                                            // isLeave is true only for Text blocks and is used
                                            // only in the top-margin rule for a Text that follows
                                            // a Text.
                                            val isLeave = block is Block.Custom.Text
                                            // Each custom block kind maps to its own view; kinds
                                            // not listed here give null, and the unknown bubble is
                                            // added in its place.
                                            val view = when (block) {
                                                is Block.Custom.Text -> TextBlockView(
                                                    context, block = block
                                                )
                                                is Block.Custom.ImageLink -> ImageLinkBlockView(context, null, 0).also { imageLinkView ->
                                                    imageLinkView.block = block

                                                    // Full bubble width; height follows the image ratio, kept between 1/2 and 4/3 of the width
                                                    val originSize = Size(block.width ?: 0, block.height ?: 0)
                                                    // The image always spans maxSize.width; only its
                                                    // height is computed.
                                                    val imageWidth = maxSize.width
                                                    // If either original dimension is zero or missing,
                                                    // the height falls back to half the width.
                                                    val imageHeight = if (originSize.width != 0 && originSize.height != 0) {
                                                        // Worked example: with width 600 and an original of
                                                        // 1200 x 300, the ratio is 0.5 and the scaled height
                                                        // is 150, which is raised to the 300 minimum. An
                                                        // original of 300 x 600 scales to 1200 and is cut to
                                                        // the 800 maximum.
                                                        val ratio = imageWidth.toFloat() / originSize.width
                                                        val scaledHeight = (originSize.height * ratio).toInt()
                                                        // Integer division: for width 600 the minimum is 300
                                                        // and the maximum is 600 * 4 / 3 = 800.
                                                        val minHeight = imageWidth / 2
                                                        val maxHeight = imageWidth * 4 / 3
                                                        when {
                                                            scaledHeight < minHeight -> minHeight
                                                            scaledHeight > maxHeight -> maxHeight
                                                            else -> scaledHeight
                                                        }
                                                    } else {
                                                        // A missing size gives width / 2, which is the same
                                                        // as the minimum height above.
                                                        imageWidth / 2
                                                    }
                                                    val imageSize = Size(imageWidth, imageHeight)

                                                    (Glide.with(imageLinkView) as GlideRequests).load(block.url!!)
                                                        .override(imageSize.width, imageSize.height)
                                                        .fitCenter()
                                                        .transform(CenterCrop())
                                                        .into(imageLinkView)
                                                }
                                                is Block.Custom.Button -> ButtonBlockView(
                                                    context, block = block
                                                )
                                                is Block.Custom.Divider -> DividerBlockView(context, null, 0).also { dividerView ->
                                                    dividerView.block = block
                                                    LayoutInflater.from(context).inflate(R.layout.block_divider, dividerView, true)
                                                }
                                                is Block.Custom.Description -> DescriptionBlockView(
                                                    context,
                                                    block
                                                )
                                                is Block.Custom.Action -> ActionBlockView(context, block)
                                                is Block.Custom.Header -> HeaderBlockView(context, block)
                                                is Block.Custom.Context -> ContextBlockView(
                                                    context,
                                                    block
                                                )
                                                is Block.Custom.Section -> SectionBlockView(
                                                    context, block
                                                )
                                                else -> {
                                                    // An unhandled custom block is logged and gives a
                                                    // null view, which the code below replaces with an
                                                    // unknown bubble.
                                                    Timber.e("unhandled block type = $block")
                                                    null
                                                }
                                            }

                                            // getBotMessageWidth is called with false for the
                                            // full-width kinds and with true for all other blocks.
                                            val customBlockWidthSize = when (isHeader || block is Block.Custom.ImageLink || block is Block.Custom.Divider || block is Block.Custom.Section) {
                                                true -> MetricUtil.getBotMessageWidth(
                                                    context, false
                                                )
                                                false -> MetricUtil.getBotMessageWidth(
                                                    context, true
                                                )
                                            }
                                            // Only real block views get the touch, double-tap and
                                            // click handling; the unknown fallback is added bare
                                            // with default layout params.
                                            if (view != null) {
                                                val gestureListener = CustomMessageLayout.GestureListener(
                                                    context,
                                                    listener,
                                                    message
                                                )
                                                // Each block view gets its own detector, each built
                                                // on a listener tied to the same message and item
                                                // listener.
                                                val gestureDetector = GestureDetectorCompat(context, gestureListener)
                                                gestureDetector.setOnDoubleTapListener(gestureListener)
                                                // The gesture detector sees each touch first; an
                                                // event it does not consume goes to the enclosing
                                                // CustomMessageLayout's own onTouchEvent.
                                                view.setOnTouchListener { _, event ->
                                                    gestureDetector.onTouchEvent(event) || onTouchEvent(event)
                                                }
                                                // Clicks are wired after the touch listener, so both
                                                // the gesture handling and the click handling apply
                                                // to the same view.
                                                CustomMessageLayout.setBlockClickListener(
                                                    view, message, listener
                                                )

                                                val blockLayoutParams =
                                                    LayoutParams(
                                                        customBlockWidthSize,
                                                        WRAP_CONTENT
                                                    ).apply {
                                                        // Text-style blocks sit 20dp from the start edge,
                                                        // while the full-width kinds sit only 4dp in.
                                                        val start =
                                                            if (isHeader || block is Block.Custom.ImageLink || block is Block.Custom.Divider || block is Block.Custom.Section) CustomMessageLayout.margin4dp else CustomMessageLayout.margin20dp
                                                        // Top margin depends on the kind of the preceding block
                                                        val top = when {
                                                            // The first custom block gets no top gap if it is an
                                                            // ImageLink, Header or Section, and 16dp otherwise.
                                                            previousBlock == null -> when {
                                                                block is Block.Custom.ImageLink || isHeader || block is Block.Custom.Section -> 0
                                                                else -> CustomMessageLayout.margin16dp
                                                            }
                                                            // 12dp is used after a Text when the current block
                                                            // is a Text, Description or Context, and between two
                                                            // Context blocks.
                                                            previousBlock is Block.Custom.Text && isLeave || previousBlock is Block.Custom.Text && block is Block.Custom.Description || previousBlock is Block.Custom.Text && block is Block.Custom.Context || previousBlock is Block.Custom.Context && block is Block.Custom.Context -> CustomMessageLayout.margin12dp
                                                            // Stacked buttons sit 6dp apart and stacked
                                                            // descriptions 4dp apart, tighter than the 16dp
                                                            // default.
                                                            previousBlock is Block.Custom.Button && block is Block.Custom.Button -> CustomMessageLayout.margin6dp
                                                            previousBlock is Block.Custom.Description && block is Block.Custom.Description -> CustomMessageLayout.margin4dp
                                                            (previousBlock is Block.Custom.Header || previousBlock is Block.Custom.Divider) && block is Block.Custom.ImageLink -> 0
                                                            // A Divider after a Section, and a Section after a
                                                            // Section, Divider or Header, sit flush with no top
                                                            // gap, as does an ImageLink after a Header or
                                                            // Divider.
                                                            previousBlock is Block.Custom.Section && block is Block.Custom.Divider || (previousBlock is Block.Custom.Section || previousBlock is Block.Custom.Divider || previousBlock is Block.Custom.Header) && block is Block.Custom.Section -> 0
                                                            else -> CustomMessageLayout.margin16dp
                                                        }
                                                        // Full-width kinds reach the end edge; all other
                                                        // blocks keep 17dp there.
                                                        val end = when (isHeader || block is Block.Custom.ImageLink || block is Block.Custom.Divider || block is Block.Custom.Section) {
                                                            true -> 0
                                                            false -> CustomMessageLayout.margin17dp
                                                        }
                                                        // A 16dp bottom margin is added only when index + 1
                                                        // equals the size of the full message.blocks list
                                                        // and the block is not an ImageLink, Header or
                                                        // Section.
                                                        val bottom = when (checkNotNull(message.blocks).size == index + 1 && block !is Block.Custom.ImageLink && !isHeader && block !is Block.Custom.Section) {
                                                            true -> CustomMessageLayout.margin16dp
                                                            false -> 0
                                                        }

                                                        setMargins(start, top, end, bottom)
                                                    }
                                                // Block views are appended in list order, after
                                                // anything already in the cleared layout.
                                                this.addView(view, blockLayoutParams)
                                            } else {
                                                // The fallback gets no margins and no touch
                                                // handling, but it still becomes previousBlock for
                                                // the next block's spacing.
                                                this.addView(createUnknownBubble(listener))
                                            }
                                            // Updated for every custom block, including unhandled
                                            // ones, so the next block's top margin reflects its
                                            // real predecessor.
                                            previousBlock = block
                                        }
                                    }

                                    // Long click is wired only when the message has no signature;
                                    // a signed message gets no long-click handler here.
                                    if (message.signature == null) {
                                        setOnLongClickListener {
                                            listener.onLongClick(message)
                                            true
                                        }
                                    }
                                }
                            }
                            else -> unknownBubbleLayout().setText(isMe, isHead, true, listener, 0)
                        }
                    }
                }
            }
            // Notices get their own vertical bubble and do not look at blocks.
            MessageType.NOTICE.raw -> {
                val layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

                removeView(bubbleLayout)
                bubbleLayout.removeAllViews()
                // Built fresh for each bind, with the same detach and insert-at-0 steps as the
                // other bubbles.
                bubbleLayout = NoticeBubbleLayout(context, null, 0).apply {
                    orientation = VERTICAL
                }
                addView(bubbleLayout, 0, layoutParams)

                (bubbleLayout as NoticeBubbleLayout).setNotice(
                    message, isMe, fontSizeType, listener
                )
            }
            else -> unknownBubbleLayout().setText(isMe, isHead, true, listener, 0)
        }
    }

    /**
     * Sends the status to whichever bubble is current, so it reaches the right bubble only after
     * setMessage has installed the one that shows download progress.
     */
    fun setDownloadStatus(status: Int) {
        bubbleLayout.apply {
            setDownloadProgress(status)
        }
    }
}
