/*
 * Hosts the shortcut list screen: reads a serialized shortcut list from the launch intent and
 * renders it with the injected DeepLinks under the app theme.
 */
package com.jalroro.kakaowork.ui.main.bot

import android.os.Bundle
import androidx.activity.compose.setContent
import android.content.Context
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto
import com.jalroro.kakaowork.deeplink.DeepLinks
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ShortcutListActivity : Hilt_ShortcutListActivity() {
    /**
     * Hilt fills this during super.onCreate, so it is ready before setContent runs.
     */
    @Inject
    lateinit var deepLinks: DeepLinks

    /**
     * Read on first access; a missing extra or one of another type yields an empty list, giving an
     * empty grid.
     */
    private val shortcutList: List<ShortcutDto> by lazy {
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("shortcut_list") as? List<ShortcutDto>) ?: emptyList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                ShortListScreen(shortcuts = shortcutList, deepLinks)
            }
        }
    }

    companion object {
        /** Opens the full list of the given shortcuts. */
        fun start(context: Context, shortcuts: List<ShortcutDto>) = ShortcutListLaunchAction(context, shortcuts).invoke()
    }
}
