/*
 * Calls onClickMaxRetentionPeriod with the period fixed at construction, each time it is invoked.
 */
package com.jalroro.kakaowork.ui.conversation.setting

class MaxRetentionPeriodClick(
    val convoSettingEvent: ConvoSettingEvent,
    val period: Long
) : Function0<Unit> {

    override fun invoke() {
        this.convoSettingEvent.onClickMaxRetentionPeriod(this.period)
    }
}
