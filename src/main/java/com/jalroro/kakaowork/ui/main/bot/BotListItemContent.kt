/*
 * Renders the bot list from the current BotListState and routes each bot click to onBotItemClick
 * together with the held Context.
 */
package com.jalroro.kakaowork.ui.main.bot

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.jalroro.kakaowork.ui.main.bot.viewmodel.BotListState

private class BotListItemContent(
    private val context: Context,
    private val botState: State<BotListState>
) {
    @Composable
    fun LazyItemScope.invoke() {
        // Reading botState.value here subscribes this composable to the state, so it recomposes
        // whenever the list changes.
        val botList = botState.value.botList
        // Keyed on context, so the same click handler is reused across recompositions. The handler
        // reads the bot from an OnBotClickListener event.
        val onBotClick = remember(context) {
            { event: BotItemEvent ->
                onBotItemClick(context, (event as BotItemEvent.OnBotClickListener).bot)
            }
        }
        BotList(
            botList = botList,
            onBotClick = onBotClick
        )
    }
}
