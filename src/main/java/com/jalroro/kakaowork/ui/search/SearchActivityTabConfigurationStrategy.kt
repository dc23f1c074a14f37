/*
 * Labels each results tab from the page adapter's tab list, swapping the shortened board title for
 * the full one.
 */
package com.jalroro.kakaowork.ui.search

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalroro.kakaowork.R

class SearchActivityTabConfigurationStrategy(
    private val activity: SearchActivity
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val res = if (activity.pageAdapter.tabs[position].titleResId == R.string.workboard_board_shorten) {
            R.string.workboard_board
        } else {
            activity.pageAdapter.tabs[position].titleResId
        }
        // Throws if the tab has no parent TabLayout, because its resources are needed for the
        // title.
        tab.text = tab.parent?.resources?.getText(res)
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
    }
}
