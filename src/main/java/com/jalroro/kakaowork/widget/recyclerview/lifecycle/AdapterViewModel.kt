package com.jalroro.kakaowork.widget.recyclerview.lifecycle

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.jalroro.kakaowork.ui.BaseViewModel

abstract class AdapterViewModel<T> : BaseViewModel() {
    /** A field, not a property, so its JVM setter does not clash with setItem below. */
    @JvmField
    var item: T? = null

    @CallSuper
    open fun setItem(item: T?) {
        this.item = item
        // Clearing the subscriptions here drops those made for the previous item.
        compositeDisposable.clear()
    }

    /** The name other versions' view models override in place of setItem. */
    open fun bind(item: T?) = setItem(item)

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @CallSuper
    open fun onAttached() {
        // Re-applying the stored item on start lets subclasses rebuild the subscriptions cleared
        // on stop.
        bind(item)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @CallSuper
    open fun onDetached() {
        compositeDisposable.clear()
    }
}
