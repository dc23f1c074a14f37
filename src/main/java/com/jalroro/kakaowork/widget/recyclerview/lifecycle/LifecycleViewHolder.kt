/*
 * ViewHolder that is its own LifecycleOwner, with a registry created on first use and driven by
 * the window attach and detach of its item view. The first attach, while the registry is still
 * INITIALIZED, registers the observers from getObservers() once. Each attach then moves the
 * registry to STARTED, and each detach moves it back to CREATED.
 */
package com.jalroro.kakaowork.widget.recyclerview.lifecycle

import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import com.jalroro.kakaowork.widget.recyclerview.HolderCallbacks
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import org.koin.core.KoinComponent

abstract class LifecycleViewHolder<ITEM>(itemView: View) : ItemViewHolder<ITEM>(itemView), LifecycleObserver, LifecycleOwner, KoinComponent, HolderCallbacks {
    private val lazyRegistry = lazy { LifecycleRegistry(this) }

    val lifecycleRegistry get() = lazyRegistry.value

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    abstract fun getObservers(): List<LifecycleObserver>

    @CallSuper
    override fun onAttachedFromWindow() {
        with(lifecycleRegistry) {
            if (currentState == Lifecycle.State.INITIALIZED) {
                getObservers().forEach {
                    lifecycle.addObserver(it)
                }
            }
            handleLifecycleEvent(Lifecycle.Event.ON_START)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // LifecycleRegistry steps down from the current state, so the observers of a started
        // holder get ON_STOP before ON_DESTROY.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    @CallSuper
    override fun onDetachedFromWindow() {
        with(lifecycleRegistry) {
            // This skips a detach that comes before any attach, so ON_STOP is sent only from a
            // started lifecycle.
            if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
                handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
        }
    }
}
