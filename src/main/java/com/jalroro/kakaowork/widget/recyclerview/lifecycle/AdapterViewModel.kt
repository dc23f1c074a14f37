package com.jalroro.kakaowork.widget.recyclerview.lifecycle

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.jalroro.kakaowork.ui.BaseViewModel

abstract class AdapterViewModel<T> : BaseViewModel() {
    private var item: T? = null

    @CallSuper
    open fun setItem(item: T?) {
        this.item = item
        // Clearing the subscriptions here drops those made for the previous item.
        compositeDisposable.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @CallSuper
    open fun onAttached() {
        // Re-applying the stored item on start lets subclasses rebuild the subscriptions cleared
        // on stop.
        setItem(item)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @CallSuper
    open fun onDetached() {
        compositeDisposable.clear()
    }
}
