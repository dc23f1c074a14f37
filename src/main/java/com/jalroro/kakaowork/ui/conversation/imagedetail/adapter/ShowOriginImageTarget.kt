/*
 * A Glide target that switches the page to its original-image view once a load finishes. When it
 * does, the main view is hidden, ivOrigin is shown, setImagePit is called on ivOrigin, progress is
 * hidden, and a short toast with the call_origin_image_data_succeed text appears.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import androidx.core.graphics.drawable.toBitmapOrNull
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.widget.imageView.PinchImageView
import com.jalroro.kakaowork.common.util.showToast

class ShowOriginImageTarget(
    private val holder: ImageDetailViewHolder,
    view: PinchImageView
) : ImageViewTarget<Drawable>(view) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        holder.dataBinding.iv.setVisibility(View.GONE)
        holder.dataBinding.ivOrigin.setVisibility(View.VISIBLE)
        holder.dataBinding.progress.setVisibility(View.GONE)
        holder.dataBinding.ivOrigin.setImagePit()
        holder.dataBinding.rootView.context.showToast(R.string.call_origin_image_data_succeed, Toast.LENGTH_SHORT)
    }

    /**
     * ivOrigin is made visible before the size check, so it shows even when a bitmap over
     * maxBitmapSizeInBytes is skipped.
     */
    override fun setResource(bitmap: Drawable?) {
        holder.dataBinding.ivOrigin.setVisibility(View.VISIBLE)
        if ( (bitmap?.toBitmapOrNull()?.byteCount ?: 0) <= holder.maxBitmapSizeInBytes) {
            view.setImageDrawable(bitmap)
        }
    }

    /**
     * On failure only progress is hidden; iv and ivOrigin keep their visibility.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        holder.dataBinding.progress.setVisibility(View.GONE)
    }
}
