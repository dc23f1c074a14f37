package com.jalroro.kakaowork.ui.conversation.message.input

/** The input box's state: nothing to send, something to send, or input turned off. */
enum class InputState {
    Empty, Ready, Disabled
}
