/*
 * Shows, for each emoji reaction, the list of users who reacted, with one ViewPager2 page per
 * emoji. Each tab header shows the animated emoji and its count. onCreate waits for the view
 * model's reaction list, builds one TabInfo per emoji, hands them to ReactionTabAdapter and binds
 * the tabs with TabLayoutMediator. A page-change callback recolors the counts, starts the selected
 * emoji's animation and, when a chat type exists, logs an analytics event. Pages, tab headers and
 * tabTitles all follow the order of reactionUsers, so one position indexes all three.
 */
package com.jalroro.kakaowork.ui.conversation.message.reaction

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.google.android.material.tabs.TabLayoutMediator
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.databinding.ActivityReactedUserListBinding
import com.jalroro.kakaowork.databinding.EmojiReactionTabTitleLayoutBinding
import com.jalroro.kakaowork.internal.EmojiUtil
import com.jalroro.kakaowork.ui.user.list.ConvoUserListFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONArray

@AndroidEntryPoint
class ReactedUserListActivity : Hilt_ReactedUserListActivity() {
    val viewModel by viewModels<ReactedUserListViewModel>()

    val binding by lazy { ActivityReactedUserListBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val chatType = viewModel.chatType

        lifecycleScope.launch {
            // first() takes only the first emission, so later changes to reactionUsers do not
            // rebuild the tabs.
            val reactionUsers = viewModel.reactionUsers.first()
            val reactions = reactionUsers.map { (emojiKey, userIdList) ->
                val sorted = if (viewModel.fromWorkboard)
                    // The key is a Boolean and true sorts after false, so the current account's id
                    // moves to the front and the rest keep their order. For example, [5, 9, 7]
                    // with self id 9 becomes [9, 5, 7].
                    userIdList.sortedByDescending {
                        it == viewModel.accountId.value //self Id
                    }
                else
                    userIdList

                // The drawable is kept in TabInfo as well as shown in the header, so the page
                // callback can start its animation later.
                val drawable = EmojiUtil.findApngDrawable(this@ReactedUserListActivity, emojiKey)
                TabInfo(
                    EmojiReactionTabTitleLayoutBinding.inflate(layoutInflater).also {
                        it.ivEmoji.setImageDrawable(drawable)
                        it.tvCount.text = sorted.size.toString()
                    },
                    drawable,
                    sorted
                )
            }

            val tabTitles = reactionUsers.map { it.first }
            binding.pager.adapter = ReactionTabAdapter(reactions)
            binding.pager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    chatType?.let { covTy ->
                        val selectedTab = tabTitles[position]
                        Analytics.event(
                            "채팅방_이모지 반응한 멤버",
                            "이모지 탭 클릭",
                            mapOf(
                                "chat_type" to covTy,
                                "selected_tab" to selectedTab,
                                "tab_list" to JSONArray(tabTitles).toString()
                            )
                        )
                    }

                    // Only the selected tab's animation is started here, and the other tabs'
                    // animations are not stopped.
                    reactions.forEachIndexed { index, info ->
                        info.titleItemBinding.tvCount.setTextColor(
                            if (index == position) ContextCompat.getColor(this@ReactedUserListActivity, R.color.text_on_primary)
                            else ContextCompat.getColor(this@ReactedUserListActivity, R.color.primary_alpha_20)
                        )
                        if (index == position) {
                            info.titleEmoji.start()
                        }
                    }
                }
            })
            // The custom view is the header binding inflated above, so the color changes made in
            // the page callback appear in the tab itself.
            TabLayoutMediator(binding.reactionTabs, binding.pager) { tab, position ->
                tab.customView = reactions[position].titleItemBinding.root
            }.attach()

            val focused = viewModel.focused
            focused?.let { id ->
                val position = reactionUsers.indexOfFirst { it.first == id }
                // This check skips -1, when the focused emoji is not in the list, and 0, which is
                // already the current page. Passing false moves to the page without a smooth
                // scroll.
                if (position > 0)
                    binding.pager.setCurrentItem(position, false)
            }

            chatType?.let { covTy ->
                val selectedTab = focused ?: tabTitles.firstOrNull().orEmpty()

                val builder = Analytics.tiaraTracker.trackPage("채팅방_이모지 반응한 멤버")
                builder.customProps(
                    mapOf(
                        "chat_type" to covTy,
                        "selected_tab" to selectedTab,
                        "tab_list" to JSONArray(tabTitles).toString()
                    )
                )
                builder.track()
            }
        }
    }

    /**
     * Each page is a ConvoUserListFragment built from the ordered user id list of the TabInfo at
     * that position.
     */
    inner class ReactionTabAdapter(
        val tabInfos: List<TabInfo>
    ) : FragmentStateAdapter(this@ReactedUserListActivity) {
        override fun getItemCount(): Int = tabInfos.size

        override fun createFragment(position: Int): Fragment {
            return ConvoUserListFragment.newInstance(
                "채팅방_이모지 반응한 멤버",
                tabInfos[position].userIdList
            )
        }
    }

    /**
     * Holds one tab's header binding, its animated emoji and its ordered user ids.
     */
    data class TabInfo(
        val titleItemBinding: EmojiReactionTabTitleLayoutBinding,
        val titleEmoji: APNGDrawable,
        val userIdList: List<Long>
    )
}
