/*
 * Handles a click by calling delete on the activity's message view model and passing it a callback
 * object that holds the same activity.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View
import com.jalroro.kakaowork.ui.start.signin.workspace.LoginScreenKtExternalSyntheticLambda9

public final /* synthetic */ class ConversationActivityExternalSyntheticLambda23 public constructor(
    private val `$activity`: ConversationActivity,
) : View.OnClickListener {
    public override fun onClick(view: View) {
        val messageViewModel = `$activity`.messageViewModel
        // Deletes the currently selected messages
        messageViewModel.delete(LoginScreenKtExternalSyntheticLambda9(`$activity`, 1))
    }
}
