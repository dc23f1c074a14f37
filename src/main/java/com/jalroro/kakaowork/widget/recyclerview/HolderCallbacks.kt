package com.jalroro.kakaowork.widget.recyclerview

/** A view holder told when its item view is attached to or detached from the window. */
interface HolderCallbacks {
    fun onAttachedFromWindow()

    fun onDetachedFromWindow()
}
