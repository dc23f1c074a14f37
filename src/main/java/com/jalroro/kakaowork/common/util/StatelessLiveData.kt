/*
 * Delivers each value set through setValue to observers at most once: setValue raises a shared
 * pending flag, and the wrapping observer atomically clears it before forwarding, so only the
 * first notified observer gets the value and later re-activation replays nothing.
 */
package com.jalroro.kakaowork.common.util

import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class StatelessLiveData<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers())
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        super.observe(owner, Observer<T> {
            if (pending.compareAndSet(true, false))
                observer.onChanged(it)
        })
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

}
