/*
 * Shows a top placeholder row whose tooltip text is fixed for the holder at construction. It has
 * no view model and no lifecycle observers.
 */
package com.jalroro.kakaowork.ui.organization.adapter

import androidx.lifecycle.LifecycleObserver
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import com.jalroro.kakaowork.databinding.ItemOrgTopEmptyBinding
import com.jalroro.kakaowork.ui.organization.item.OrgEmptyItem

class OrgTopEmptyViewHolder(
    val binding: ItemOrgTopEmptyBinding,
    val tooltip: String
): LifecycleViewHolder<Any>(binding.root) {
    
    override fun onBind() {
        // The cast only checks the type and throws for anything but OrgEmptyItem; the item's
        // contents are not used.
        item as OrgEmptyItem
        binding.tooltipView.text = tooltip
    }

    override fun getObservers(): List<LifecycleObserver> = emptyList()
}
