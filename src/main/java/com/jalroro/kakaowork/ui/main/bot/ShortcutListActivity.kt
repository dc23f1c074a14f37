package com.jalroro.kakaowork.ui.main.bot

import android.os.Bundle
import androidx.activity.compose.setContent
import com.jalroro.kakaowork.ui.KwActivity
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto
import com.jalroro.kakaowork.deeplink.DeepLinks
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ShortcutListActivity : KwActivity() {
    /**
     * Filled by Hilt during super.onCreate, before setContent first reads it.
     */
    @Inject
    lateinit var deepLinks: DeepLinks

    /**
     * A missing extra yields an empty list, so the screen shows no shortcuts.
     */
    private val shortcutList: List<ShortcutDto> by lazy {
        intent.getParcelableArrayListExtra<ShortcutDto>(NavRoute.BOT_SHORTCUT_LIST_EXTRA_NAME) ?: emptyList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                ShortListScreen(shortcuts = shortcutList, deepLinks)
            }
        }
    }
}
