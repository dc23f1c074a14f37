/*
 * A GridLayoutManager that passes both constructors through unchanged and only reports that it
 * does not support predictive item animations.
 */
package com.jalroro.kakaowork.ui.mediapicker.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager

class GridLayoutManagerWrapper : GridLayoutManager {

    constructor(context: Context?, spanCount: Int) : super(context, spanCount) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
