/*
 * Handles a share tap by sending a ShareSmsb event carrying the recovery key.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

@Suppress("FunctionName")
class ShareSmsbClickAction(
    private val recoveryKey: String,
    private val event: (E3V2GuideEvent) -> Unit,
) : Function0<Unit> {
    override fun invoke() = event(E3V2GuideEvent.ShareSmsb(recoveryKey))
}
