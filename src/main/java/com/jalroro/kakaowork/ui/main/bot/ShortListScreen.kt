/*
 * Shows the given shortcuts as tiles in a four-column staggered grid inside a scrollable scaffold.
 * Each tile click goes to onShortcutItemClick together with the deep links and a composition-bound
 * coroutine scope. The back button finishes the hosting activity.
 */
package com.jalroro.kakaowork.ui.main.bot

import android.app.Activity
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold2
import com.jalroro.kakaowork.composable.StaggerdGridColumn
import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto
import com.jalroro.kakaowork.deeplink.DeepLinks

/**
 * Tile width is derived from the screen width: on a 360dp-wide screen each tile gets (360 − 16 ×
 * 2) / 4 = 82dp.
 */
@Composable
fun ShortListScreen(
    shortcuts: List<ShortcutDto>,
    deepLinks: DeepLinks,
) {
    // The back action casts this context to Activity, so the screen must be hosted directly by an
    // Activity.
    val context = LocalContext.current
    // Four columns across the screen width minus the horizontal padding
    val itemWidth =
        ((LocalConfiguration.current.screenWidthDp.dp - 16.dp * 2)) / 4
    // This scope is cancelled when the screen leaves composition, so work launched from a click
    // does not outlive the screen.
    val scope = rememberCoroutineScope()
    // remember(context) keeps the same back lambda across recompositions unless the context
    // changes.
    KwScaffold2(
        titleRes = R.string.bot_shortcut,
        onClickBack = remember(context) { { (context as Activity).finish() } },
        navigationIcon = Icons.Filled.ArrowBack,
        content = { scrollState ->
            LazyColumn(
                state = scrollState,
            ) {
                // The whole grid is one lazy item, so every shortcut is composed at once; the
                // LazyColumn only supplies scrolling via the scaffold's state.
                item {
                    StaggerdGridColumn(
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 24.dp
                        ),
                        columns = 4,
                    ) {
                        shortcuts.forEach {
                            // Keying by id keeps each tile's composition state attached to its
                            // shortcut when the list changes order.
                            key(it.id) {
                                // The handler expects a ShortcutClick event and forwards the
                                // shortcut it carries.
                                ShortcutItem(
                                    context,
                                    itemWidth,
                                    it
                                ) { event ->
                                    onShortcutItemClick(context,
                                        (event as BotItemEvent.ShortcutClick).shortcut,
                                        deepLinks,
                                        scope)
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}
