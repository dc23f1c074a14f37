/*
 * Updates a shared Compose state chosen by kind: 0 logs an analytics event and advances an Int
 * counter, and any other value flips a Boolean.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.common.util.Analytics

/* synthetic class */
class E3V2GuideStateAction(
    val state: MutableState<*>,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val s = state as MutableState<Int>
                Analytics.event("기기 인증 개선 온보딩", "다음 클릭", null)
                // For example, a value of 2 becomes 3, and composables that read this state
                // recompose.
                s.value = (s.value.toInt() + 1)
            }
            else -> {
                val s = state as MutableState<Boolean>
                s.value = (!s.value)
            }
        }
    }
}
