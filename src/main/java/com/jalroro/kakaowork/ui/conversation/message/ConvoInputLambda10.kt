/*
 * Restarts either Reply (kind 0) or CalendarNotificationSettingScreen (any other kind), casting
 * the two captured arguments to that composable's parameter types, so a kind paired with the wrong
 * arguments fails with a ClassCastException at recomposition.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.ui.setting.alarm.CalendarNotificationSettingEvent
import com.jalroro.kakaowork.ui.setting.alarm.CalendarNotificationSettingScreen
import com.jalroro.kakaowork.ui.setting.alarm.CalendarNotificationSettingViewModel

/* compiled from: ConvoInput.kt */
// Shared recomposition callback; kind selects which composable is restarted.
@Suppress("UNCHECKED_CAST")
class ConvoInputLambda10(
    val flags: Int,
    val kind: Int,
    val first: Any,
    val second: Any
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Both branches pass the captured flags with bit 0 set through updateChangedFlags, and
            // the changed value supplied by the caller is never used.
            0 -> Reply(
                first as SendViewModel.ReplyModel,
                second as Function0<Unit>,
                composer,
                updateChangedFlags(flags or 1)
            )
            else -> CalendarNotificationSettingScreen(
                first as CalendarNotificationSettingViewModel,
                second as CalendarNotificationSettingEvent,
                composer,
                updateChangedFlags(flags or 1)
            )
        }
    }
}
