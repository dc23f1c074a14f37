package com.kakao.agit.board

import com.jalroro.kakaowork.R

/**
 * The preset backgrounds a board's master can choose: their drawables, and index for index the
 * server address a board's background_image_url holds for each. The app ships one preset; no
 * answer of the server names a preset's address, so [urls] holds none and a board's own address
 * is shown as it is.
 */
object BackgroundImages {
    @JvmField
    val drawableIds = intArrayOf(R.drawable.workboard_group_background_15)

    @JvmField
    val urls = arrayOf<String>()
}
