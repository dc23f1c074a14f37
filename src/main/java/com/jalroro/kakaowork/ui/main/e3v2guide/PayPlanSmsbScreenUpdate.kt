/*
 * Recomposes PayPlanSmsbScreen with two captured strings, an amount and the event callback, in
 * that argument order.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/* synthetic class */
class PayPlanSmsbScreenUpdate(
    val first: String,
    val amount: Long,
    val second: String,
    val onEvent: (E3V2GuideEvent) -> Unit,
    val changedFlags: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * The incoming changed value is unused; changedFlags or 1 marks the call as forced.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        E3V2GuideDialogActivityKt.PayPlanSmsbScreen(
            first,
            amount,
            second,
            onEvent,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
