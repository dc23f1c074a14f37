/*
 * Recomposes one of two composables with the arguments it captured, picked by kind: 0 recomposes
 * E3BottomSheet with two callbacks, and any other value recomposes ConvoBaseSettingScreen with its
 * values and event handler.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBaseSettingActivityKt
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBaseSettingEvent
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBaseSettingValues

/* synthetic class */
class E3V2GuideSheetOrSettingScreen(
    val changedFlags: Int,
    val kind: Int,
    val first: Any,
    val second: Any,
) : Function2<Composer?, Int, Unit> {
    /**
     * The incoming changed value is ignored; changedFlags with its lowest bit set marks the call
     * as forced. first and second must match the casts for the chosen kind, or a
     * ClassCastException is thrown.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        when (kind) {
            0 -> E3V2GuideDialogActivityKt.E3BottomSheet(
                first as () -> Unit,
                second as () -> Unit,
                composer,
                updateChangedFlags(changedFlags or 1)
            )
            else -> ConvoBaseSettingActivityKt.ConvoBaseSettingScreen(
                first as ConvoBaseSettingValues,
                second as ConvoBaseSettingEvent,
                composer,
                updateChangedFlags(changedFlags or 1)
            )
        }
    }
}
