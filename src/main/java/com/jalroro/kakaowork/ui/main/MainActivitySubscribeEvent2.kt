/*
 * Redraws the chat tab's counter badge with the given count.
 */
package com.jalroro.kakaowork.ui.main

import com.jalroro.kakaowork.R

private fun MainActivity.`subscribeEvent$2`(it: Int) {
    drawCounterBadge(bottomNavigationView.getOrCreateBadge(R.id.menu_bottom_chatline), it)
}
