package io.teltevio.videoroomkit.widget

import android.view.View

/** Makes the view a square of [size] pixels. */
fun View.setSize(size: Int) {
    layoutParams = layoutParams.apply {
        width = size
        height = size
    }
}
