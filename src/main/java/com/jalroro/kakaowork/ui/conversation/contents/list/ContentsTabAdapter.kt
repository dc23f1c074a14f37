/*
 * Supplies a fragment pager with pages and their tab titles, kept in two parallel lists that
 * addFragment fills together so each index holds one page and its title.
 */
package com.jalroro.kakaowork.ui.conversation.contents.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ContentsTabAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    val fragments: MutableList<Fragment> = ArrayList()
    val fragmentTitles: MutableList<String> = ArrayList()

    /**
     * Appending to both lists in one call keeps their sizes and positions matched, which getItem
     * and getPageTitle rely on when they read by the same position.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        fragmentTitles.add(title)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragmentTitles.get(position)
    }

}
