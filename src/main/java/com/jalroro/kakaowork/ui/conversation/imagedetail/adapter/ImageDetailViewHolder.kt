/*
 * Shows one image page in a zoomable detail viewer and picks how Glide decodes it so the bitmap
 * stays near the 100 MiB limit. onBind first asks Glide for the image from cache only. On a cache
 * miss, the failure callback posts a second load into ThumbnailToOriginTarget: either a thumbnail
 * alone for items at or above imageMaxLimitSize, or the full url with that thumbnail as a preview.
 * getDownsampleStrategy and the inner Custom strategy set the decode scale for both loads, and
 * each target skips drawing a bitmap whose byteCount passes maxBitmapSizeInBytes.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View
import androidx.core.graphics.drawable.toBitmapOrNull
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ImageDetailItemBinding
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailItem
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageMeta
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.InfoReadable
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import timber.log.Timber
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * imageMaxLimitSize is compared with the item's size to choose the fallback load, and maxSize
 * bounds the bubble size that sets the thumbnail's dimension.
 */
class ImageDetailViewHolder(
    val event: (ImageDetailEvent) -> Unit,
    val dataBinding: ImageDetailItemBinding,
    val imageMaxLimitSize: Long,
    val maxSize: Size
) : ItemViewHolder<ImageDetailItem>(dataBinding.rootView) {

    /**
     * 최대 [maxBitmapSizeInBytes] 사이즈만 할당하도록 강제 리사이징합니다.
     */
    val maxBitmapSizeInBytes = 100 * 1024 * 1024

    /**
     * Taps on either image view report ClickScreen(false); zoom changes are reported through the
     * listeners set in onBind.
     */
    init {
        dataBinding.iv.setOnClickListener {
            event(ImageDetailEvent.ClickScreen(false))
        }
        dataBinding.ivOrigin.setOnClickListener {
            event(ImageDetailEvent.ClickScreen(false))
        }
    }

    /**
     * Chosen only when the AT_LEAST estimate in getDownsampleStrategy passes the limit; being
     * inner lets it read maxBitmapSizeInBytes.
     */
    inner class Custom : DownsampleStrategy() {
        override fun getScaleFactor(
            sourceWidth: Int,
            sourceHeight: Int,
            requestedWidth: Int,
            requestedHeight: Int
        ): Float {
            // A source that fits the limit at 4 bytes per pixel gets a power-of-two reduction from
            // the smaller whole-number ratio of source to requested size. For example, 4000x4000
            // into 500x1000 gives ratios 8 and 4, so 4, and a factor of 0.25.
            return if ((sourceWidth * sourceHeight * 4f) <= maxBitmapSizeInBytes) {
                val widthScale = sourceWidth / requestedWidth
                val heightScale = sourceHeight / requestedHeight
                val downsampleScale = if (widthScale > heightScale) {
                    heightScale
                } else {
                    widthScale
                }
                // A ratio of 0 means the source is smaller than the request on that side, so it
                // decodes at full size.
                val initialDownsampleScale = if (downsampleScale == 0) {
                    1f
                } else {
                    1f / Integer.highestOneBit(downsampleScale)
                }
                initialDownsampleScale
            } else {
                // A larger source scales by 70% of the limit-to-size ratio. For example,
                // 10000x5000 is 200,000,000 bytes, giving 0.7 * 104,857,600 / 200,000,000 ≈ 0.367.
                val scaleFactor = 0.7f * (maxBitmapSizeInBytes / (sourceWidth * sourceHeight * 4f))
                scaleFactor
            }
        }

        override fun getSampleSizeRounding(
            sourceWidth: Int, sourceHeight: Int,
            requestedWidth: Int, requestedHeight: Int
        ): SampleSizeRounding {
            // MEMORY rounding lets Glide pick a sample size that favours less memory over a closer
            // match to the factor.
            return SampleSizeRounding.MEMORY
        }
    }

    /** [maxBitmapSizeInBytes] 초과되는 메모리는 비율에 따른 sample 을 선택합니다.
     */
    fun getDownsampleStrategy(item: ImageDetailItem): DownsampleStrategy {
        // Only ImageMeta items get the size check; any other item uses CENTER_INSIDE.
        if (item !is ImageMeta) return DownsampleStrategy.CENTER_INSIDE

        Timber.i("id=${item.id}, width=${item.width}, height=${item.height}")


        // The screen's pixel size is the requested size for estimating the AT_LEAST decode.
        val displayMetrics = itemView.resources.displayMetrics
        val scaleFactor: Float =
            DownsampleStrategy.AT_LEAST.getScaleFactor(
                item.width, item.height,
                displayMetrics.widthPixels, displayMetrics.heightPixels
            )

        // Example: a 12000x9000 image on a 1080x2400 screen gets factor 0.5, so 6000x4500 at 4
        // bytes is 108,000,000 bytes, above 104,857,600, and Custom is chosen.
        val calcWidth = (scaleFactor * item.width).roundToInt()
        val calcHeight = (scaleFactor * item.height).roundToInt()

        return if ((calcWidth * calcHeight * 4) > maxBitmapSizeInBytes){
            Custom()
        } else {
            DownsampleStrategy.AT_LEAST
        }
    }

    /**
     * Each bind resets visibility, with progress and iv shown and ivOrigin hidden, so earlier
     * state does not carry over.
     */
    override fun onBind() {
        dataBinding.iv.setOnZoomedStateListener {
            event(ImageDetailEvent.ClickScreen(it))
        }
        dataBinding.progress.setVisibility(View.VISIBLE)
        dataBinding.ivOrigin.setVisibility(View.GONE)
        dataBinding.iv.setVisibility(View.VISIBLE)

        // The bound item must implement InfoReadable or this cast throws; its width, height and
        // size drive sizing and the fallback choice.
        val readable = _item as InfoReadable

        // The larger side of this size is the thumbnail dimension requested in the fallback.
        val imageBubbleSize = MetricUtil.getImageBubbleSize(
            dataBinding.iv.context,
            Size(readable.width, readable.height),
            maxSize
        )

        (Glide.with(dataBinding.iv) as GlideRequests)
            .load(_item.url)
            .frame()
            .onlyRetrieveFromCache()
            .downsample(getDownsampleStrategy(_item))
            .error(R.drawable.ic_file_imgfail)
            .into(object : ImageViewTarget<Drawable>(dataBinding.iv) {
                // Called when the cache-only request finds the image; after the base class sets
                // it, progress is hidden and setImagePit is called.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                    dataBinding.progress.setVisibility(View.GONE)
                    dataBinding.iv.setImagePit()
                }

                // A bitmap over maxBitmapSizeInBytes is not drawn, so the view keeps its earlier
                // content; a null drawable, or one with no bitmap, counts as 0 bytes and is set.
                override fun setResource(bitmap: Drawable?) {
                    val size = bitmap?.toBitmapOrNull()?.byteCount ?: 0
                    if (size <= maxBitmapSizeInBytes) {
                        view.setImageDrawable(bitmap)
                    }
                }

                // Because the first request reads only from cache, a cache miss ends here and
                // triggers the url or thumbnail load.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // The new request targets the same view, so it is posted to run after this
                    // Glide callback returns.
                    dataBinding.iv.post {
                        val item = _item
                        val thumbNail = item.getThumbNail(
                            max(imageBubbleSize.width, imageBubbleSize.height)
                        )

                        // Only large items listen for zoom on ivOrigin; other items clear the
                        // listener so one left from an earlier item does not remain.
                        if (readable.size >= imageMaxLimitSize) {
                            dataBinding.ivOrigin.setOnZoomedStateListener {
                                event(ImageDetailEvent.ClickScreen(it))
                            }
                        } else {
                            dataBinding.ivOrigin.setOnZoomedStateListener(null)
                        }

                        // Progress shows again for the fallback load; ThumbnailToOriginTarget
                        // hides it on success or failure.
                        dataBinding.progress.setVisibility(View.VISIBLE)
                        (Glide.with(dataBinding.iv) as GlideRequests)
                            .load(
                                if (readable.size >= imageMaxLimitSize)
                                    thumbNail
                                else
                                    item.url
                            )
                            .let {
                                // Large items load only the thumbnail; smaller ones load the full
                                // url and show the thumbnail request until it arrives.
                                if (readable.size >= imageMaxLimitSize) {
                                    it
                                } else {
                                    it.thumbnail((Glide.with(dataBinding.iv) as GlideRequests).load(thumbNail))
                                }
                            }
                            .frame()
                            .downsample(getDownsampleStrategy(item))
                            .error(R.drawable.ic_file_imgfail)
                            .into(ThumbnailToOriginTarget(this@ImageDetailViewHolder, dataBinding.iv))
                    }
                }
            })
    }
}
