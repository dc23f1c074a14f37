/*
 * Recomposes FreePlanGuideScreen with the captured onEvent, passing the stored changedFlags with
 * the lowest bit set so the call is treated as forced.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/* synthetic class */
class FreePlanGuideScreenUpdate(
    val changedFlags: Int,
    val onEvent: (E3V2GuideEvent) -> Unit,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        E3V2GuideDialogActivityKt.FreePlanGuideScreen(
            onEvent,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
