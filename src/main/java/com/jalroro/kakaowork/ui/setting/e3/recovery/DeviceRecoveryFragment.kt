/*
 * Shows the device recovery screen as a two-page view pager, one page for request rows and one for
 * result rows. The pager is rebuilt each time the view model's approval count changes, so the
 * first tab title carries the current count. The binding is inflated in onCreateView, which must
 * run before onViewCreated touches dataBinding. Network errors arrive through errorEvent and show
 * a message only when the emitted value equals DEFAULT_VALUE.
 */
package com.jalroro.kakaowork.ui.setting.e3.recovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import app.client.core.databinding.DeviceRecoveryFragmentBinding
import com.jalroro.kakaowork.ui.BaseFragment
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.setting.e3.recovery.viewmodel.UserDeviceRecoveryViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.ArrayList

class DeviceRecoveryFragment : BaseFragment() {
    companion object {
        /**
         * Compared against errorEvent values: only an emitted 0 shows the network error message,
         * and any other value is ignored.
         */
        const val DEFAULT_VALUE = 0
    }

    lateinit var dataBinding: DeviceRecoveryFragmentBinding

    /**
     * Resolved on first access with no locking, so reads must stay on one thread; the first read
     * here is in onViewCreated.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<UserDeviceRecoveryViewModel>()
    }

    // Counts above 999 are shown as "999+".
    fun formatApprovalCount(approvalCount: Int): String {
        // Example: 1000 passes "999+" as the format argument, 999 passes "999", and negative
        // counts are formatted as they are.
        return if (approvalCount > 999) {
            getString(R.string.request_device_auth_approval_count, "999+")
        } else {
            getString(R.string.request_device_auth_approval_count, approvalCount.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        dataBinding = DeviceRecoveryFragmentBinding.inflate(inflater, container, false)

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.toolbar.setNavigationOnClickListener {
            requireActivity().run {
                onBackPressed()
            }
        }

        // Each emission builds a new adapter with fresh page fragments. Fragments and titles are
        // added in the same order, so index 0 pairs the request list with the count title and
        // index 1 pairs results with the history title.
        viewModel.approvalCount.observe(viewLifecycleOwner, Observer {
            dataBinding.viewpager.adapter = PagerAdapter(childFragmentManager).apply {
                fragments.add(RequestListFragment())
                fragments.add(ResultListFragment())

                titles.add(formatApprovalCount(it))
                titles.add(getString(R.string.request_device_auth_history))
            }
        })

        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            if (it == DEFAULT_VALUE) showNetworkErrorMessage()
        })
    }

    /**
     * The lists start empty and are filled inside apply before the adapter is set on the pager.
     * getCount reads only fragments, so titles needs at least as many entries or getPageTitle
     * throws. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
     */
    inner class PagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        val fragments: MutableList<Fragment> = ArrayList()
        val titles = arrayListOf<String>()

        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }


}
