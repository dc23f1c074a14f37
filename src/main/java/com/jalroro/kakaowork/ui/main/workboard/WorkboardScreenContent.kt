/*
 * Callable that redraws one of two screens from the same captured view model, callback and flags,
 * chosen by id. Id 0 draws WorkboardHomeScreen with the view model cast to WorkboardMainViewModel,
 * and every other id draws ConversationSideScreen with it cast to ConversationViewModel. The view
 * model must match the id, or the cast throws ClassCastException.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.ViewModel

import com.jalroro.kakaowork.ui.conversation.message.side.ConversationSideScreen
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel

class WorkboardScreenContent(
                             private val viewModel: ViewModel,
                             private val function: (Any) -> Unit,
                             private val changed: Int,
                             private val id: Int) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // id selects which screen this restart lambda recomposes
        when(id) {
            0 -> {
                // Both branches pass changed, with its lowest bit set and passed through
                // updateChangedFlags, after the composer.
                WorkboardHomeScreen(
                    viewModel as WorkboardMainViewModel,
                    function,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            else -> {
                ConversationSideScreen(
                    viewModel as ConversationViewModel,
                    function,
                    composer,
                    updateChangedFlags(changed or 1))
            }
        }
    }
}
