/*
 * Binds one image attachment in a grid of message images: it sizes the cell by how many images
 * share its row, shows a GIF label, and loads a center-cropped bitmap through Glide. Taps and long
 * presses pass the current adapter position to the supplied callbacks.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.databinding.ImageItemBinding
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.internal.BundleRow
import com.jalroro.kakaowork.internal.ImageUtils
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.internal.toThumbnailUrl
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import io.teltevio.videoroomkit.widget.setSize

class SingleImageViewHolder(
    val binding: ImageItemBinding,
    val onClickItem: (position: Int) -> Unit,
    val onLongClickItem: (position: Int) -> Unit,
) : ItemViewHolder<UriInfo>(binding.rootView) {
    init {
        binding.rootView.setOnClickListener {
            // The position is read when the click happens, so it is still current if items have
            // moved since binding.
            onClickItem(bindingAdapterPosition)
        }
        binding.rootView.setOnLongClickListener {
            onLongClickItem(bindingAdapterPosition)
            true
        }
    }

    override fun onBind() {
        val item = _item
        if (item is UriInfo.ImageFileUriInfo) {
            val context = context
            val maxSize = MetricUtil.getMessageMaxSizePortrait(context)
            // Row sizing needs the item count, so without an attached adapter binding stops and no
            // image is loaded.
            val adapter = bindingAdapter ?: return
            val itemCount = adapter.itemCount
            val position = bindingAdapterPosition
            val fullRows = itemCount / 3
            val lastRow = fullRows + 1
            val row = position / 3 + 1
            // The trailing rows hold two images when the count isn't a multiple of three
            val bundleRow = when (itemCount % 3) {
                0 -> BundleRow.THREE
                // With 7 items, fullRows is 2, so rows 2 and 3 (positions 3–6) get half width.
                1 -> if (row >= fullRows) BundleRow.TWO else BundleRow.THREE
                // With 5 items, lastRow is 2, so only positions 3 and 4 get half width.
                2 -> if (row == lastRow) BundleRow.TWO else BundleRow.THREE
                else -> throw IllegalArgumentException()
            }
            val size = when (bundleRow) {
                BundleRow.TWO -> maxSize.width / 2
                BundleRow.THREE -> maxSize.width / 3
            }
            val imageView = binding.ivImage
            imageView.setSize(size)
            binding.gifLabel.visibility = if (ImageUtils.isGif(item.uriString)) View.VISIBLE else View.GONE
            // A positive version requests a thumbnail sized to the larger side; otherwise the
            // original URI is loaded.
            val thumbnailUrl = if (item.version > 0) {
                toThumbnailUrl(
                    version = item.version,
                    requestSize = maxSize.width.coerceAtLeast(maxSize.height),
                    url = item.uriString
                )
            } else {
                item.uriString
            }
            (Glide.with(imageView) as GlideRequests)
                .asBitmap()
                .placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.image_place_holder_bg)))
                .load(thumbnailUrl)
                .downsample(DownsampleStrategy.CENTER_OUTSIDE)
                .transform(CenterCrop())
                .into(imageView)
        }
    }
}
