/*
 * Shows the favorites section title with a spinner for choosing how favorites are ordered, and
 * reports order changes. Spinner positions are tied to FavoriteOrderType ordinals in both
 * directions: the adapter lists labels in values() order, a selection maps its position back
 * through values(), and the view model's orderType LiveData moves the spinner by ordinal. A
 * selection changes the bound FavoriteSortItem directly and invokes onOrderTypeSelected only when
 * the type actually differs.
 */
package com.jalroro.kakaowork.ui.main.favorite.edit.adapter

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.FavoriteMemberTitleWithSortBinding
import com.jalroro.kakaowork.domain.model.favorite.FavoriteOrderType
import com.jalroro.kakaowork.ui.main.favorite.edit.item.FavoriteSortItem
import com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel.SortEditItemViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.qualifier.named

class FavoriteMemberTitleWithSortViewHolder(
    dataBinding: FavoriteMemberTitleWithSortBinding,
    viewModelStore: ViewModelStore,
    private val onOrderTypeSelected: ((FavoriteOrderType) -> Unit)?
) : LifecycleViewHolder<Any?>(dataBinding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    // One view model per item view inside the shared store
    val viewModel: SortEditItemViewModel = getKoin().getViewModel(
        ViewModelParameter(SortEditItemViewModel::class, named(itemView.hashCode().toString()), null, viewModelStore = viewModelStore)
    )

    /**
     * Declared before spinnerAdapter because property initializers run top to bottom and the
     * adapter calls this lambda while it is being built.
     */
    private val titleOf: (FavoriteOrderType) -> String = {
        when (it) {
            FavoriteOrderType.NAME -> itemView.context.getString(R.string.sort_name)
            FavoriteOrderType.DEPARTMENT -> itemView.context.getString(R.string.sort_department)
            FavoriteOrderType.USER_CUSTOM -> itemView.context.getString(R.string.sort_custom)
        }
    }

    private val spinnerAdapter: ArrayAdapter<String> =
        ArrayAdapter(itemView.context, R.layout.spinner_item, FavoriteOrderType.values().map(titleOf))

    private val observers = listOf(viewModel)

    init {
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this

        dataBinding.spinner.adapter = spinnerAdapter
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)

        dataBinding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val order = FavoriteOrderType.values()[position]
                // With no bound item, nothing is changed and no callback fires. Otherwise, if the
                // stored type differs from the one at the chosen position, the old type is saved
                // in previousOrderType before being replaced. Picking the type already stored
                // gives false, so repeated selections of the same value are ignored.
                val changed = viewModel.item?.let { sortItem ->
                    val orderType = sortItem.orderType
                    if (orderType != order) {
                        sortItem.previousOrderType = orderType
                        sortItem.orderType = order

                        true
                    } else {
                        false
                    }
                } ?: false

                if (changed) {
                    onOrderTypeSelected?.invoke(order)
                }
            }
        }

        viewModel.orderType.observe(this) {
            // Passing the holder as owner makes these updates follow the holder's lifecycle.
            dataBinding.spinner.setSelection(it.ordinal)
        }
    }

    override fun onBind() {
        viewModel.setItem(item as FavoriteSortItem)
    }

    override fun getObservers(): List<LifecycleObserver> = observers
}
