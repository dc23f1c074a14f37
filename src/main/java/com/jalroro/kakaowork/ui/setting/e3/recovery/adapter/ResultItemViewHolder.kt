/*
 * Row holder for one finished request in the result list. It works like the request row, but
 * without action buttons. bind casts the item to ResultItem and passes it to a ResultItemViewModel
 * resolved per item view from the given store. The view model's event emissions are shown as short
 * Toasts, observed under the holder's own lifecycle.
 */
package com.jalroro.kakaowork.ui.setting.e3.recovery.adapter

import android.widget.Toast
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import app.base.scope.qualifier.ViewQualifiers
import app.client.core.databinding.ResultItemBinding
import app.client.core.ui.settings.device.recovery.adapter.ResultItem
import app.helper.viewmodel.ViewModelLookup
import com.jalroro.kakaowork.ui.setting.e3.recovery.viewmodel.ResultItemViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import org.koin.androidx.viewmodel.ViewModelParameter

class ResultItemViewHolder(
    val dataBinding: ResultItemBinding,
    viewModelStore: ViewModelStore
) : LifecycleViewHolder(dataBinding.root) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    val viewModel: ResultItemViewModel = ViewModelLookup.getViewModel(
        this,
        ViewModelParameter(
            ResultItemViewModel::class,
            ViewQualifiers.forView(itemView),
            null,
            viewModelStore = viewModelStore
        )
    )

    init {
        with(dataBinding) {
            viewModel = (this@ResultItemViewHolder.viewModel)
            lifecycleOwner = this@ResultItemViewHolder

            // Observed once in init, not in bind, so rebinding a recycled holder never adds a
            // second Toast observer.
            this@ResultItemViewHolder.viewModel.event.observe(this@ResultItemViewHolder, Observer { messageId ->
                Toast.makeText(itemView.context, messageId, Toast.LENGTH_SHORT).show()
            })
        }
    }

    override fun bind(item: Any?) {
        // Throws for null or any non-ResultItem before the view model is touched.
        item as ResultItem
        viewModel.setItem(item)
    }

    override fun getObservers(): List<LifecycleObserver> = listOf(viewModel)

}
