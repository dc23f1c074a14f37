/*
 * A constraint layout that caps an exact width or height measure spec at 262142 before measuring,
 * leaving AT_MOST and UNSPECIFIED specs, and smaller exact sizes, unchanged.
 */
package com.jalroro.kakaowork.widget

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * [MeasureSpec.EXACTLY] 크기를 262142 이하로 제한하는 [ConstraintLayout]
 */
class DrawerLayoutFallbackConstraintLayout(context: Context, set: AttributeSet?) :
    ConstraintLayout(context, set, 0) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newWidthMeasureSpec = widthMeasureSpec
        var newHeightMeasureSpec = heightMeasureSpec
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // EXACTLY 크기가 262143 이상이면 262142로 제한함.
        if (widthMode == MeasureSpec.EXACTLY && widthSize >= 262143) {
            // The mode stays EXACTLY and only the size is replaced, e.g. 300000 becomes 262142,
            // while 262142 passes through unchanged.
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(262142, widthMode)
        }

        // EXACTLY 크기가 262143 이상이면 262142로 제한함.
        if (heightMode == MeasureSpec.EXACTLY && heightSize >= 262143) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(262142, heightMode)
        }

        // The capped specs go to ConstraintLayout's own measuring, so its children are measured
        // against the capped size.
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
    }
}
