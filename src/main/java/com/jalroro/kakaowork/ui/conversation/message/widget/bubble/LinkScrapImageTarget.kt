/*
 * Glide target that draws a link scrap's preview image, switching scale type, background colour
 * and icon according to the scrap's suspected flag. For a suspected scrap, the alert icon set at
 * load start stays in place, because both the success and the failure callbacks leave the view
 * untouched.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.LinkScrap

class LinkScrapImageTarget(
    private val linkScrap: LinkScrap,
    private val layout: LinkScrapBubbleLayout,
    view: ImageView
) : ImageViewTarget<Drawable>(view) {

    override fun onLoadStarted(placeholder: Drawable?) {
        // Placeholders are centred at their natural size; CENTER_CROP is applied only once a real
        // image arrives.
        view.scaleType = ImageView.ScaleType.CENTER
        super.onLoadStarted(
            if (linkScrap.suspected) {
                view.setBackgroundResource(R.color.link_scrap_img_bg2)
                getDrawable(R.drawable.ic_ico_linkscrap_alert)
            } else {
                view.setBackgroundResource(R.color.link_scrap_img_bg_default)
                getDrawable(R.drawable.ic_file_imgloading)
            }
        )
    }

    override fun setResource(resource: Drawable?) {
        view.setImageDrawable(resource)
    }

    /**
     * Super is not called, so the transition argument is ignored and the image appears at once.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (!linkScrap.suspected) {
            view.apply {
                setBackgroundResource(R.color.transparent)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            setResource(resource)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (linkScrap.suspected) {
            return
        }
        view.setBackgroundResource(R.color.link_scrap_img_bg_default)
        super.onLoadFailed(getDrawable(R.drawable.ic_file_imgfail))
    }

    /**
     * Resolves drawables against the bubble layout's resources and theme, so themed attributes
     * inside them follow the bubble.
     */
    private fun getDrawable(@DrawableRes resId: Int) =
        ResourcesCompat.getDrawable(layout.resources, resId, layout.context.theme)
}
