/*
 * No-argument callback that performs one of three actions. It can send OnShortcutClick for a
 * ShortcutDto, or log an Analytics event and then run a follow-up callback, or store a chosen
 * PredefinedImageDto into a MutableState.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PredefinedImageDto

// classId selects which of the three shared call sites this instance serves.
class ShortcutAction(
    private val classId: Int,
    private val first: Any,
    private val second: Any
) : Function0<Unit> {

    override fun invoke() {
        when (classId) {
            0 -> {
                val function = first as Function1<BotItemEvent, Unit>
                val shortcutDto = second as ShortcutDto
                function(BotItemEvent.OnShortcutClick(shortcutDto))
            }
            1 -> {
                val s = first as String
                val function = second as Function0<Unit>
                // The event is logged before the callback runs, so it is recorded even if the
                // callback throws.
                Analytics.event(s, "더보기_공지사항으로 등록 클릭", null)
                function()
            }
            else -> {
                // first is cast as nullable, so a null value clears the stored selection.
                val value = first as PredefinedImageDto?
                val state = second as MutableState<PredefinedImageDto?>
                state.value = value
            }
        }
    }
}
