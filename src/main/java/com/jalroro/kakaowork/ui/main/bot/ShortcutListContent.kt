/*
 * Emits one ShortcutItem per shortcut, and every item shares the same context, itemWidth and event
 * handler.
 */
package com.jalroro.kakaowork.ui.main.bot

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto

private class ShortcutListContent(
    private val shortcuts: List<ShortcutDto>,
    private val context: Context,
    private val itemWidth: Float,
    private val event: (BotItemEvent) -> Unit
) {
    /**
     * Fewer than eight items appear when the list is shorter, and none when it is empty. Each item
     * is wrapped in key(shortcut.id), so its composition follows its shortcut when the order
     * changes.
     */
    @Composable
    fun invoke() {
        // shortcuts 최대 8개
        shortcuts.take(8).forEach { shortcut ->
            key(shortcut.id) {
                ShortcutItem(
                    context = context,
                    itemWidth = itemWidth,
                    shortcut = shortcut,
                    event = event
                )
            }
        }
    }
}
