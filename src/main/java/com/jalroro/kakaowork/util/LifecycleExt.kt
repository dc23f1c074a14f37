package com.jalroro.kakaowork.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Runs the action once when the given event next arrives, then stops observing
fun LifecycleOwner.doOnNextEvent(targetEvent: Lifecycle.Event, action: () -> Unit) {
    val owner = this
    // Lifecycle replays the events leading up to the current state to a new observer, so an event
    // that has already passed fires at once.
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (targetEvent == event) {
                action()
                // The observer is removed only after the action returns. If the event never
                // arrives, it stays registered.
                owner.lifecycle.removeObserver(this)
            }
        }
    })
}
