/*
 * Action that does nothing when invoked and returns Unit.
 */
package com.jalroro.kakaowork.ui.conversation.message

public final /* synthetic */ class ConversationNoOpAction public constructor(
) : () -> Any? {
    public override fun invoke(): Any? {
        return Unit
    }
}
