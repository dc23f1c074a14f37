package com.jalroro.kakaowork.ui.conversation.setting

// No-op callback.
class ConvoSettingActivityLambda4 : () -> Unit {
    /**
     * Has no body, so calling it changes nothing and returns Unit.
     */
    override fun invoke() {
    }
}
