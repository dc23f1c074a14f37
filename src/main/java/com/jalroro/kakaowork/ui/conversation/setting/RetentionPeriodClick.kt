/*
 * Passes the period fixed at construction to onClickRetentionPeriod on every invoke.
 */
package com.jalroro.kakaowork.ui.conversation.setting

class RetentionPeriodClick(
    val convoSettingEvent: ConvoSettingEvent,
    val period: Long
) : Function0<Unit> {

    override fun invoke() {
        this.convoSettingEvent.onClickRetentionPeriod(this.period)
    }
}
