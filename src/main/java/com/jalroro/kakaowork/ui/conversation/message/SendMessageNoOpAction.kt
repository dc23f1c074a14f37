/*
 * A no-argument callback whose invocation does nothing and returns Unit.
 */
package com.jalroro.kakaowork.ui.conversation.message

class SendMessageNoOpAction : () -> Unit {

    override operator fun invoke() = Unit
}
