package com.jalroro.kakaowork.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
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
     * and removed tabs' fragments are dropped. The tab's ordinal, as WORKBOARD and AGIT share a menu id.
     */
    override fun getItemId(position: Int): Long = tabs[position].ordinal.toLong()
    override fun containsItem(itemId: Long): Boolean = tabs.any { it.ordinal.toLong() == itemId }

    /**
     * Replaces the tabs, telling the pager only which tabs moved, left or came: a kept page is not
     * bound again, as FragmentStateAdapter fails binding a page whose view is still attached.
     */
    fun updateTabs(newTabs: List<TabItem>) {
        val oldTabs = _tabs.toList()
        _tabs.clear()
        _tabs.addAll(newTabs)
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldTabs.size
            override fun getNewListSize(): Int = newTabs.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldTabs[oldItemPosition] == newTabs[newItemPosition]
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = true
        }).dispatchUpdatesTo(this)
    }
}
