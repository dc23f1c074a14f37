/*
 * Pages image-detail items, giving each one of three holder kinds and passing the adapter's shared
 * dependencies into them. getItemViewType sorts items into empty (secured or expired), video and
 * image types. onCreateViewHolder builds the matching holder, and onBindViewHolder hands it the
 * loaded item. The attach and detach callbacks start the first attached video automatically and
 * release any video holder that leaves the window.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.databinding.EmptyViewItemBinding
import com.jalroro.kakaowork.databinding.ImageDetailItemBinding
import com.jalroro.kakaowork.databinding.VideoPlayerItemBinding
import com.jalroro.kakaowork.domain.provider.OkHttpClientProvider
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.ui.conversation.FileDownloader
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailItem
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class ImageDetailPagerAdapter(
    val foregroundAccountId: AccountId,
    val okHttpClientProvider: OkHttpClientProvider,
    val fileDownloader: FileDownloader,
    val getPreventDownloadResultTypeUseCase: GetPreventDownloadResultTypeUseCase,
    val maxSize: Size,
    val event: (ImageDetailEvent) -> Unit
) : PagingDataAdapter<ImageDetailItem, ItemViewHolder<ImageDetailItem>>(
    ImageDetailItem.diffCallback
) {
    private companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1
        const val TYPE_EMPTY = 2
    }

    /**
     * Passed unchanged, together with maxSize, to every ImageDetailViewHolder this adapter
     * creates.
     */
    val imageMaxLimitSize = 5000000L

    /**
     * Cleared when the first VideoViewHolder attaches and never reset here, so autoplay happens at
     * most once per adapter instance.
     */
    var firstAttachedVideo = true

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null (not yet loaded) item yields false for every check, so it falls through to
        // TYPE_IMAGE.
        val isEmptyItem = item?.isExpired() == true

        // The security check comes before the video check, so a secured or expired video still
        // gets TYPE_EMPTY.
        return if (item?.isSecurity == true || isEmptyItem) {
            TYPE_EMPTY
        } else {
            if (item?.isVideo() == true) TYPE_VIDEO
            else TYPE_IMAGE
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ImageDetailItem>, position: Int) {
        val item = getItem(position)
        // For a null placeholder nothing is bound, and the holder keeps whatever it showed before.
        item?.also {
            holder.unsafeBind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<ImageDetailItem> {
        return when (viewType) {
            TYPE_VIDEO -> {
                VideoViewHolder(
                    foregroundAccountId,
                    okHttpClientProvider,
                    fileDownloader,
                    getPreventDownloadResultTypeUseCase,
                    event,
                    VideoPlayerItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_EMPTY -> {
                EmptyViewHolder(event, EmptyViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                ImageDetailViewHolder(
                    event,
                    ImageDetailItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    imageMaxLimitSize,
                    maxSize
                )
            }
        }
    }

    override fun onViewAttachedToWindow(holder: ItemViewHolder<ImageDetailItem>) {
        super.onViewAttachedToWindow(holder)

        // Only the first video holder attached starts playing on its own
        if (firstAttachedVideo) {
            // If an image or empty holder attaches first, the flag stays set, so a video attached
            // later can still autoplay.
            if (holder is VideoViewHolder) {
                firstAttachedVideo = false
                // Sets the same flag a thumbnail tap would set.
                holder.playThumbnailClicked.value = true
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder<ImageDetailItem>) {
        super.onViewDetachedFromWindow(holder)

        (holder as? VideoViewHolder)?.releaseVideo()
    }
}
