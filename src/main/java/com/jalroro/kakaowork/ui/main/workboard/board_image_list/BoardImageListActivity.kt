/*
 * Hosts the board image list, handing the activity-scoped view model and a fixed actions object to
 * the Compose screen inside the app theme.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_image_list

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.jalroro.kakaowork.composable.KwTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BoardImageListActivity : Hilt_BoardImageListActivity() {

    /**
     * Kept across configuration changes by viewModels(), unlike the actions below.
     */
    private val viewModel: BoardImageListViewModel by viewModels()
    /**
     * Back finishes this activity, returning to whatever launched it.
     */
    val actions: BoardImageListActions =
        BoardImageListActions(onClickBack = { finish() }, onClickImage = {

        }
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KwTheme {
                BoardImageListScreen(model = viewModel, actions = actions)
            }
        }
    }


}
