/*
 * Builds a chat bubble that shows an image bundle as a grid inside a RecyclerView. setBlock clips
 * the bubble to rounded corners inset on the tail side. It turns each Image block into an
 * ImageFileUriInfo for BundleAdapter, logging and dropping ImageId blocks. The list is laid out
 * with ImageBundleLayoutManager and a 1dp item decoration, then the content is attached with a
 * tail-side margin and the tail background is set. Taps pass the adapter position together with
 * the whole bundle and message to the listener; long presses report only the message.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.view.LayoutInflater
import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.net.Uri
import android.view.View
import android.view.ViewOutlineProvider

import androidx.core.content.PermissionChecker

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.MimeTypeUtil
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.databinding.ImageBundleBubbleLayoutBinding
import com.jalroro.kakaowork.ui.conversation.message.adapter.BundleAdapter
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.widget.recyclerview.decoration.ImageBundleItemDecoration

import timber.log.Timber

class ImageBundleBubbleLayout @JvmOverloads constructor(
    context: Context
) : BubbleLayout(context) {
    /**
     * Corner radius in pixels, read once at construction and used by the outline provider.
     */
    private val radius = context.resources.getDimensionPixelSize(R.dimen.message_rounded_corner_radius)
    private val binding =
        ImageBundleBubbleLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        orientation = VERTICAL
        // Lets the outline from setBlock clip the grid to rounded corners.
        clipToOutline = true
    }

    /**
     * 11dp in pixels, scaled by this context's display density and truncated toward zero; for
     * example, density 2.75 gives 30.
     */
    override fun reactionTopMargin(): Int = (11 * context.resources.displayMetrics.density).toInt()

    fun setBlock(
        message: BaseMessage,
        bundle: Block.Normal.ImageBundle,
        isMe: Boolean,
        listener: MessageItemListener
    ) {

        // Recomputed from the current size on each request. The rounded rect stops ninePatchMargin
        // short of the right edge for own messages and starts ninePatchMargin in from the left
        // otherwise.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val margin = ninePatchMargin
                if (isMe) {
                    outline.setRoundRect(0, 0, view.width - margin, view.height, radius.toFloat())
                } else {
                    outline.setRoundRect(margin, 0, view.width, view.height, radius.toFloat())
                }
            }
        }
        binding.rvImageBundleList.apply {
            // mapNotNull keeps only Image blocks, in bundle order. An ImageId block becomes null
            // and is left out, so itemList can be shorter than bundle.items.
            val itemList = bundle.items.mapNotNull { item ->
                when(item) {
                    is Block.Normal.Image -> {
                        UriInfo.ImageFileUriInfo(
                            uriString = Uri.parse(item.fileUrl).toString(),
                            mimeType = MimeTypeUtil.getMimeType(context, item.fileUrl).orEmpty(),
                            size = item.fileSize,
                            displayName = item.fileName,
                            width = item.width,
                            height = item.height,
                            version = item.version
                        )
                    }
                    is Block.Normal.ImageId -> {
                        Timber.e("Block.Normal.ImageId : $item")
                        null
                    }
                }
            }
            // A six-span grid that places items two or three per row depending on the item count.
            layoutManager = ImageBundleLayoutManager(context)
            // Spacing of 1dp from the system display density, truncated to whole pixels; for
            // example, density 2.0 gives 2.
            val itemDecorationSize = (1 * Resources.getSystem().displayMetrics.density).toInt()
            addItemDecoration(
                ImageBundleItemDecoration(
                    spacing = itemDecorationSize
                )
            )
            adapter = BundleAdapter(
                onClick = { position ->
                    listener.onClickImageBundle(context, position, bundle, message)
                },
                onLongClick = { listener.onLongClick(message) }
            ).apply {
                submitList(itemList)
            }
        }
        // A tail-side margin (right for isMe, left otherwise) matches the outline inset, so the
        // grid sits inside the clipped area.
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
     * Puts the tail background on the same side as the margin chosen in setBlock.
     */
    private fun setBackground(isMe: Boolean) {
        if (isMe) {
            setBackgroundResource(R.drawable.bg_message_me_white_tail)
        } else {
            setBackgroundResource(R.drawable.bg_message_other_tail)
        }
    }
}
