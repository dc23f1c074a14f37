package com.kakao.emoticon.image

import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import com.kakao.digitalitem.image.lib.AnimatedItemImage
import com.kakao.digitalitem.image.lib.AnimatedItemImageContainer
import com.kakao.emoticon.util.SafetyBitmapFactory
import java.io.File

object AnimatedItemImageLoader {
    /**
     * Decodes the GIF or WebP file at path into the view. Before Android 9 only the first frame is
     * shown. With repeat false the animation plays once and stays on its last frame.
     */
    fun loadImage(view: AnimatedItemImageContainer, path: String, type: AnimatedItemImage.Type, repeat: Boolean) {
        val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.decodeDrawable(ImageDecoder.createSource(File(path))).apply {
                if (this is AnimatedImageDrawable && !repeat) repeatCount = 0
            }
        } else {
            SafetyBitmapFactory.decodeFile(path)?.let { BitmapDrawable(view.resources, it) } ?: return
        }
        view.setAnimatedImage(AnimatedItemImage(drawable, type))
    }
}
