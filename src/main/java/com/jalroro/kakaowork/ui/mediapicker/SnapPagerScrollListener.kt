package com.jalroro.kakaowork.ui.mediapicker

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Tells [onChangeListener] each time the page the [snapHelper] snaps to changes while scrolling.
 */
class SnapPagerScrollListener(
    private val snapHelper: SnapHelper = PagerSnapHelper(),
    private val onChangeListener: OnChangeListener,
) : RecyclerView.OnScrollListener() {

    fun interface OnChangeListener {
        fun onSnapped(position: Int)
    }

    private var snapPosition = RecyclerView.NO_POSITION

    /** Adapter position of the snapped page, or [RecyclerView.NO_POSITION] when there is none. */
    fun getSnapPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val position = getSnapPosition(recyclerView)
        if (position != RecyclerView.NO_POSITION && position != snapPosition) {
            snapPosition = position
            onChangeListener.onSnapped(position)
        }
    }
}
