/*
 * Shows a placeholder row for an organization list with nothing in it. Its EmptyViewModel is
 * created through Koin with positional parameters: a drawable, a message string and three nulls.
 * onBind only checks the item type and switches the view to visible.
 */
package com.jalroro.kakaowork.ui.organization.adapter

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.empty.EmptyViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import com.jalroro.kakaowork.databinding.ItemOrgEmptyBinding
import com.jalroro.kakaowork.ui.organization.item.OrgEmptyItem

class OrgEmptyViewHolder(
    val binding: ItemOrgEmptyBinding,
    viewModelStore: ViewModelStore
) : LifecycleViewHolder<Any>(binding.root) {
    // One view model per item view inside the shared store
    val viewModel : EmptyViewModel = getKoin().getViewModel(
        ViewModelParameter(
            EmptyViewModel::class,
            named(itemView.hashCode().toString()),
            {
                // The parameter lambda only matters when the store has no view model under this
                // name yet. The drawable and string come from the item view's context, and their
                // order must match the constructor parameters in EmptyViewModel's Koin definition.
                parametersOf(
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_guide_null_2),
                    null,
                    itemView.context.getString(R.string.empty_organization_list),
                    null,
                    null
                )
            },
            viewModelStore = viewModelStore
        )
    )

    init {
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
    }

    override fun onBind() {
        // The bare cast only checks the type, throwing ClassCastException for anything but
        // OrgEmptyItem; the item's contents are never read.
        item as OrgEmptyItem
        // Visibility is set again on every bind, so the placeholder shows even when a view model
        // reused from the store was hidden earlier.
        viewModel.setVisible(true)
    }

    override fun getObservers(): List<LifecycleObserver> = listOf(viewModel)
}
