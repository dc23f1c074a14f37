package com.kakao.agit.board

import com.jalroro.kakaowork.R

/** The icons a new board can take, by index (CreateBoardActivity starts on the first). */
object BoardIcons {
    @JvmField
    val icons = intArrayOf(R.drawable.workboard_group_background_15)
}
