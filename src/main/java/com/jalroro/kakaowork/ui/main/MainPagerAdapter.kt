package com.jalroro.kakaowork.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    private val _tabs = mutableListOf<TabItem>()
    val tabs: List<TabItem>
        get() = _tabs

    override fun createFragment(position: Int): Fragment =
        tabs[position].fragmentProvider.invoke()

    override fun getItemCount(): Int = tabs.size
    /**
     * Ids must be unique per tab; containsItem matches on them, so fragments follow reordered tabs
     * and removed tabs' fragments are dropped.
     */
    override fun getItemId(position: Int): Long = tabs[position].id.toLong()
    override fun containsItem(itemId: Long): Boolean = tabs.any { it.id.toLong() == itemId }

    /** Replaces the tabs and redraws the pages. */
    fun updateTabs(newTabs: List<TabItem>) {
        _tabs.clear()
        _tabs.addAll(newTabs)
        notifyDataSetChanged()
    }
}
