package com.kakao.widget.span

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.style.ImageSpan
import android.view.View

/**
 * The picture of a media item (a video's thumbnail) drawn in a text; a tap opens the media's
 * source with the app the phone has for it.
 */
class MediaSpan(drawable: Drawable, source: String) : ImageSpan(drawable, source), CustomSpan {
    fun onClick(widget: View) {
        widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(source)))
    }
}
