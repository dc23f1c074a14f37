/*
 * Recompose callback that calls one of two composables again with its captured arguments. classId
 * 0 re-runs BotItem with a BotDto and an event handler. Any other value re-runs
 * FileAttachmentListUi with a list and PostBoxActions. The Composer comes from the first argument.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import com.jalroro.kakaowork.data.source.remote.model.BotDto
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.AttachmentBoxUiKt
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.PostBoxActions

// classId selects which of the two shared call sites this instance serves.
class BotItemOrAttachmentComposable(
    private val changed: Int,
    private val classId: Int,
    private val first: Any,
    private val second: Any
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        // first and second are cast to match the branch, so pairing a classId with the wrong
        // captured values throws ClassCastException.
        when (classId) {
            0 -> {
                val botItem = first as BotDto
                val onBotItemEvent = second as Function1<BotItemEvent, Unit>
                val composer = p1 as Composer
                (p2 as Int)

                // Setting the lowest bit of the captured changed flags marks the call as forced.
                // The second Int argument is only cast and never used.
                BotListScreenKt.BotItem(botItem, onBotItemEvent, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
            }
            else -> {
                val list = first as List<*>
                val actions = second as PostBoxActions
                val composer = p1 as Composer
                (p2 as Int)

                AttachmentBoxUiKt.FileAttachmentListUi(list, actions, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
            }
        }
    }
}
