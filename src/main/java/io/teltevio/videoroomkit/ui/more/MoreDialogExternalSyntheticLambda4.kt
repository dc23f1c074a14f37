/*
 * Shared click listener whose action is chosen by switching_field. Case 0 does the MoreDialog chat
 * tap: it runs the callback, resets the chat icon and dismisses the sheet. Case 1 handles the
 * invite tap on the conversation members screen, and any other value calls onClick on a department
 * header item.
 */
package io.teltevio.videoroomkit.ui.more

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersActivity
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersActivityExternalSyntheticLambda3
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersActivityOnClickInvite2
import com.jalroro.kakaowork.ui.organization.adapter.HeaderAdapter
import kotlinx.coroutines.launch

/** Click listener shared by several screens; [switching_field] selects the handler. */
class MoreDialogExternalSyntheticLambda4(
    private val target: Any,
    private val switching_field: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (switching_field) {
            0 -> {
                val moreDialog = target as MoreDialog
                // The callback runs before the icon reset and the dismiss, as in the chat listener
                // set in MoreDialog.onViewCreated.
                moreDialog.openChatCallback.invoke()
                MoreDialog.setDrawable(moreDialog.binding.chatImage, R.drawable.videoroomkit_ic_chat)
                moreDialog.dismiss()
            }
            1 -> {
                val convoUsersActivity = target as ConvoUsersActivity
                // Logs an analytics event before it checks whether inviting is allowed.
                Analytics.event("대화상대", "대화상대 초대 클릭", null)
                // A missing "invite" extra counts as true, so only an explicit false shows the
                // blocking dialog.
                if (!convoUsersActivity.intent.getBooleanExtra("invite", true)) {
                    // The dialog cannot be cancelled, so it can only be left with OK, which runs
                    // the handler built from the activity.
                    MaterialAlertDialogBuilder(convoUsersActivity, 0)
                        .setMessage(R.string.alert_desc_convo_disable_invite_user)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, ConvoUsersActivityExternalSyntheticLambda3(convoUsersActivity))
                        .show()
                } else {
                    // Starts the invite work in the activity's lifecycleScope.
                    convoUsersActivity.lifecycleScope.launch(block = ConvoUsersActivityOnClickInvite2(convoUsersActivity, null))
                }
            }
            else -> {
                ((target as HeaderAdapter.DepartmentHeaderViewHolder)._item as HeaderAdapter.HeaderItem.DepartmentHeader).onClick()
            }
        }
    }
}
