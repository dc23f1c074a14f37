/*
 * Forwards every event of a weakly held Lifecycle to the listener until a() detaches it or
 * ON_DESTROY arrives. The constructor first hands itself to the listener with listener.a(this). If
 * still attached after that, it either delivers ON_DESTROY at once for an already destroyed
 * lifecycle or registers as an observer.
 */
package com.kakao.adfit.common.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.kakao.adfit.e.h_2
import com.kakao.adfit.e.m_2
import java.lang.ref.WeakReference

/**
 * [m_2]를 [Lifecycle]에 연결합니다.
 */
class AdFitLifecycleObserver(lifecycle: Lifecycle, listener: m_2<Lifecycle.Event>) : LifecycleObserver,
    h_2 {

    /**
     * Held weakly so this observer does not keep the lifecycle reachable; if it has been
     * collected, a() skips unregistering.
     */
    val lifecycleRef = WeakReference(lifecycle)
    var listener: m_2<Lifecycle.Event>? = listener

    init {
        // `listener` 에 자신을 연결
        listener.a(this)

        // 연결 중에 해제된 경우 아무것도 하지 않음
        if (this.listener != null) {
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                listener.a(Lifecycle.Event.ON_DESTROY)
                this.listener
                    ?.let {
                        // a() nulls the listener before it.a() runs, so events arriving during
                        // that call are not forwarded again.
                        a()
                        it.a()
                    }
            } else {
                lifecycle.addObserver(this)
            }
        }
    }

    /**
     * Acts only on the first call: the field is cleared before unregistering, so repeated calls do
     * nothing.
     */
    override fun a() {
        this.listener
            ?.let {
                this.listener = null
                lifecycleRef.get()?.removeObserver(this)
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        listener
            ?.let {
                it.a(event)
                if (event == Lifecycle.Event.ON_DESTROY) {
                    listener
                        ?.let {
                            a()
                            it.a()
                        }
                }
            } ?: run {
            source.lifecycle.removeObserver(this)
        }
    }

}
