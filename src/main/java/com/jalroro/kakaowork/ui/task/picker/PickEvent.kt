/*
 * Sealed event type for the picker; LimitUser carries one integer count.
 */
package com.jalroro.kakaowork.ui.task.picker

sealed interface PickEvent {
    class LimitUser(val count: Int) : PickEvent
}
