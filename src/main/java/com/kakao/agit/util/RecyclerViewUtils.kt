package com.kakao.agit.util

import androidx.recyclerview.widget.RecyclerView

/** Lists that load more as the user reaches their end. */
object RecyclerViewUtils {
    /** Calls [onEnd] each time a scroll down leaves the list unable to scroll further down. */
    @JvmStatic
    fun addOnScrollEndListener(recyclerView: RecyclerView, onEnd: () -> Unit) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) onEnd()
            }
        })
    }
}

/** [RecyclerViewUtils.addOnScrollEndListener] on this list. */
fun RecyclerView.doOnScroll(onEnd: () -> Unit) = RecyclerViewUtils.addOnScrollEndListener(this, onEnd)
