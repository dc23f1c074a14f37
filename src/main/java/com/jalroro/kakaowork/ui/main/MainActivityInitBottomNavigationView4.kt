/*
 * Rebuilds the bottom navigation from a tab list: it replaces the page adapter's tabs and the menu
 * items together, redraws badges from the view model's current values, then restores the last
 * selected tab.
 */
package com.jalroro.kakaowork.ui.main

import android.view.Menu
import com.jalroro.kakaowork.R

internal suspend fun MainActivity.`initBottomNavigationView$4`(tabsNavigation: List<TabItem>) {
    pageAdapter._tabs.clear()
    pageAdapter._tabs.addAll(tabsNavigation)

    bottomNavigationView.menu.clear()

    tabsNavigation.forEach { tab ->
        bottomNavigationView.menu
            .add(Menu.NONE, tab.id, Menu.NONE, tab.titleRes)
            .setIcon(tab.drawableRes)
    }

    // Refresh only after the new tabs are in place.
    pageAdapter.notifyDataSetChanged()

    drawCounterBadge(
        bottomNavigationView.getOrCreateBadge(R.id.menu_bottom_chatline),
        mainViewModel.conversationBadge.value
    )
    // init workboard badge
    drawCounterBadge(
        bottomNavigationView.getOrCreateBadge(R.id.menu_bottom_workboard),
        mainViewModel.workboardBadgeCount.value ?: 0
    )
    updateMoreTabBadge(mainViewModel.moreTabBadgeVisible.value ?: false)

    val lastSelectedTabType = mainViewModel.getSelectedTab()
    val selectedTab = pageAdapter.tabs.firstOrNull { it.tabType == lastSelectedTabType }
    // If the saved tab type is not among the new tabs, this falls back to page 0 without
    // animation; otherwise it selects the matching menu item.
    if (selectedTab == null) {
        viewPager.setCurrentItem(0, false)
    } else bottomNavigationView.selectedItemId = selectedTab.id
}
