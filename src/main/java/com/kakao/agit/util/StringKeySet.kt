package com.kakao.agit.util

/**
 * The extras a post editor hands back: a new post (read by BoardActivity), or an edited post and its row (read by
 * ThreadActivity as "wall_message" and "position").
 */
object StringKeySet {
    const val result_new_post = "result_new_post"
    const val result_update_post = "wall_message"
    const val position = "position"
}
