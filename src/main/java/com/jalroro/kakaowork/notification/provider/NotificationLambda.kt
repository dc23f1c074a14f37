/*
 * Runs one action chosen by classId against target, which is cast to the type that branch needs.
 * Branch 0 returns a notification manager. Every other branch acts only for its side effect and
 * returns Unit.
 */
package com.jalroro.kakaowork.notification.provider

import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.jalroro.kakaowork.ui.conversation.setting.SwitchConversationActivity
import com.jalroro.kakaowork.ui.main.conversation.CreateSecretConversationActivity
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailActivity
import com.jalroro.kakaowork.ui.setting.admin.recovery.DeviceRecoveryListFragment

class NotificationLambda(
    private val target: Any,
    private val classId: Int,
) : () -> Any {
    override fun invoke(): Any {
        // If target's type does not match its branch, the cast throws ClassCastException. Any
        // classId other than 0, 1 or 2 goes to the last branch.
        when (classId) {
            0 -> { // notification manager of TaskNotificationProvider
                return NotificationManagerCompat((target as TaskNotificationProvider).appContext)
            }

            1 -> { // launches the secure conversation switch
                (target as SwitchConversationActivity).apply {
                    // The conversation id, type and input lock are read from the view model when
                    // invoke runs, not when this object is built.
                    switchingSecurityLauncher.launch(
                        CreateSecretConversationActivity.Companion.Contract.Param(
                            conversationId = viewModel.conversationId,
                            conversationType = viewModel.conversationType,
                            inputLock = viewModel.inputLock,
                        ),
                    )
                }
            }

            2 -> { // deletes the selected text of the post detail editor
                (target as PostDetailActivity).apply {
                    editTextViewModel.deleteSelected()
                }
            }

            else -> {
                (target as DeviceRecoveryListFragment).apply {
                    // Switches between the list and the empty view by item count. With 0 items the
                    // list is hidden and the empty view is shown. With 3 items the list is shown
                    // and the empty view is gone.
                    adapter.itemCount.let {
                        val isEmpty = it == 0
                        dataBinding.rv.isVisible = !isEmpty
                        dataBinding.emptyView.isGone = !isEmpty
                    }
                }
            }
        }
        return Unit
    }
}
