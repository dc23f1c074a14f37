/*
 * Shows the toolbar dot for a positive count; zero or less hides it.
 */
package com.jalroro.kakaowork.ui.main

import android.view.View

private fun MainActivity.`subscribeEvent$5`(it: Int) {
    val isShow = it > 0

    // 툴바에 배지 점 표시
    binding.toolbar.binding.dot.apply {
        visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
