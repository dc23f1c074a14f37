/*
 * Row holder for one pending device recovery request, backed by a RequestItemViewModel resolved
 * per item view from the given ViewModelStore. bind casts the item to RequestItem and hands it to
 * the view model. The two buttons forward approve and reject, with the optional listener, to the
 * view model. Values the view model emits on event are shown as short Toasts. The holder owns both
 * the binding and that observation, and getObservers exposes the view model as its lifecycle
 * observer.
 */
package com.jalroro.kakaowork.ui.setting.e3.recovery.adapter

import android.widget.Toast
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import app.base.scope.qualifier.ViewQualifiers
import app.client.core.databinding.RequestItemBinding
import app.client.core.ui.settings.device.recovery.DeviceRequestListener
import app.client.core.ui.settings.device.recovery.adapter.RequestItem
import app.helper.viewmodel.ViewModelLookup
import com.jalroro.kakaowork.ui.setting.e3.recovery.viewmodel.RequestItemViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import org.koin.androidx.viewmodel.ViewModelParameter

class RequestItemViewHolder(
    val dataBinding: RequestItemBinding,
    viewModelStore: ViewModelStore,
    listener: DeviceRequestListener?
) : LifecycleViewHolder(dataBinding.root) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    val viewModel: RequestItemViewModel = ViewModelLookup.getViewModel(
        this,
        ViewModelParameter(
            RequestItemViewModel::class,
            ViewQualifiers.forView(itemView),
            null,
            viewModelStore = viewModelStore
        )
    )

    init {
        with(dataBinding) {
            viewModel = (this@RequestItemViewHolder.viewModel)
            lifecycleOwner = this@RequestItemViewHolder

            // The listener may be null and is passed through unchanged on both the approve and
            // reject paths.
            firstButton.setOnClickListener { this@RequestItemViewHolder.viewModel.requestApproval(listener) }
            secondButton.setOnClickListener { this@RequestItemViewHolder.viewModel.requestReject(listener) }

            // Registered once in init rather than in bind, so a recycled holder does not pile up
            // observers for each new item.
            this@RequestItemViewHolder.viewModel.event.observe(this@RequestItemViewHolder, Observer { messageId ->
                Toast.makeText(itemView.context, messageId, Toast.LENGTH_SHORT).show()
            })
        }
    }

    override fun bind(item: Any?) {
        // Throws for null or any non-RequestItem; the view model is updated only for a valid item.
        item as RequestItem
        viewModel.setItem(item)
    }

    override fun getObservers(): List<LifecycleObserver> = listOf(viewModel)

}
