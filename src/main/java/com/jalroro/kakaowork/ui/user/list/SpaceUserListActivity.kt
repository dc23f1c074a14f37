/*
 * Shows a space's member list: a toolbar, an app bar that lifts on scroll, and a two-page pager
 * with space members and external members, whose tabs are labelled by TabLayoutMediator. The
 * options menu depends on the view model's local account and space id. An admin viewing their own
 * space gets the invite menu when invitations are enabled, and everyone else gets the search menu.
 * Menu clicks open SearchActivity limited to user suggestions, or InvitationActivity. The first
 * page reads viewModel.spaceId when its fragment is built, so that id must be set by then.
 */
package com.jalroro.kakaowork.ui.user.list

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.databinding.UserListActivityBinding
import com.jalroro.kakaowork.ui.invite.InvitationActivity
import com.jalroro.kakaowork.ui.search.SearchActivity
import com.jalroro.kakaowork.ui.search.SuggestionOrder
import com.jalroro.kakaowork.ui.search.item.SearchEntryPointType
import com.jalroro.kakaowork.ui.user.list.viewmodel.SpaceUserListViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SpaceUserListActivity : Hilt_SpaceUserListActivity() {

    private val viewModel: SpaceUserListViewModel by viewModels()
    /**
     * Built lazily on first use in onCreate. It is an inner-class adapter tied to this activity
     * and its view model.
     */
    private val adapter by lazy { AllUsersTabAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.tiaraTracker.trackPage("전체멤버보기").track()
        val binding = UserListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appToolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        binding.appBar.run {
            setLiftable(true)
            isLiftOnScroll = true
            // The app bar's lift state follows the scrolling of whichever view has id rv.
            liftOnScrollTargetViewId = R.id.rv
        }

        binding.pager.adapter = adapter
        // Position 0 is titled as all space members and any other position as external members,
        // matching the two pages the adapter reports.
        TabLayoutMediator(binding.allUsersTabs, binding.pager) { tab, position ->
            tab.text = if (position == 0) {
                getString(R.string.space_all_member)
            } else {
                getString(R.string.external_member)
            }
        }.attach()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Reads the current values of localAccount and spaceId. Each branch below inflates exactly
        // one menu into the given menu object.
        lifecycleScope.launch {
            viewModel.localAccount.value.let { account ->
                if (account.user.isAdmin().not()) {
                    menuInflater.inflate(R.menu.search_menu, menu)
                    return@launch
                }

                val currentSpaceId = viewModel.spaceId.value
                val accountSpaceId = account.user.spaceId

                // An admin looking at a different space, or at no space yet, falls back to search.
                // For example, an admin of space 5 viewing space 7 gets search.
                if (currentSpaceId == null || currentSpaceId != accountSpaceId) {
                    menuInflater.inflate(R.menu.search_menu, menu)
                    return@launch
                }

                if (viewModel.invitationEnable()) {
                    menuInflater.inflate(R.menu.invite_member_menu, menu)
                }
                else {
                    menuInflater.inflate(R.menu.search_menu, menu)
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_top_search) {
            startActivity(
                SearchActivity.getIntent(
                    context = this,
                    suggestionOrder = listOf(SuggestionOrder.USER),
                    entryPoint = SearchEntryPointType.SPACE_USER_LIST,
                    searchBarHint = R.string.hint_search_keyword_member
                )
            )
            // A search click is consumed here. The invite branch starts its activity and then
            // returns super's result.
            return true
        } else if (item.itemId == R.id.menu_top_invite_member) {
            Analytics.event("전체멤버보기", "멤버 초대 클릭")
            startActivity(Intent(this, InvitationActivity::class.java).apply {
                // Tells InvitationActivity, through the make_link extra, to open with the value
                // false.
                putExtra("make_link", false)
            })
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Work Space 전체 멤버 목록과 외부 멤버 탭을 전환하는 ViewPager Adapter
     */
    inner class AllUsersTabAdapter(fa: SpaceUserListActivity) : FragmentStateAdapter(fa) {
        /**
         * The page count is fixed at two; createFragment throws for any other position.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    // Throws IllegalArgumentException if the view model's spaceId is still null
                    // when the first page is created.
                    val spaceId: Long = requireNotNull(this@SpaceUserListActivity.viewModel.spaceId.value)
                    SpaceUserListFragment().apply {
                        arguments = bundleOf(
                            "space_id" to spaceId
                        )
                    }
                }
                1 -> {
                    FriendListFragment()
                }
                else -> throw IllegalStateException()
            }
        }
    }
}
