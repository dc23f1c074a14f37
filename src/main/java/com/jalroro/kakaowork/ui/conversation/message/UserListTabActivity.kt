package com.jalroro.kakaowork.ui.conversation.message

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.UserListTabActivityBinding
import app.core.common.analytics.tracker.AnalyticsTracker2
import app.core.common.ui.BaseActivity
import app.core.common.ui.conversation.message.ReadPageChangeListener
import app.core.common.ui.conversation.message.TabPageChangeListener
import app.core.common.ui.user.list.UserListFragment
import org.json.JSONArray
import org.koin.android.ext.android.inject

/**
 * Shows users in tabs: the unread and read members of a message,
 * or the members per reaction emoji.
 */
class UserListTabActivity : BaseActivity() {

    private val tracker: AnalyticsTracker2 by inject()

    private lateinit var dataBinding: UserListTabActivityBinding
    private lateinit var pagerAdapter: TabPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = UserListTabActivityBinding.inflate(layoutInflater, null, false)
        setContentView(dataBinding.root)

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val title = intent.getStringExtra("title")
        setTitle(title)

        when (title) {
            getString(R.string.unread_user_list_activity) -> {
                val readList = intent.getLongArrayExtra("read_list")
                val unreadList = intent.getLongArrayExtra("unread_list")

                pagerAdapter = TabPagerAdapter(supportFragmentManager, true)
                pagerAdapter.addPage(UserListFragment.newInstance(unreadList, "채팅방_안 읽은 멤버 확인"), getString(R.string.unread_user_list, unreadList?.size ?: 0))
                pagerAdapter.addPage(UserListFragment.newInstance(readList, "채팅방_안 읽은 멤버 확인"), getString(R.string.read_user_list, readList?.size ?: 0))

                dataBinding.viewPager.adapter = pagerAdapter
                dataBinding.unreadTabLayout.run {
                    visibility = View.VISIBLE
                    setupWithViewPager(dataBinding.viewPager)
                }

                tracker.logEvent("채팅방_안 읽은 멤버 확인", mapOf("chat_type" to intent.getStringExtra("type")!!))

                dataBinding.viewPager.addOnPageChangeListener(
                    ReadPageChangeListener(this)
                )
            }
            getString(R.string.reaction_user_list_activity) -> {
                pagerAdapter = TabPagerAdapter(supportFragmentManager, false)
                val userList = intent.getSerializableExtra("reaction_users") as List<Pair<String, List<Long>>>?
                userList?.forEach {
                    pagerAdapter.addPage(
                        UserListFragment.newInstance(it.second.toLongArray(), "채팅방_이모지 반응한 멤버"),
                        "${it.first} ${it.second.size}"
                    )
                }

                dataBinding.viewPager.offscreenPageLimit = pagerAdapter.count
                dataBinding.viewPager.adapter = pagerAdapter
                dataBinding.reactionTabLayout.run {
                    visibility = View.VISIBLE
                    setupWithViewPager(dataBinding.viewPager)
                }

                val tabList = userList?.map { it.first } ?: emptyList()
                val tabListString = JSONArray(tabList).toString()

                tracker.logEvent(
                    "채팅방_이모지 반응한 멤버",
                    mapOf(
                        "chat_type" to intent.getStringExtra("type")!!,
                        "selected_tab" to (tabList.firstOrNull() ?: ""),
                        "tab_list" to tabListString
                    )
                )

                dataBinding.viewPager.addOnPageChangeListener(
                    TabPageChangeListener(this, intent, tabList, tabListString)
                )
            }
        }
    }

    private inner class TabPagerAdapter(fm: FragmentManager, private val unreadMode: Boolean) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        fun addPage(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return if (unreadMode) {
                titles[position]
            } else {
                // Reaction tabs: the leading emoji is drawn in black
                SpannableStringBuilder(titles[position]).apply {
                    setSpan(ForegroundColorSpan(Color.BLACK), 0, 2, 0)
                }
            }
        }
    }

    companion object {
        const val UNSET = 0
    }
}
