/*
 * A ShapeableImageView that centres its drawable without scaling, so a 40px icon stays 40px.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.google.android.material.imageview.ShapeableImageView

class ImageBlockView(
    context: Context,
    attributeSet: AttributeSet?
) : ShapeableImageView(context, attributeSet, 0) {
    init {
        scaleType = ImageView.ScaleType.CENTER
    }
}
