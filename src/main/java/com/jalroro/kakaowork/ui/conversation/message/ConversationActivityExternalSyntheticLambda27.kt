/*
 * Deferred action that passes the captured list to the send view model's send method when it is
 * invoked.
 */
package com.jalroro.kakaowork.ui.conversation.message

public final /* synthetic */ class ConversationActivityExternalSyntheticLambda27 public constructor(
    private val `$activity`: ConversationActivity,
    private val `$list`: List<*>,
) : () -> Any? {
    public override fun invoke(): Any? {
        `$activity`.sendViewModel.send(`$list`)
        return Unit
    }
}
