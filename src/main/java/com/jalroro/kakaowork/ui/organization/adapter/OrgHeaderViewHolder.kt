/*
 * Shows the header of a department list, backed by an OrgHeaderViewModel from a shared store under
 * a name built from the item view's hash code, plus an injected AnalyticsTracker. Click and state
 * handling lives in separate listener classes that each receive this holder. The settings button
 * listener and the isFavorite observer are attached once at construction, while the header area's
 * click listener is attached on every bind.
 */
package com.jalroro.kakaowork.ui.organization.adapter

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import com.jalroro.kakaowork.ui.organization.viewmodel.OrgHeaderViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.core.inject
import org.koin.core.qualifier.named
import work.app.core.data.analytics.AnalyticsTracker
import work.app.core.databinding.ItemOrgHeaderBinding
import work.app.core.ui.organization.item.DepartmentHeaderItem
import work.app.core.ui.organization.listener.OrgHeaderClickListener
import work.app.core.ui.organization.listener.OrgHeaderObserver
import work.app.core.ui.organization.listener.OrgHeaderSettingsListener
import work.common.ext.getViewModel

class OrgHeaderViewHolder(
    val binding: ItemOrgHeaderBinding,
    viewModelStore: ViewModelStore,
) :LifecycleViewHolder(binding.root) {
    // One view model per item view inside the shared store
    val viewModel : OrgHeaderViewModel = getViewModel(
        ViewModelParameter(OrgHeaderViewModel::class, named(itemView.hashCode().toString()), null, viewModelStore = viewModelStore)
    )
    /**
     * The delegate resolves the tracker from Koin lazily, on first access.
     */
    val analyticsTracker: AnalyticsTracker by inject()
    /**
     * The observer list is a property built once at construction, holding only the view model.
     */
    override val lifecycleObservers: List<LifecycleObserver> = listOf(viewModel)

    init {
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.settingsButton.setOnClickListener(OrgHeaderSettingsListener(this))
        // The observer is registered once with the holder as owner, so it follows the holder's
        // lifecycle rather than being added again per bind.
        viewModel.isFavorite.observe(this, OrgHeaderObserver(this))
    }

    override fun bind(item: Any) {
        val headerItem = (item as DepartmentHeaderItem)
        viewModel.bind(headerItem)
        // A new OrgHeaderClickListener replaces the previous one on every bind.
        binding.headerArea.setOnClickListener(OrgHeaderClickListener(this))
    }
    
    companion object {
        const val VIEW_TYPE = 0
    }
}
