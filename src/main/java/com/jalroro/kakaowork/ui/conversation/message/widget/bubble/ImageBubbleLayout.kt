/*
 * Builds a chat bubble that shows one image block, sized by MetricUtil and loaded with Glide.
 * setBlock does all the work in one pass. It installs an outline that rounds the corners on the
 * side away from the tail, wires click and long-click to the MessageItemListener, and loads the
 * image: an animated GIF from the file URL, or otherwise a thumbnail URL sized to the bubble. It
 * then adds the inflated content with a margin on the tail side and sets the tail background. The
 * outline inset and the content margin both use ninePatchMargin on the same side, so the clipped
 * area lines up with the content.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.view.LayoutInflater
import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View
import android.view.ViewOutlineProvider

import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.databinding.ImageBubbleLayoutBinding
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.internal.ImageUtils
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.internal.toThumbnailUrl
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.ui.mediapicker.util.PickerImageUtil

import kotlin.math.max

/**
 * A BubbleLayout for a single image block; it shows nothing until setBlock fills it.
 */
class ImageBubbleLayout @JvmOverloads constructor(
    context: Context
) : BubbleLayout(context) {

    /**
     * Inflated without a parent; its rootView is attached to this layout only near the end of
     * setBlock.
     */
    private val binding =
        ImageBubbleLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        orientation = VERTICAL
        // Needed so the outline set in setBlock actually clips the children and background to
        // rounded corners.
        clipToOutline = true
    }

    /**
     * Places reactions 11dp below, converted to pixels for this context.
     */
    override fun reactionTopMargin(): Int = PickerImageUtil.dipToPixel(context, 11f)

    fun setBlock(
        message: BaseMessage,
        image: Block.Normal.Image,
        maxSize: Size,
        isMe: Boolean,
        listener: MessageItemListener
    ) {
        // Corner radius in pixels, captured by the outline provider below.
        val radius = context.resources.getDimensionPixelSize(R.dimen.message_rounded_corner_radius)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline is inset by ninePatchMargin on the same side as the content margin
                // and spans the full height.
                // It is computed from the view's current size each time the outline is requested.
                val margin = ninePatchMargin
                if (isMe) {
                    outline.setRoundRect(0, 0, view.width - margin, view.height, radius.toFloat())
                } else {
                    outline.setRoundRect(margin, 0, view.width, view.height, radius.toFloat())
                }
            }
        }
        // A tap reports both the message and this image block, so the listener knows which block
        // was chosen.
        setOnClickListener { v -> listener.onClickBlock(v, message, image) }
        setOnLongClickListener {
            listener.onLongClick(message)
            // Returning true consumes the long press, so no click is delivered after it.
            true
        }
        // Visibility follows message.isExpired(); the image below is still loaded either way.
        binding.expireTxt.visibility = if (message.isExpired()) View.VISIBLE else View.GONE
        binding.imageBlock.apply {
            // The bubble size is derived from the image's own width and height, bounded by
            // maxSize. It becomes both the view's minimum size and Glide's override size.
            val imageBubbleSize =
                MetricUtil.getImageBubbleSize(context, Size(image.width, image.height), maxSize)
            minimumWidth = imageBubbleSize.width
            minimumHeight = imageBubbleSize.height

            // GIFs load the full file URL as an animation and are fitted inside the bubble with
            // fitCenter. Other images take the thumbnail path below and are cropped to fill it.
            if (ImageUtils.isGif(image.fileUrl)) {
                (Glide.with(this) as GlideRequests).asGif()
                    .load(image.fileUrl)
                    .placeholder(
                        ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                R.color.image_place_holder_bg
                            )
                        )
                    )
                    .override(imageBubbleSize.width, imageBubbleSize.height)
                    .fitCenter()
                    .error(R.drawable.ic_file_imgfail)
                    .into(this)
            } else {
                // The thumbnail is requested at the bubble's longer edge. For example, minimums of
                // 240 by 180 request a 240-pixel thumbnail, which centerCrop then fills into the
                // bubble.
                val maxImageEdge = max(minimumWidth, minimumHeight)
                (Glide.with(this) as GlideRequests)
                    .load(
                        toThumbnailUrl(
                            version = image.version,
                            requestSize = maxImageEdge,
                            url = image.fileUrl
                        )
                    )
                    .placeholder(
                        ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                R.color.image_place_holder_bg
                            )
                        )
                    )
                    .override(imageBubbleSize.width, imageBubbleSize.height)
                    .centerCrop()
                    .listener(object : RequestListener<Drawable> {
                        // Leaves the handling of load results to Glide
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean = false

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean = false
                    })
                    .error(R.drawable.ic_file_imgfail)
                    .into(this)
            }
            // Set for every image type, so accessibility services announce a photo.
            contentDescription = this.context.getString(R.string.photo)
        }
        // Uses the same isGif test as the load branch above, so the GIF badge appears exactly when
        // the animated load is used.
        binding.gifImageTag.visibility = if (ImageUtils.isGif(image.fileUrl)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A margin on the tail side (right for isMe, left otherwise) keeps the content off the
        // nine-patch tail and matches the outline inset.
        addView(binding.rootView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            if (isMe) {
                setMargins(0, 0, ninePatchMargin, 0)
            } else {
                setMargins(ninePatchMargin, 0, 0, 0)
            }
        })
        setBackground(isMe)
    }

    /**
     * Own messages get the white tail background and others get the other-tail background; the
     * tail sits on the same side as the margins chosen in setBlock.
     */
    private fun setBackground(isMe: Boolean) {
        if (isMe) {
            setBackgroundResource(R.drawable.bg_message_me_white_tail)
        } else {
            setBackgroundResource(R.drawable.bg_message_other_tail)
        }
    }
}
