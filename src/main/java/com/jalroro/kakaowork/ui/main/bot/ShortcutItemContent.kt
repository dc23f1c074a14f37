/*
 * Renders the shortcut grid for a lazy list item. Shortcut clicks become calls to
 * onShortcutItemClick with the held context, DeepLinks and CoroutineScope. itemWidth and shortcuts
 * are passed to Shortcut unchanged.
 */
package com.jalroro.kakaowork.ui.main.bot

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto
import com.jalroro.kakaowork.deeplink.DeepLinks
import kotlinx.coroutines.CoroutineScope

private class ShortcutItemContent(
    private val itemWidth: Float,
    private val shortcuts: List<ShortcutDto>,
    private val context: Context,
    private val deepLinks: DeepLinks,
    private val coroutineScope: CoroutineScope
) {
    @Composable
    fun LazyItemScope.invoke() {
        // Remembered on the three values it captures, so a new handler is built only when one of
        // them changes. The handler takes the shortcut from an OnShortcutClick event.
        val onShortcutClick =
            remember(context, deepLinks, coroutineScope) {
                { event: BotItemEvent ->
                    onShortcutItemClick(
                        context = context,
                        shortcut = (event as BotItemEvent.OnShortcutClick).shortcut,
                        deepLinks = deepLinks,
                        coroutineScope = coroutineScope
                    )
                }
            }
        Shortcut(
            itemWidth = itemWidth,
            shortcuts = shortcuts,
            event = onShortcutClick
        )
    }
}
