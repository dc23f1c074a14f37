/*
 * Recompose callback shared by two screens. classId 0 re-runs BotListScreen with a
 * BotListViewModel and DeepLinks. Any other value re-runs CreateBoardBottomSheetScreen with a
 * board type and a selection callback.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.ui.main.bot.viewmodel.BotListViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreateBoardBottomSheetScreenKt
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreatedBoardType

// classId selects which of the two shared call sites this instance serves.
class ScreenOrBoardSheetComposable(
    private val changed: Int,
    private val classId: Int,
    private val first: Any,
    private val second: Any
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (classId) {
            0 -> {
                val model = first as BotListViewModel
                val links = second as DeepLinks
                val composer = p1 as Composer
                (p2 as Int)

                // Each call receives the Composer from the first argument and the captured flags
                // with the force bit set. The second argument is discarded after its cast.
                BotListScreenKt.BotListScreen(model, links, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
            }
            else -> {
                val type = first as CreatedBoardType
                // Because of type erasure this cast only checks for Function1, so a callback with
                // the wrong parameter type fails only when it is invoked.
                val function = second as Function1<CreatedBoardType, Unit>
                val composer = p1 as Composer
                (p2 as Int)

                CreateBoardBottomSheetScreenKt.CreateBoardBottomSheetScreen(type, function, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
            }
        }
    }
}
