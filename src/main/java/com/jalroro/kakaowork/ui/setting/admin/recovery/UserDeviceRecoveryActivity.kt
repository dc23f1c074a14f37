/*
 * Shows device recovery requests in two tabs, pending and completed, each a
 * DeviceRecoveryListFragment given its ApprovalStatus under the "type" argument. An inner
 * FragmentStatePagerAdapter holds the pages and is linked to the tab bar. The view model's
 * approvalCount retitles the first tab with the request count, and onResume reloads the counts
 * each time the screen returns to the foreground.
 */
package com.jalroro.kakaowork.ui.setting.admin.recovery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.e3.ApprovalStatus
import com.jalroro.kakaowork.databinding.UserDeviceRecoveryActivityBinding
import com.jalroro.kakaowork.ui.setting.admin.recovery.viewmodel.UserDeviceRecoveryViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserDeviceRecoveryActivity : Hilt_UserDeviceRecoveryActivity() {

    private val viewModel: UserDeviceRecoveryViewModel by viewModels()

    lateinit var binding: UserDeviceRecoveryActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UserDeviceRecoveryActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.toolbar.navigationContentDescription = getString(R.string.move_up)

        // Both pages must be added before the adapter is set on the pager, because getCount reads
        // the list size.
        val adapter = ApproveDeviceListTabAdapter(supportFragmentManager)

        val pendingTab = DeviceRecoveryListFragment().apply {
            arguments = bundleOf("type" to ApprovalStatus.REQUEST)
        }
        adapter.addFragment(pendingTab, getPendingTabTitle())

        val completeTab = DeviceRecoveryListFragment().apply {
            arguments = bundleOf("type" to ApprovalStatus.DONE)
        }
        adapter.addFragment(completeTab, getCompleteTabTitle())

        binding.viewpager.adapter = adapter
        // setupWithViewPager builds the tabs from getPageTitle in adapter order, so tab 0 is the
        // pending tab updated below.
        binding.tabs.setupWithViewPager(binding.viewpager)

        // Only the pending tab is retitled here, and the completed tab keeps its count-less title.
        viewModel.approvalCount.observe(this) { count ->
            binding.tabs.getTabAt(0)?.text = getPendingTabTitle(count.requestCount)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadRecoveryCounts()
    }

    /**
     * The default of -1 gives the bare label, and counts above 999 are capped: 1500 gives label +
     * "999+", while 42 gives label + "42".
     */
    fun getPendingTabTitle(count: Int = -1): String {
        return if (count < 0) {
            getString(R.string.request_device_auth_approval_count)
        } else if (count > 999) {
            getString(R.string.request_device_auth_approval_count) + "999+"
        } else {
            getString(R.string.request_device_auth_approval_count) + count
        }
    }

    /**
     * There is no cap here, so any non-negative count is appended as it is, and the default of -1
     * gives the bare label.
     */
    fun getCompleteTabTitle(count: Int = -1): String {
        return if (count >= 0) {
            getString(R.string.approved_device_auth_count) + count
        } else {
            getString(R.string.approved_device_auth_count)
        }
    }

    inner class ApproveDeviceListTabAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        /**
         * These are parallel lists, and addFragment keeps them the same length so that each
         * position matches its title.
         */
        private val fragments = ArrayList<Fragment>()
        private val fragmentTitles = ArrayList<String>()

        override fun getCount(): Int = fragments.size
        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getPageTitle(position: Int): CharSequence = fragmentTitles[position]

        fun addFragment(fragment: Fragment, title: String) {
            this.fragments.add(fragment)
            this.fragmentTitles.add(title)
        }
    }

    companion object {
        /**
         * SINGLE_TOP reuses this activity when it is already on top instead of stacking a second
         * copy.
         */
        fun getIntent(context: Context) = Intent(context, UserDeviceRecoveryActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
