/*
 * Row holder shown when a recovery list has nothing to show. It resolves an EmptyViewModel through
 * ViewModelLookup, keyed by a qualifier built from the item view and held in the given
 * ViewModelStore. That view model carries a guide drawable and a message chosen by the row's item
 * type. The holder is the binding's lifecycle owner, and getObservers hands the view model out as
 * its lifecycle observer. bind only checks the item type and makes the view visible.
 */
package com.jalroro.kakaowork.ui.setting.e3.recovery.adapter

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import app.base.scope.qualifier.ViewQualifiers
import app.client.core.databinding.EmptyItemBinding
import app.client.core.ui.settings.device.recovery.adapter.EmptyItem
import app.client.core.ui.settings.device.recovery.adapter.RecoveryItemType
import app.helper.viewmodel.ViewModelLookup
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.empty.EmptyViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.core.parameter.parametersOf

class EmptyItemViewHolder(
    dataBinding: EmptyItemBinding,
    itemType: RecoveryItemType,
    viewModelStore: ViewModelStore
) : LifecycleViewHolder(dataBinding.root) {
    val viewModel: EmptyViewModel = ViewModelLookup.getViewModel(
        this,
        ViewModelParameter(
            EmptyViewModel::class,
            ViewQualifiers.forView(itemView),
            {
                // The REQUEST type gets the no-requests message; every other type gets the
                // completed-history message. The last three parameter slots are passed as null.
                parametersOf(
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_guide_null_2),
                    if (itemType == RecoveryItemType.REQUEST) itemView.context.getString(R.string.no_history_requested_message) else itemView.context.getString(
                        R.string.no_history_compeleted_message
                    ),
                    null,
                    null,
                    null
                )
            },
            viewModelStore = viewModelStore
        )
    )

    init {
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this
    }

    override fun bind(item: Any?) {
        // Throws for null or for any item that is not an EmptyItem; the item's contents are not
        // read.
        item as EmptyItem
        viewModel.setVisible(true)
    }

    override fun getObservers(): List<LifecycleObserver> = listOf(viewModel)
}
