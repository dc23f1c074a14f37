/*
 * Two function objects: one writes typed text into the send view model's text state, and the other
 * passes a boolean to the pass code event's biometric setting.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.ui.setting.security.PassCodeSettingEvent

private class InputTextUpdater(
    private val activity: ConversationActivity
) : (CharSequence) -> Unit {
    override fun invoke(p: CharSequence) {
        activity.sendViewModel._text.value = p
    }
}

private class PassCodeBioMetricSetter(
    private val event: PassCodeSettingEvent
) : (Boolean) -> Unit {
    override fun invoke(p: Boolean) {
        event.setUseBioMetric(p)
    }
}
