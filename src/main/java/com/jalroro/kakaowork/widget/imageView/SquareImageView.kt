/*
 * Makes an image view square by measuring its height from its width.
 */
package com.jalroro.kakaowork.widget.imageView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view as tall as it is wide. */
class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as both specs ties the height to the width, e.g. an exact 120px
        // width gives 120px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
