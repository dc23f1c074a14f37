/*
 * Paging adapter for one device recovery list, where a single adapter instance shows only one kind
 * of row. That kind is fixed by `itemType` at construction, so `viewType` is ignored. REQUEST
 * lists build `ApprovalRequestItemViewHolder` with the click listener, while DONE lists build
 * `ApprovalDoneItemViewHolder` without one. Paging uses the shared `diffCallback` to tell which
 * rows changed.
 */
package com.jalroro.kakaowork.ui.setting.admin.recovery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3.ApprovalStatus
import com.jalroro.kakaowork.databinding.DeviceRecoveryRequestItemBinding
import com.jalroro.kakaowork.databinding.DeviceRecoveryResultItemBinding
import com.jalroro.kakaowork.ui.setting.admin.recovery.ApproveActionListener
import com.jalroro.kakaowork.ui.setting.admin.recovery.DeviceRecoveryListFragment
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class ApproveDeviceListAdapter(
    private val foregroundAccountId: AccountId,
    private val itemType: ApprovalStatus,
    listener: DeviceRecoveryListFragment?,
) : PagingDataAdapter<DeviceRecoveryRequestDto, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The fragment is stored under the `ApproveActionListener` type, so holders see only the
     * approve and disapprove callbacks.
     */
    private val listener: ApproveActionListener? = listener

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds only while every holder created in `onCreateViewHolder` extends
        // `ItemViewHolder<DeviceRecoveryRequestDto>`.
        @Suppress("UNCHECKED_CAST")
        val viewHolder = holder as ItemViewHolder<DeviceRecoveryRequestDto>
        // `getItem` returns null for a placeholder position, and in that case the holder is not
        // bound.
        getItem(position)?.let { viewHolder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This `when` is an expression with no `else` branch, so adding an `ApprovalStatus` value
        // requires a new branch here.
        return when (itemType) {
            // The binding is inflated with `attachToParent` set to false because RecyclerView
            // attaches item views itself.
            ApprovalStatus.REQUEST -> ApprovalRequestItemViewHolder(
                foregroundAccountId,
                DeviceRecoveryRequestItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                listener
            )
            ApprovalStatus.DONE -> ApprovalDoneItemViewHolder(
                foregroundAccountId,
                DeviceRecoveryResultItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
            )
        }
    }
}
