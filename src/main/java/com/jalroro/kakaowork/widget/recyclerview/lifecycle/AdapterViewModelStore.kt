/*
 * ViewModelStore for view models tied to RecyclerView rows that also relays row attach and detach
 * to holders implementing HolderCallbacks; the safe cast skips holders of other types. clear() on
 * ON_DESTROY runs only if this store is added as an observer to some lifecycle, and the
 * constructor does not add it to lifecycleOwner.
 */
package com.jalroro.kakaowork.widget.recyclerview.lifecycle

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.widget.recyclerview.HolderCallbacks

class AdapterViewModelStore(recyclerView: RecyclerView, val lifecycleOwner: LifecycleOwner) : ViewModelStore(), LifecycleObserver {
    init {
        // Holders that take window callbacks hear of their item view's attach and detach.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                (recyclerView.getChildViewHolder(view) as? HolderCallbacks)?.onAttachedFromWindow()
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                (recyclerView.getChildViewHolder(view) as? HolderCallbacks)?.onDetachedFromWindow()
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        clear()
    }
}
