package com.kakao.digitalitem.image.lib

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that shows either a still image or an animated item image; setting one replaces
 * the other, and the animation stops when the view leaves the window.
 */
open class AnimatedItemImageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    var animatedImage: AnimatedItemImage? = null
        private set

    fun setAnimatedImage(image: AnimatedItemImage?) {
        animatedImage?.stop()
        animatedImage = image
        if (image != null) {
            setImageDrawable(image.drawable)
            image.start()
        }
    }

    /** A row of a RecyclerView is detached and attached again as it scrolls: its animation starts again on attach. */
    private var childOfRecyclerView = false

    fun setChildOfRecyclerView(childOfRecyclerView: Boolean) {
        this.childOfRecyclerView = childOfRecyclerView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (childOfRecyclerView) animatedImage?.start()
    }

    override fun onDetachedFromWindow() {
        animatedImage?.stop()
        super.onDetachedFromWindow()
    }
}
