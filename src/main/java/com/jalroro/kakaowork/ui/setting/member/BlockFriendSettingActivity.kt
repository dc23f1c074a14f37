/*
 * Shows the blocked-friend settings screen with Compose and turns its UI events into actions. A
 * back event finishes the activity. Any other event opens a dialog whose OK button either re-adds
 * the user as a friend or triggers a list reload, both through this view model.
 */
package com.jalroro.kakaowork.ui.setting.member

import android.app.AlertDialog
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import com.jalroro.kakaowork.composable.KwTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BlockFriendSettingActivity : Hilt_BlockFriendSettingActivity() {

    /**
     * The dialog listeners reach this view model through the activity reference they hold.
     */
    val viewModel by viewModels<BlockFriendSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                val activity = this@BlockFriendSettingActivity
                // Keyed on the activity, so recompositions reuse one callback instead of passing
                // the screen a new lambda.
                val onUiEvent: (BlockFriendUiEvent) -> Unit = remember(activity) {
                    { event ->
                        // Back from the toolbar closes the screen.
                        if (event is BlockFriendUiEvent.BackPressed) {
                            activity.finish()
                        } else {
                            // Unblocking asks for confirmation; other events offer a refresh of the list.
                            val listener = if (event is BlockFriendUiEvent.UnBlock) {
                                // The listener casts its event back to UnBlock, so only UnBlock
                                // events may be given to it.
                                UnblockFriendClickListener(activity, event)
                            } else {
                                RefreshClickListener(activity)
                            }
                            // Only a positive button is set, so cancelling the dialog runs neither
                            // action.
                            AlertDialog.Builder(activity)
                                .setPositiveButton(android.R.string.ok, listener)
                                .show()
                        }
                    }
                }
                BlockFriendSettingScreen(viewModel, onUiEvent)
            }
        }
    }
}
