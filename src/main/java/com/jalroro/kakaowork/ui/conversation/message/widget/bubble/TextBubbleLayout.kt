/*
 * Renders one chat message as a bubble: an optional reply preview, the message text, a divider, an
 * optional translation, and a "view all" control. setMessage is the single entry point. On its
 * first call it inflates and adds the child views, and every call then rebinds touch handlers,
 * background, preview, text and visibility for the given message, so one instance can be reused
 * across messages. Text goes through markdownTextBuilder, which turns URLs, phone numbers,
 * mentions and highlights into spans whose clicks reach the MessageItemListener. GestureListener
 * checks taps against those spans before falling back to a whole-message click, and loadImageBlock
 * fills preview thumbnails through Glide.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.InputFilter
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.kakao.emoticon.model.EmoticonViewParam
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType.Companion.toSizeInBubble
import com.jalroro.kakaowork.internal.markdown.CustomUrlMatchingFailedException
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.toKakaoTalkJson
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.data.source.remote.model.message.mention.MentionType
import com.jalroro.kakaowork.databinding.PreviewBubbleLayoutBinding
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.internal.toThumbnailUrl
import com.jalroro.kakaowork.internal.markdown.MarkdownTextBuilder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener

import kotlin.math.max

/**
 * Bubble view whose children are built lazily by setMessage rather than in the constructor, so the
 * view is empty until setMessage runs once.
 */
@SuppressLint("ViewConstructor")
class TextBubbleLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BubbleLayout(context, attrs, defStyleAttr) {

    /**
     * These views are created only inside the first setMessage call; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var textView: AppCompatTextView
    private lateinit var translateTextView: AppCompatTextView
    private lateinit var longTextView: AppCompatTextView
    private lateinit var divider: LinearLayout
    private lateinit var previewBinding: PreviewBubbleLayoutBinding

    /**
     * Builds a message text view themed by the sender's style. LinkMovementMethod is what lets
     * ClickableSpans in the text react to touches, and the email mask adds email links on top of
     * the spans set later.
     */
    fun createTextView(isMe: Boolean, type: ConvoFontSizeType): AppCompatTextView {
        val style = if (isMe) R.style.Message_Text_Me else R.style.Message_Text_Other
        return AppCompatTextView(ContextThemeWrapper(context, style), null).also { v ->
            v.setTextSize(type.toSizeInBubble())
            v.autoLinkMask = Linkify.EMAIL_ADDRESSES
            v.setLinkTextColor(ContextCompat.getColor(context, R.color.link_color))
            v.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Decides what a tap on a text view means: a tap on a link span triggers that span, and any
     * other tap counts as a click on the whole message.
     */
    class GestureListener(
            private val view: TextView,
            private val listener: MessageItemListener,
            private val message: BaseMessage
    ) : GestureDetector.SimpleOnGestureListener() {
        /**
         * Maps the tap to a character offset and returns true only when a ClickableSpan sits at
         * that offset. For example, a tap at y=5 with totalPaddingTop=12 gives max(0, -7) = 0, so
         * it resolves to the first line. Clamping to the content box keeps taps on padding inside
         * the layout's line and offset range.
         */
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            with(view) {
                if (text is Spanned) {
                    val y = max(0f, event.y - totalPaddingTop).coerceAtMost(height - totalPaddingBottom - 1f)
                    val line = layout.getLineForVertical(y.plus(scrollY).toInt())

                    val x = max(0f, event.x - totalPaddingLeft).coerceAtMost(width - totalPaddingRight - 1f)
                    val offset = layout.getOffsetForHorizontal(line, x.plus(scrollX))

                    // A zero-length range returns every ClickableSpan that covers the offset. When
                    // spans overlap, only the first one returned is clicked.
                    val links = (text as Spanned).getSpans(offset, offset, ClickableSpan::class.java)
                    if (links.isNotEmpty()) {
                        links.first().onClick(view)
                        return true
                    }
                }
            }

            // Reached for plain text, and for spanned text with no link under the tap.
            listener.onClick(view.context, message)
            return false
        }

        /**
         * A double tap asks the listener to turn the message into a to-do. Returning false leaves
         * the event unconsumed for the detector.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener.onClickAddTodo(view.context, message)
            return false
        }
    }

    /**
     * Builds the styled text. Link taps go to onClickLink with false, and mention taps pass the
     * user id and tapped view to onClickMention. The four markdown types are handed to build in
     * the order phone number, URL, mention, highlight.
     */
    fun markdownTextBuilder(
            text: String,
            isMe: Boolean,
            keyword: String?,
            keywords: List<String>?,
            customUrlParser: ((String) -> String)?,
            listener: MessageItemListener,
            mentionType: MentionType?,
    ): SpannedString = MarkdownTextBuilder(
            context,
            text,
            onClickUrlListener = { url ->
                listener.onClickLink(context, url, false)
            },
            onClickMentionListener = { view, userId -> listener.onClickMention(userId, view) }
    ).apply {
        this.customUrlParser = customUrlParser

        // Keyword highlighting is skipped for the sender's own messages and for messages whose
        // mention type is ME. The search keyword is set in every case.
        if (!isMe && mentionType != MentionType.ME) {
            this.keywords = keywords
        }
        this.search = keyword

    }.build(
            listOf(
                    MarkdownType.PHONE_NUMBER,
                    MarkdownType.URL,
                    MarkdownType.MARKDOWN_MENTION,
                    MarkdownType.HIGHLIGHT
            )
    )

    companion object {
        // Loads a 40dp square, center-cropped, corner-transformed thumbnail for an image block.
        // The URL comes from toThumbnailUrl with the block's version and file URL and 200 as the
        // size argument. A failed load shows the image-fail drawable.
        @JvmStatic
        fun loadImageBlock(view: ImageView, image: Block.Normal.Image) {
            val sq = MetricUtil.dipToPixel(view.context, 40f)
            val corner = MetricUtil.dipToPixelRoundedCorners(view.context, 1f)

            (Glide.with(view) as GlideRequests)
                    .load(toThumbnailUrl(image.version, 200, image.fileUrl))
                    .override(sq, sq)
                    .error(R.drawable.ic_file_imgfail)
                    .transform(MultiTransformation(CenterCrop(), corner))
                    .into(view)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setMessage(
            message: BaseMessage,
            keyword: String?,
            keywords: List<String>?,
            isHead: Boolean,
            isMe: Boolean,
            isContinued: Boolean,
            fontSizeType: ConvoFontSizeType,
            listener: MessageItemListener,
    ) {
        // Creation happens once, so the style and text size come from the first call's isMe and
        // fontSizeType and are not reapplied on later calls. The add order sets the vertical
        // sequence: preview, text, divider, translation, view all.
        if (!this::textView.isInitialized) {
            previewBinding = PreviewBubbleLayoutBinding.bind(LayoutInflater.from(context).inflate(R.layout.preview_bubble_layout, this, false))
            textView = createTextView(isMe, fontSizeType)
            translateTextView = createTextView(isMe, fontSizeType)
            longTextView = AppCompatTextView(ContextThemeWrapper(context, R.style.Message_Text_ViewAll), null).also {
                it.text = it.context.getText(R.string.view_all)
            }
            divider = LinearLayout(context)

            addView(previewBinding.root)
            addView(textView)
            addView(divider)
            addView(translateTextView)
            addView(longTextView)
        }

        // A new detector is built on every call so taps report the current message. Setting the
        // touch listener replaces the one bound to the previous message.
        val gestureListener = GestureListener(textView, listener, message)
        val detector = GestureDetectorCompat(context, gestureListener)
        detector.setOnDoubleTapListener(gestureListener)
        // The lambda's this is the bubble layout, so its onTouchEvent result decides consumption.
        // The bubble's long-click handling therefore still sees touches that start on the text.
        textView.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            this.onTouchEvent(event)
        }
        translateTextView.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            this.onTouchEvent(event)
        }
        setOnLongClickListener {
            listener.onLongClick(message)
            true
        }

        // Computed here for the view-all check and the divider at the end; the text branch
        // recomputes the same value on its own.
        val hasTranslation = !message.translate.isNullOrBlank()
        val isLongText = (message.text ?: "").isLongText(hasTranslation)

        // The head background is used only for the first bubble of a group that isn't continued;
        // every other bubble gets the tail shape.
        setBackgroundResource(if (isHead && !isContinued) {
            if (isMe) R.drawable.bg_message_me_head else R.drawable.bg_message_other_head
        } else {
            if (isMe) R.drawable.bg_message_me_tail else R.drawable.bg_message_other_tail
        })

        // 메시지 preview
        message.preview?.let { preview ->
            val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    listener.onClickAddTodo(context, message)
                    return false
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    listener.onClick(context, message)
                    return false
                }
            }
            val gestureDetector = GestureDetectorCompat(context, gestureListener)
            setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
                this.onTouchEvent(event)
            }

            // 상대방 메시지의 preview에만 왼쪽 패딩(17dp)을 적용
            if (!isMe) previewBinding.root.setPadding((17 * Resources.getSystem().displayMetrics.density).toInt(), previewBinding.root.paddingTop, previewBinding.root.paddingRight, previewBinding.root.paddingBottom)
            // A deleted source shows the deleted notice whatever its block. Otherwise the label
            // depends on the block type: a file shows its name, and an image bundle fills its item
            // count into the format string, so 3 items gives that string with 3.
            previewBinding.tvContent.text = if (preview.isDeleted) {
                context.getString(R.string.deleted_message)
            } else {
                when (val blockPreview = preview.block) {
                    is Block.Normal.File -> {
                        context.getString(R.string.file) + ": " + blockPreview.fileName
                    }
                    is Block.Normal.Image -> {
                        context.getString(R.string.photo)
                    }
                    is Block.Normal.Emoticon -> {
                        // An emoticon preview keeps its markdown text as written when present,
                        // with no newline replacement.
                        preview.markdownText ?: context.getString(R.string.emoticon)
                    }
                    is Block.Normal.ImageBundle -> {
                        context.getString(R.string.preview_image_bundle).format(blockPreview.items.size)
                    }
                    is Block.Normal.Video -> {
                        context.getString(R.string.video)
                    }
                    is Block.Custom, is Block.Modal, is Block.Normal.Feed, is Block.Unknown, null -> {
                        // preview text의 줄바꿈문자를 공백문자로 치환
                        preview.markdownText?.replace("\n", " ") ?: kotlin.run {
                            "error"
                        }
                    }
                }
            }

            // The reply header names the replied-to user, or uses the reply-to-me string when the
            // source user is the current user.
            previewBinding.tvUser.text = when {
                message.sourceUserIsMe -> context.getString(R.string.reply_to_me)
                else -> context.getString(R.string.message_reply, preview.userDisplayName)
            }
            previewBinding.tvUser.visibility = VISIBLE
            // Image, image bundle and video check security before expiry, so a secure expired item
            // shows the security icon. Emoticons only check expiry, and any other block hides the
            // thumbnail area.
            when (val blockPreview = preview.block) {
                is Block.Normal.Image -> {
                    previewBinding.thumbnail.visibility = VISIBLE
                    previewBinding.ivPhoto.visibility = VISIBLE
                    previewBinding.emoticon.visibility = GONE
                    when {
                        message.isSecurity() -> {
                            previewBinding.ivPhoto.setImageResource(R.drawable.ic_security_file_small)
                        }

                        message.isExpired() -> {
                            previewBinding.ivPhoto.setImageResource(R.drawable.ic_file_fail)
                        }

                        else -> loadImageBlock(previewBinding.ivPhoto, blockPreview)
                    }
                }
                is Block.Normal.Emoticon -> {
                    when {
                        message.isExpired() -> {
                            previewBinding.thumbnail.visibility = GONE
                            previewBinding.ivPhoto.visibility = VISIBLE
                            previewBinding.emoticon.visibility = GONE
                            previewBinding.ivPhoto.setImageResource(R.drawable.ic_file_fail)
                        }

                        else -> {
                            previewBinding.thumbnail.visibility = VISIBLE
                            previewBinding.ivPhoto.visibility = GONE
                            previewBinding.emoticon.visibility = VISIBLE
                            val param = EmoticonViewParam.get(blockPreview.toKakaoTalkJson())
                            previewBinding.emoticon.loadThumbnail(param, null)
                        }
                    }
                }
                is Block.Normal.ImageBundle -> {
                    previewBinding.thumbnail.visibility = VISIBLE
                    previewBinding.ivPhoto.visibility = VISIBLE
                    previewBinding.emoticon.visibility = GONE
                    when {
                        message.isSecurity() -> {
                            previewBinding.ivPhoto.setImageResource(R.drawable.ic_security_file_small)
                        }

                        message.isExpired() -> {
                            previewBinding.ivPhoto.setImageResource(R.drawable.ic_file_fail)
                        }

                        else -> loadImageBlock(previewBinding.ivPhoto, blockPreview.items.first() as Block.Normal.Image)
                    }
                }
                is Block.Normal.Video -> {
                    previewBinding.thumbnail.visibility = VISIBLE
                    previewBinding.ivPhoto.visibility = VISIBLE
                    previewBinding.emoticon.visibility = GONE
                    when {
                        message.isSecurity() -> {
                            previewBinding.ivPhoto.setImageResource(R.drawable.ic_security_file_small)
                        }

                        message.isExpired() -> {
                            previewBinding.ivPhoto.setImageResource(R.drawable.ic_file_fail)
                        }

                        else -> loadImageBlock(previewBinding.ivPhoto, blockPreview.thumbnail)
                    }
                }
                else -> {
                    previewBinding.thumbnail.visibility = GONE
                }
            }

            previewBinding.root.visibility = VISIBLE

        } ?: if (message.isSourceDeleted == true) {
            // 원본 메시지가 삭제된 경우 삭제 안내 문구를 노출
            setOnTouchListener(null)
            // The deleted-source notice hides the header and thumbnail and makes the content line
            // visible again. Touch handling on the bubble is cleared, as it is when there is no
            // preview.
            previewBinding.thumbnail.visibility = GONE
            previewBinding.tvUser.visibility = GONE
            previewBinding.tvContent.visibility = VISIBLE
            previewBinding.root.visibility = VISIBLE
            previewBinding.tvContent.text = context.getString(R.string.deleted_message)
        } else {
            setOnTouchListener(null)
            previewBinding.root.visibility = GONE
        }

        // TextView
        if (message.text != null && (!message.isEmoticonAndSingleEmoji || message.preview != null) /*이모티콘이면서 1개면 preview가 있을 때만*/) {
            // Blank translations count as none, so only a non-blank translation shows the
            // translation view and halves the limits.
            val hasTranslation = message.translate?.isNotBlank() ?: false

            val originText = message.text ?: ""

            // 링크 문자열에 대한 핸들링 필요 시
            val customUrlParser: ((String) -> String)? = when(message) {
                is Message -> {
                    when {
                        message.isLinkSupported -> {
                            // Only a link the message lists opens as written; any other keeps its URL.
                            { linkDescription ->
                                message.links?.firstOrNull { it == linkDescription } ?: throw CustomUrlMatchingFailedException()
                            }
                        }
                        else -> null
                    }
                }
                else -> null
            }

            // The original text gets the search keyword and highlight keywords. The translation
            // below is built with no keyword and an empty keyword list, so it is never
            // highlighted.
            val originSpanned = markdownTextBuilder(
                text = originText,
                isMe = isMe,
                keyword = keyword,
                keywords = keywords,
                customUrlParser = customUrlParser,
                listener = listener,
                mentionType = message.mention
            )

            // The character limit is halved like the line cap below: 500 per view with a
            // translation, 1000 without. It is set before the text so the current limit applies.
            val maxTextLength = if (hasTranslation) 500 else 1_000
            textView.filters = arrayOf(InputFilter.LengthFilter(maxTextLength))
            translateTextView.filters = arrayOf(InputFilter.LengthFilter(maxTextLength))

            // When translate is null the translation view keeps its previous text, but it is
            // hidden below because hasTranslation is false.
            message.translate?.let { translateText ->
                translateTextView.text = markdownTextBuilder(
                    text = translateText,
                    isMe = isMe,
                    keyword = null,
                    keywords = emptyList(),
                    customUrlParser = customUrlParser,
                    listener = listener,
                    mentionType = message.mention
                )
            }

            textView.text = originSpanned

            // The first argument is true when either a reply preview or the deleted-source notice
            // is shown. The size is 20dp in pixels from the system density: density 2.0 gives 40.
            textView.showReplyIcon(
                message.preview != null || message.isSourceDeleted == true,
                (20 * Resources.getSystem().displayMetrics.density).toInt()
            )
            textView.isVisible = true
            translateTextView.isVisible = hasTranslation

            // Only the original text's line count decides the cap for both views. For example, 30
            // lines with a translation exceeds 25, so both cap at 25; without one, 30 stays under
            // 50 and both are unlimited, which also clears a cap left from an earlier message.
            val maxLines = if (hasTranslation) 25 else 50
            if (originSpanned.lines().size > maxLines) {
                textView.maxLines = maxLines
                translateTextView.maxLines = maxLines
            } else {
                textView.maxLines = Int.MAX_VALUE
                translateTextView.maxLines = Int.MAX_VALUE
            }
        } else {
            // Hides both text views when there is no text, or when the message is a single
            // emoticon without a reply preview.
            textView.isVisible = false
            translateTextView.isVisible = false
        }
        // The view-all control appears when an orgText exists or isLongText reports long text.
        // Clearing the click listener drops the handler bound to an earlier message.
        if (message.orgText == null && !isLongText) {
            longTextView.isVisible = false
            longTextView.setOnClickListener(null)
        } else {
            // The click passes the text (empty when null), orgText, message id, whether a
            // non-blank translation exists, and the conversation id.
            longTextView.setOnClickListener {
                listener.onClickLongText(
                    it,
                    message.text ?: "",
                    message.orgText,
                    message.id,
                    !message.translate.isNullOrBlank(),
                    message.convoId
                )
            }
            longTextView.isVisible = true
        }

        // The divider sits between the text and translation views in the add order, so it shows
        // only together with a translation.
        divider.setBackgroundResource(if (isMe) R.drawable.message_me_line else R.drawable.message_other_line)
        divider.isVisible = hasTranslation
    }
}
