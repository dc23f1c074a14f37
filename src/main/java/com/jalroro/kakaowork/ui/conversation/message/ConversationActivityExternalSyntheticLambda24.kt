/*
 * Click listener that starts the conversation screen for the stored id, which may be null, from
 * the clicked view's context.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View

public final /* synthetic */ class ConversationActivityExternalSyntheticLambda24 public constructor(
    private val `$id`: Long?,
) : View.OnClickListener {
    public override fun onClick(view: View) {
        ConversationActivity.start(view.context, `$id`)
    }
}
