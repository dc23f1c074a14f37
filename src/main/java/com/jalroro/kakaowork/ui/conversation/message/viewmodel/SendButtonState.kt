/*
 * Two-state value telling whether the message send button is enabled.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

sealed class SendButtonState {
    object Enable : SendButtonState()
    object Disable : SendButtonState()
}
