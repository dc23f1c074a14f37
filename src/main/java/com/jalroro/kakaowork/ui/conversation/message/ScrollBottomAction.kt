/*
 * Scrolls the conversation to the bottom and then hides the new-message indicator, because the
 * newest messages are now in view.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View

public final /* synthetic */ class ScrollBottomAction public constructor(
    private val `$activity`: ConversationActivity,
) : () -> Any? {
    public override fun invoke(): Any? {
        `$activity`.scrollBottom()
        `$activity`.binding.newMessageIndicator.visibility = View.GONE
        return Unit
    }
}
