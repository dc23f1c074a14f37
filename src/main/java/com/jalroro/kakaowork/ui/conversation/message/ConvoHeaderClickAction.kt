/*
 * Runs one of two header click actions picked by variant. Variant 0 passes target, as a
 * RecentNotice, to the callback held in source. Any other value logs an analytics event under the
 * screen name in source.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.MutableState

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice

// variant selects the body: 0 opens a notice's detail, anything else handles the close button
class ConvoHeaderClickAction(
    val variant: Int,
    val source: Any?,
    val target: Any?
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val function1 = source as (RecentNotice) -> Any?
                function1.invoke(target as RecentNotice)
                return Unit
            }
            else -> {
                val str = source as String
                val state = target as MutableState<Boolean>
                Analytics.event(str, "닫기 버튼 클릭", null)
                // Writing false to the shared state hides the header wherever that state is read.
                state.value = false
                return Unit
            }
        }
    }
}
