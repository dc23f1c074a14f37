/*
 * Image view for video blocks whose scale type CENTER draws the image at its own size, centered
 * and unscaled.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView

class VideoBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ShapeableImageView(context, attrs, 0) {
    init {
        scaleType = ImageView.ScaleType.CENTER
    }
}
