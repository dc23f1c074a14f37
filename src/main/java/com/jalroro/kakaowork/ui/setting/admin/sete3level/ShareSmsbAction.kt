/*
 * Forwards a share event built from the first element of the recovery key pair, without touching
 * the sheet.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import kotlin.Pair
import kotlin.Unit

internal class ShareSmsbAction(
    private val event: (SetE3LevelEvent) -> Unit,
    private val recoveryKey: Pair<String, Long>
) : () -> Unit {
    override fun invoke() {
        val event = SetE3LevelEvent.ShareSmsb(recoveryKey.first)
        this.event(event)
    }
}
