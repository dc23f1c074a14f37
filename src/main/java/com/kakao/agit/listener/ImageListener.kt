package com.kakao.agit.listener

/** A grid of images: its end was reached (load the next page), or the image at [position] was tapped. */
interface ImageListener {
    fun onLoadMore()

    fun onItemClick(position: Int)
}
