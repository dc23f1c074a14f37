/*
 * A Glide target for the fallback load started in ImageDetailViewHolder.onBind, drawing into the
 * main view under the holder's byte limit and ending the progress state.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.graphics.drawable.toBitmapOrNull
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.jalroro.kakaowork.widget.imageView.PinchImageView

class ThumbnailToOriginTarget(
    private val holder: ImageDetailViewHolder,
    view: PinchImageView
) : ImageViewTarget<Drawable>(view) {
    /**
     * With a thumbnail request attached, the first resource to arrive hides progress and calls
     * setImagePit; a later full image replaces it through setResource.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        holder.dataBinding.progress.setVisibility(View.GONE)
        holder.dataBinding.iv.setImagePit()
    }

    /**
     * Drawables whose bitmap exceeds maxBitmapSizeInBytes are skipped; null counts as 0 bytes.
     */
    override fun setResource(bitmap: Drawable?) {
        val size = bitmap?.toBitmapOrNull()?.byteCount ?: 0
        if (size <= holder.maxBitmapSizeInBytes) {
            view.setImageDrawable(bitmap)
        }
    }

    /**
     * Failure hides progress so it does not stay after the error drawable is set.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        holder.dataBinding.progress.setVisibility(View.GONE)
    }
}
