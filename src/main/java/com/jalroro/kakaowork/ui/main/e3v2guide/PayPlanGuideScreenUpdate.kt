/*
 * Recomposes PayPlanGuideScreen with the captured view model and event callback.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/* synthetic class */
class PayPlanGuideScreenUpdate(
    val model: E3V2GuideDialogViewModel,
    val onEvent: (E3V2GuideEvent) -> Unit,
    val changedFlags: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Ignores changed and forces the call by setting the lowest bit of changedFlags.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        E3V2GuideDialogActivityKt.PayPlanGuideScreen(
            model,
            onEvent,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
