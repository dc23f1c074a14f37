/*
 * Recomposes PayPlanGuideDescScreen with the click handler, count, three strings and event
 * callback captured at its last composition.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/* synthetic class */
class PayPlanGuideDescScreenUpdate(
    val onClick: () -> Unit,
    val count: Int,
    val title: String,
    val subtitle: String,
    val description: String,
    val onEvent: (E3V2GuideEvent) -> Unit,
    val changedFlags: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * The incoming changed value is ignored; the stored changedFlags with the lowest bit set are
     * passed instead, so Compose treats the call as forced.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        E3V2GuideDialogActivityKt.PayPlanGuideDescScreen(
            onClick,
            count,
            title,
            subtitle,
            description,
            onEvent,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
