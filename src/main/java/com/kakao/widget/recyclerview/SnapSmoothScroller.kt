package com.kakao.widget.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * A smooth scroller that lines the target item up as [snap] says: SNAP_TO_START (-1) puts it at the
 * top, SNAP_TO_END (1) at the bottom, SNAP_TO_ANY (0) only as far as needed.
 */
class SnapSmoothScroller(private val snap: Int, context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference() = snap

    override fun getHorizontalSnapPreference() = snap
}
