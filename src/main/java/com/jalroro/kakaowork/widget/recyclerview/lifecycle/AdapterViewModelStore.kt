package com.jalroro.kakaowork.widget.recyclerview.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView

class AdapterViewModelStore(recyclerView: RecyclerView, val lifecycleOwner: LifecycleOwner) : ViewModelStore(), LifecycleObserver {
    init {
        // The listener holds this store for as long as the RecyclerView keeps it.
        recyclerView.addOnChildAttachStateChangeListener(ChildAttachListener(recyclerView, this))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Clears every stored view model when the observed lifecycle is destroyed.
        clear()
    }
}
