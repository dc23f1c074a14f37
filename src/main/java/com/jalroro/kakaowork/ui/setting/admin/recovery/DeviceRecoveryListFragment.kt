/*
 * Shows a paged, pull-to-refresh list of device recovery requests for one approval status and lets
 * an administrator approve or reject them. The view model is scoped to the host activity, so every
 * instance of this fragment there shares its account, paging config and event streams.
 * onCreateView builds the views and the empty-state text. onActivityCreated then attaches the
 * adapter, subscribes to repository paging data and to view-model events that refresh the list,
 * show toasts or switch pages. Approve and reject clicks come back from the adapter through
 * ApproveActionListener and are routed by E3Level and by whether a space key exists.
 */
package com.jalroro.kakaowork.ui.setting.admin.recovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.e3.ApprovalStatus
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.databinding.DeviceRecoveryListFragmentBinding
import com.jalroro.kakaowork.ui.setting.admin.recovery.adapter.ApproveDeviceListAdapter
import com.jalroro.kakaowork.ui.setting.admin.recovery.viewmodel.UserDeviceRecoveryViewModel
import com.jalroro.kakaowork.ui.setting.admin.register.RegisterSpaceKeyActivity
import com.jalroro.kakaowork.widget.recyclerview.decoration.VerticalSpaceDecoration

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import com.jalroro.kakaowork.common.util.showToast

@AndroidEntryPoint
class DeviceRecoveryListFragment : Fragment(), ApproveActionListener {
    /**
     * Activity-scoped, so an approval made here is visible to sibling fragments through the same
     * events.
     */
    val viewModel by activityViewModels<UserDeviceRecoveryViewModel>()
    /**
     * Throws if the arguments lack an ApprovalStatus under "type"; the
     * fragment must always be created with one.
     */
    private val approvalType by lazy { (arguments?.getSerializable("type") as ApprovalStatus?)!! }
    /**
     * Lazy, so it is built on first use, after the arguments and the view model are available; the
     * adapter receives this fragment as its click listener.
     */
    val adapter by lazy { ApproveDeviceListAdapter(viewModel.accountId, approvalType, this) }

    lateinit var dataBinding: DeviceRecoveryListFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        dataBinding = DeviceRecoveryListFragmentBinding.inflate(layoutInflater)
        dataBinding.rv.addItemDecoration(VerticalSpaceDecoration(resources.getDimensionPixelSize(R.dimen.approve_item_margin)))
        // Exhaustive over the two ApprovalStatus values; a new status needs its own branch and
        // message here.
        dataBinding.emptyText.text = when (approvalType) {
            ApprovalStatus.REQUEST -> getString(R.string.no_history_requested_message)
            ApprovalStatus.DONE -> getString(R.string.no_history_compeleted_message)
        }
        // Reloads the paging source; the spinner is turned off by the load state listener once
        // refresh leaves Loading.
        dataBinding.layoutRefresh.setOnRefreshListener { adapter.refresh() }
        return dataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dataBinding.rv.adapter = adapter
        // Only hides the list when it is empty; showing it again is left to the load state
        // listener.
        adapter.addOnPagesUpdatedListener {
            if (adapter.itemCount == 0) {
                dataBinding.rv.isVisible = false
                dataBinding.emptyView.isVisible = true
            }
        }
        // Example: refresh NotLoading with 0 items hides the list, shows the empty view and stops
        // the spinner; with 5 items the list shows and the empty view hides.
        adapter.addLoadStateListener { loadState ->
            dataBinding.rv.isVisible = loadState.refresh !is LoadState.Error && adapter.itemCount > 0
            dataBinding.emptyView.isVisible = adapter.itemCount == 0
            dataBinding.layoutRefresh.isRefreshing = loadState.refresh is LoadState.Loading
        }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Inserts at the top, for example after a refresh, scroll back to the first row so the
            // newest entries are visible.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) dataBinding.rv.scrollToPosition(0)
            }
        })

        // cachedIn on the view model scope keeps loaded pages for as long as the view model lives;
        // observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.adminRepository.getDeviceRecoveryRequest(viewModel.accountId, approvalType, viewModel.pagingConfig)
            .flow
            .asLiveData()
            .asFlow()
            .cachedIn(viewModel.viewModelScope)
            .asLiveData()
            .observe(viewLifecycleOwner) { pagingData ->
                adapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
            }

        // Any change to approvals reloads this list, including changes made from another fragment
        // sharing the view model.
        viewModel.approvalListChanged.observe(viewLifecycleOwner) {
            adapter.refresh()
        }
        viewModel.error.observe(viewLifecycleOwner) {
            dataBinding.rv.isVisible = false
            dataBinding.emptyView.isVisible = true
        }
        // Collected on the fragment lifecycle scope, not the view's, so collection continues while
        // the fragment is alive.
        viewModel.toast.onEach {
            showToast(requireActivity(), it)
        }.launchIn(lifecycleScope)

        viewModel.alreadyApproved.onEach {
            if(it){
                // Assumes the host layout holds a ViewPager under R.id.viewpager; moves to page
                // index 2 with animation and reloads this list.
                requireActivity().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(2, true)
                adapter.refresh()
            }
        }.launchIn(lifecycleScope)
    }

    override fun onClickApprove(recovery: DeviceRecoveryRequestDto) {
        // UNKNOWN only warns; V1 requires a registered space key; every other level approves
        // directly through the V2 path.
        when(viewModel.e3Status.value) {
            E3Level.UNKNOWN -> showToast(requireContext(), R.string.error_unknown)

            E3Level.V1 -> if (viewModel.spaceKeyExist.value) viewModel.approve(recovery.id) else showNeedRegisterSpkbDialog()

            else -> viewModel.approveInE3V2(recovery.id)
        }
    }

    override fun onClickDisApprove(recovery: DeviceRecoveryRequestDto) {
        // Rejecting also needs a space key under V1; every other level, UNKNOWN included, rejects
        // directly.
        if (viewModel.e3Status.value == E3Level.V1 && !viewModel.spaceKeyExist.value) return showNeedRegisterSpkbDialog()
        viewModel.reject(recovery.id)
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, including on return from the activity opened by
        // the space key dialog.
        adapter.refresh()
    }

    /**
     * Cancel just dismisses the dialog; confirm opens RegisterSpaceKeyActivity.
     */
    fun showNeedRegisterSpkbDialog() {
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.need_register_space_key)
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .setPositiveButton(R.string.btn_confirm) { _, _ ->
                startActivity(RegisterSpaceKeyActivity.getIntent(requireActivity()))
            }
            .show()
    }
}
