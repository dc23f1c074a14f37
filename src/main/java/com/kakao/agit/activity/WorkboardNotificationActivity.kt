/*
 * Shows workboard notifications as one swipeable page per notification type, with a
 * TabLayoutMediator keeping the tabs in step with the pager. In onCreate the pager adapter creates
 * an invitation fragment for the INVITATION type and a list fragment for every other type, and
 * NotificationTabStrategy then labels the tabs. The invitation tab uses the badge view held by
 * tabViewBinding, which is inflated once. A view model flow shows or hides that view's badge dot
 * as the invited list changes. Page order and tab order both follow the declaration order of
 * WorkboardNotificationType.
 */
package com.kakao.agit.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.kakao.agit.databinding.WorkboardBadgeTabViewBinding
import com.kakao.agit.databinding.WorkboardNotificationActivityBinding
import com.kakao.agit.fragment.notification.WorkboardInvitationFragment
import com.kakao.agit.fragment.notification.WorkboardNotificationListFragment
import com.kakao.agit.viewmodel.notification.WorkboardNotificationViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.kakao.agit.model.WorkboardNotificationType
import com.jalroro.kakaowork.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WorkboardNotificationActivity : AppCompatActivity() {

    companion object {
        private const val DEFAULT_POSITION = 0
        /**
         * Stores the workboard key under "key". createFragment reads it back for the invitation
         * page, and it is null there if the extra was never put.
         */
        fun createIntent(context: Context, key: String) = Intent(context, WorkboardNotificationActivity::class.java).putExtra("key", key)
    }

    /**
     * Returns a new WorkboardNotificationViewModel whatever class is asked for. The unchecked cast
     * holds only because viewModels requests exactly that class.
     */
    private object ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            WorkboardNotificationViewModel() as T
    }

    private val viewModel: WorkboardNotificationViewModel by viewModels { ViewModelFactory }

    private lateinit var binding: WorkboardNotificationActivityBinding
    /**
     * Inflated on first access, so the tab strategy and the badge flow both work on the same view.
     * It reads binding, so it must not be touched before onCreate assigns binding. The pager is
     * passed only for layout params, with attachToRoot false.
     */
    val tabViewBinding by lazy {
        WorkboardBadgeTabViewBinding.inflate(layoutInflater, binding.vpNotification, false)
            .apply {
                tvTabUnreadNumber.text = getString(R.string.workboard_invitation)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WorkboardNotificationActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val adapter = NotificationPagerAdapter(this)
        binding.vpNotification.adapter = adapter
        // Keeps one page on each side of the current page created and alive.
        binding.vpNotification.offscreenPageLimit = 1
        // attach reads the adapter's item count to build the tabs, so the adapter must be set on
        // the pager first.
        TabLayoutMediator(binding.tabNotifications,
            binding.vpNotification,
            NotificationTabStrategy(adapter, this)
        ).attach()

        // Shows the dot while at least one invited workboard is pending and hides it on an empty
        // list. Collection runs in lifecycleScope, so it ends when the activity is destroyed.
        viewModel.invitedWorkboardList.onEach {
            tabViewBinding.tvBadge.isVisible = it.isNotEmpty()
        }.launchIn(lifecycleScope)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.workboard_menu_notification, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow only finishes this activity and reports the item as handled.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    inner class NotificationPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        /**
         * There is one page per enum constant, so adding a constant adds both a page and a tab.
         */
        override fun getItemCount() = WorkboardNotificationType.values().size

        override fun createFragment(position: Int): Fragment {
            return if (getNotificationType(position) == WorkboardNotificationType.INVITATION) {
                val workboardKey = intent.getStringExtra("key")
                WorkboardInvitationFragment(workboardKey)
            } else
                WorkboardNotificationListFragment(getNotificationType(position))
        }

        /**
         * Position is the index into values(). Positions from 0 until getItemCount always fall in
         * range.
         */
        private fun getNotificationType(position: Int) = WorkboardNotificationType.values()[position]

    }
}

/**
 * Titles each tab with its notification type; the invitation tab shows the activity's badge view, its title and the
 * dot that tells of pending invitations.
 */
class NotificationTabStrategy(
    private val adapter: WorkboardNotificationActivity.NotificationPagerAdapter,
    private val activity: WorkboardNotificationActivity
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Uses the same index mapping as the adapter, so each tab label matches its page.
        val type = WorkboardNotificationType.values()[position]
        if (type == WorkboardNotificationType.INVITATION) {
            tab.customView = activity.tabViewBinding.root
        } else {
            tab.setText(type.titleRes)
        }
    }
}
