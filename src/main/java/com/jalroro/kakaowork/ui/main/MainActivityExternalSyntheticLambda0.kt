/*
 * Dispatches a one-argument callback to one of four actions chosen by classId, casting the
 * captured object and the argument to the types that branch expects. Branch 0 draws the workboard
 * tab's counter badge on MainActivity. Branch 1 forwards a capture click from
 * MessageItemBottomSheet to its listener. Branch 2 returns a new Account carrying the captured
 * GridResp. Any other id publishes upload progress into an AttachmentUiState.
 */
package com.jalroro.kakaowork.ui.main

import android.view.View
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.GridResp
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.ui.conversation.message.message_context_menu.MessageItemBottomSheet
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.AttachmentUiState

public final class MainActivityExternalSyntheticLambda0(
    public val captured: Any,
    public val classId: Int
) : (Any?) -> Any? {
    public override fun invoke(p0: Any?): Any? {
        when (classId) {
            0 -> {
                val activity = captured as MainActivity
                // A null count throws NullPointerException at the !! before the badge is touched,
                // so whatever emits into this callback must send a non-null Int.
                val count = (p0 as Int?)!!
                val badge = activity.bottomNavigationView.getOrCreateBadge(R.id.menu_bottom_workboard)
                activity.drawCounterBadge(badge, count)
                return Unit
            }
            1 -> {
                val sheet = captured as MessageItemBottomSheet
                p0 as View
                sheet.listener.onClickCapture(sheet.message)
                return Unit
            }
            2 -> {
                val resp = captured as GridResp
                val account = p0 as Account
                // copy with only the grid response replaced
                return account.copy(
                    account.component1(),
                    account.component2(),
                    account.component3(),
                    resp,
                    account.component5()
                )
            }
            else -> {
                val state = captured as AttachmentUiState
                // Every classId other than 0, 1 or 2 reaches this branch, so a wrong id fails with
                // ClassCastException on the captured object instead of being skipped.
                state.uploadState.value = AttachmentUiState.UploadState.Uploading(p0 as Int)
                return Unit
            }
        }
    }
}
