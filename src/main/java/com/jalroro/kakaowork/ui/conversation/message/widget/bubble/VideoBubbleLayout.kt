/*
 * Renders a video message as a chat bubble with a tail. setBlock sizes and loads the thumbnail,
 * shows the clip's duration, wires click and long-click to the listener and picks the tail
 * background for own or others' messages. The rounded outline clip and the side margins of the
 * thumbnail and dim layers all use the shared ninePatchMargin, so the strip on the tail side stays
 * outside the image. init enables outline clipping, and setBlock supplies the rounded outline it
 * clips to.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.databinding.VideoBubbleLayoutBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.internal.toThumbnailUrl
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.ui.mediapicker.util.PickerImageUtil
import dagger.hilt.android.EntryPointAccessors
import kotlin.math.max

class VideoBubbleLayout(context: Context) : BubbleLayout(context, null, 0) {

    val binding: VideoBubbleLayoutBinding = VideoBubbleLayoutBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.video_bubble_layout, this, false).also { addView(it) }
    )

    init {
        EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java).inject()
        orientation = LinearLayout.VERTICAL
        // Enabled here so that the outline provider installed in setBlock clips the thumbnail and
        // dim layers to rounded corners.
        clipToOutline = true
    }

    override fun reactionTopMargin(): Int {
        // Reactions get a top margin of 12dp, converted to pixels for this context.
        return PickerImageUtil.dipToPixel(context, 12f)
    }

    /**
     * Each call replaces the outline provider, both listeners and the margins set below, so the
     * same bubble can be rebound to another message.
     */
    fun setBlock(
        message: BaseMessage,
        video: Block.Normal.Video,
        maxSize: Size,
        isMe: Boolean,
        listener: MessageItemListener
    ) {
        val filePageRadius = context.resources.getDimensionPixelSize(R.dimen.message_rounded_corner_radius)
        // Rounded clip inset by the nine-patch tail margin
        setOutlineProvider(object : ViewOutlineProvider() {
            // With width 200 and margin 11, the clip spans x 0..189 for mine and 11..200 for
            // others at full height, leaving the tail outside the rounded area.
            override fun getOutline(view: View, outline: Outline) {
                if (isMe) {
                    ninePatchMargin.let {
                        outline.setRoundRect(
                            0,
                            0,
                            view.width - it,
                            view.height,
                            filePageRadius.toFloat()
                        )
                    }
                } else {
                    ninePatchMargin.let {
                        outline.setRoundRect(
                            it,
                            0,
                            view.width,
                            view.height,
                            filePageRadius.toFloat()
                        )
                    }
                }
            }
        })

        setOnClickListener {
            // The handler learns whether a download seems to be running only from whether the
            // progress indicator is visible.
            val inProgress = binding.videoStatusContainer.downloadProgress.visibility == View.VISIBLE
            listener.onClickFile(context, message, video, inProgress)
        }

        setOnLongClickListener {
            listener.onLongClick(message)
            // Returning true consumes the long press, so no click fires after it.
            true
        }

        binding.videoBlock.apply {
            // The bubble size comes from the thumbnail's dimensions bounded by maxSize. It becomes
            // both the view's minimum size and Glide's target size, so the view keeps its shape
            // before the image arrives.
            val imageBubbleSize = MetricUtil.getImageBubbleSize(
                context,
                Size(
                    video.thumbnail.width,
                    video.thumbnail.height
                ),
                maxSize
            )
            minimumWidth = imageBubbleSize.width
            minimumHeight = imageBubbleSize.height

            (Glide.with(this) as GlideRequests)
                .load(
                    video.thumbnail.run {
                        // The thumbnail is requested for the longer side of the bubble, so a
                        // 300x200 bubble asks for 300.
                        toThumbnailUrl(
                            version,
                            max(this@apply.minimumWidth, this@apply.minimumHeight),
                            fileUrl
                        )
                    }
                )
                .override(imageBubbleSize.width, imageBubbleSize.height)
                .fitCenter()
                .placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.image_place_holder_bg)))
                .error(ColorDrawable(ContextCompat.getColor(context, R.color.image_place_holder_bg)))
                .into(this)

            // The cast requires the view to sit in a FrameLayout. Own messages get a right margin
            // and others a left margin, matching the outline inset on the tail side.
            val lp = layoutParams as FrameLayout.LayoutParams
            val margin = ninePatchMargin
            if (isMe) lp.setMargins(0, 0, margin, 0)
            else lp.setMargins(margin, 0, 0, 0)
            // Assigning the params back makes the view pick up the changed margins.
            layoutParams = lp
        }

        // The dim layer gets the same margins so it covers exactly the image area.
        binding.dimLayout.apply {
            val lp = layoutParams as FrameLayout.LayoutParams
            val margin = ninePatchMargin
            if (isMe) lp.setMargins(0, 0, margin, 0)
            else lp.setMargins(margin, 0, 0, 0)
            layoutParams = lp
        }

        binding.videoStatusContainer.apply {
            // For example, a duration of 3725 splits into 1, 2 and 5 and shows as 01:02:05, while
            // 65 shows as 1:05 with no hour field and an unpadded minute.
            val hour = video.duration / 3600
            val minute = video.duration % 3600 / 60
            val second = video.duration % 60
            descriptionTxt.text = if (hour > 0) String.format(
                "%02d:%02d:%02d",
                hour,
                minute,
                second
            )
            else String.format("%d:%02d", minute, second)
        }

        setBackground(isMe)
    }

    private fun setBackground(me: Boolean) {
        if (me) setBackgroundResource(R.drawable.bg_message_me_white_tail)
        else setBackgroundResource(R.drawable.bg_message_other_tail)
    }

    companion object {
        /**
         * About 4dp in pixels, using the system display density rather than this view's context.
         * It is computed once and shared by all bubbles, and toInt truncates, so a density of 2.75
         * gives 11.
         */
        @JvmField
        val ninePatchMargin = (4f * Resources.getSystem().displayMetrics.density).toInt()
    }
}
