package com.jalroro.kakaowork.ui.organization.adapter

import androidx.lifecycle.LifecycleObserver
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import work.app.core.databinding.ItemOrgTopEmptyBinding
import work.app.core.ui.organization.item.OrgEmptyItem

/**
 * No view model. The tooltip is fixed per holder and written again on each bind.
 */
class OrgTopEmptyViewHolder(
    val binding: ItemOrgTopEmptyBinding,
    val tooltip: String
): LifecycleViewHolder(binding.root) {
    
    override fun bind(item: Any) {
        item as OrgEmptyItem
        binding.tooltipView.text = tooltip
    }

    override val lifecycleObservers: List<LifecycleObserver>
        get() = emptyList()
}
