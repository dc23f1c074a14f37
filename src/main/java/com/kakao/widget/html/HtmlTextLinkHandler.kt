package com.kakao.widget.html

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Html's image getter for a TextView: each picture of the HTML (an image, a video's thumbnail) is
 * loaded from its source and drawn in the text once it arrives, at its own size within the view's
 * width, or at the view's full width when scaleToWidth.
 */
class HtmlTextLinkHandler(private val textView: TextView, private val scaleToWidth: Boolean) : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable {
        val holder = LevelListDrawable()
        Glide.with(textView).load(source).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val maxWidth = textView.width - textView.totalPaddingLeft - textView.totalPaddingRight
                var width = resource.intrinsicWidth
                var height = resource.intrinsicHeight
                if (maxWidth > 0 && width > 0 && (scaleToWidth || width > maxWidth)) {
                    height = height * maxWidth / width
                    width = maxWidth
                }
                holder.addLevel(1, 1, resource)
                holder.setBounds(0, 0, width, height)
                holder.level = 1
                // The text is set again so that its layout makes room for the picture.
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        return holder
    }
}
