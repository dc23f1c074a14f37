package com.jalroro.kakaowork.ui.conversation.message

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.databinding.UserListTabActivityBinding
import com.jalroro.kakaowork.ui.user.list.ConvoUserListFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the unread and the read members of a message in two tabs, from the extras
 * UnreadUserListOpener puts: "unread_list", "read_list", "title" and "type".
 */
@AndroidEntryPoint
class UnreadUserListTabActivity : Hilt_UnreadUserListTabActivity() {

    private lateinit var binding: UserListTabActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserListTabActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = intent.getStringExtra("title")

        val unreadList = intent.getLongArrayExtra("unread_list") ?: LongArray(0)
        // "read_list" holds every member of the conversation: those not unread have read it
        val readList = (intent.getLongArrayExtra("read_list") ?: LongArray(0)).filter { it !in unreadList }

        val pagerAdapter = TabPagerAdapter(supportFragmentManager)
        pagerAdapter.addPage(ConvoUserListFragment.newInstance(PAGE_NAME, unreadList.toList()), getString(R.string.unread_user_list, unreadList.size))
        pagerAdapter.addPage(ConvoUserListFragment.newInstance(PAGE_NAME, readList), getString(R.string.read_user_list, readList.size))
        binding.viewpager.adapter = pagerAdapter
        binding.unreadTabs.setupWithViewPager(binding.viewpager)

        intent.getStringExtra("type")?.let { type ->
            Analytics.pageView(PAGE_NAME, null, mapOf("chat_type" to type))
        }
    }

    private class TabPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        fun addPage(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }

    companion object {
        const val PAGE_NAME = "채팅방_안 읽은 멤버 확인"
    }
}
