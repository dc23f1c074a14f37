package com.kakao.digitalitem.image.lib

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/** A decoded animated item image and the format it came from. */
class AnimatedItemImage(val drawable: Drawable, val type: Type) {
    enum class Type { GIF, WEBP }

    fun start() = (drawable as? Animatable)?.start()

    fun stop() = (drawable as? Animatable)?.stop()
}
