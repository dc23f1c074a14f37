/*
 * Shows the conversation side drawer as a Compose screen in a fragment that shares the activity's
 * ConversationViewModel. One remembered handler takes the screen's UI events. A block event asks
 * for confirmation first, a notice event clears the new badge and then opens the notice list, and
 * every other event goes to ConvoHeaderEventHandler. The result launchers are fields so they are
 * registered before the fragment starts, as the activity result API requires.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.conversation.message.ConvoHeaderEventHandler
import com.jalroro.kakaowork.ui.conversation.message.listener.ConvoSideListener
import com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice.RequestSecretChatNoticeActivity
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.notice.NoticeListActivity
import com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConvoSideDrawerFragment : Hilt_ConvoSideDrawerFragment() {
    val conversationViewModel by activityViewModels<ConversationViewModel>()

    val convoSettingLauncher =
        registerForActivityResult(ConvoSettingActivity.Contract) {
            // A null result counts as not deleted. Otherwise the deleted conversation is left by
            // sending a back press to the activity.
            if (it?.deleted == true) {
                @Suppress("DEPRECATION")
                requireActivity().onBackPressed()
            }
        }

    val requestSecretChatNoticeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK closes the drawer, so a cancelled request leaves it open.
            if (it.resultCode == Activity.RESULT_OK) {
                closeDrawer()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            setContent {
                KwTheme {
                    // Keyed on the fragment and the ComposeView, this lambda survives
                    // recomposition, so ConversationSideScreen keeps receiving the same callback.
                    val onSideUiEvent = remember<(ConvoSideUiEvent) -> Unit>(
                        this@ConvoSideDrawerFragment,
                        this@apply
                    ) {
                        { event ->
                            when (event) {
                                is ConvoSideUiEvent.Block -> AlertDialog.Builder(requireContext()).apply {
                                    setMessage(getString(R.string.conversation_side_list_block_message))
                                    // Confirming closes the drawer before blocking event.friendId,
                                    // while cancel has no listener and only dismisses the dialog.
                                    setPositiveButton(getString(R.string.conversation_block)) { _, _ ->
                                        closeDrawer()
                                        conversationViewModel.blockUser(event.friendId)
                                    }
                                    setNegativeButton(getString(R.string.common_cancel), null)
                                }.show()

                                is ConvoSideUiEvent.Notice -> lifecycleScope.launch {
                                    val view = this@apply
                                    // The launch ties this work to the fragment's lifecycleScope,
                                    // and the badge is cleared before navigation starts.
                                    conversationViewModel.clearNewBadge(event.accountId, event.conversationId)
                                    startActivityExt(
                                        view.context,
                                        Intent(view.context, NoticeListActivity::class.java)
                                            .putExtra("CONVO_ID", event.conversationId)
                                    )
                                }

                                else -> ConvoHeaderEventHandler(1, this@ConvoSideDrawerFragment, this@apply).invoke(event)
                            }
                        }
                    }

                    ConversationSideScreen(conversationViewModel, onSideUiEvent)
                }
            }
        }
    }

    fun closeDrawer() {
        // An activity that is not a ConvoSideListener is left alone, so nothing closes.
        if (requireActivity() is ConvoSideListener) {
            (requireActivity() as ConvoSideListener).closeSideDrawerLayout(false)
        }
    }
}
