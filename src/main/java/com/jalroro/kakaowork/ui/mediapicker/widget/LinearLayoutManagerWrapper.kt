/*
 * A LinearLayoutManager that reports no support for predictive item animations.
 */
package com.jalroro.kakaowork.ui.mediapicker.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class LinearLayoutManagerWrapper : LinearLayoutManager {

    /**
     * Built from an Activity, this constructor lays items out horizontally in normal, non-reversed
     * order.
     */
    constructor(context: Activity) : super(context, LinearLayoutManager.HORIZONTAL, false)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
    }

    /**
     * Predictive item animations are turned off for this layout manager.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

}
