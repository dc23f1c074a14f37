/*
 * Dispatches on kind and casts target to match: 0 removes the editor's link span, 1 sets a Boolean
 * state to false, and any other kind logs an analytics event before calling target.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.compose.runtime.MutableState

import com.jalroro.kakaowork.common.util.Analytics

class NewPostActivityAction20(
    private val target: Any,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> (target as NewPostActivity).binding.editor.deleteLinkSpan()
            1 -> (target as MutableState<Boolean>).value = false
            else -> {
                val onClickPositive = target as Function0<Unit>
                Analytics.event("워크보드", "알림 스와이핑_읽음 클릭", null)
                onClickPositive.invoke()
            }
        }
    }
}
