/*
 * Lists the actions the replace-SMSB screen reports, and copy and share carry the key text they
 * act on.
 */
package com.jalroro.kakaowork.ui.setting.admin.smsb

sealed interface ReplaceSmsbEvent {
    object Back : ReplaceSmsbEvent
    object CreateSmsb : ReplaceSmsbEvent
    object LearnMore : ReplaceSmsbEvent
    data class CopySmsb(val smsb: String) : ReplaceSmsbEvent
    data class ShareSmsb(val smsb: String) : ReplaceSmsbEvent
}
