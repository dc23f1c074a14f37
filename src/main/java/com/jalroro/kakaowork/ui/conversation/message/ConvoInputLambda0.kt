/*
 * Runs one of three click actions chosen by kind: kind 0 calls a captured no-argument function,
 * kind 1 logs an analytics event and then sends ClickShowAllNotification to a captured action
 * handler, and any other kind calls clickCalendarSetting on a captured AlarmSettingEvent.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.main.workboard.WorkboardHomeActions
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingEvent

/* compiled from: ConvoInput.kt */
// Shared click handler; kind selects which captured target is run.
@Suppress("UNCHECKED_CAST")
class ConvoInputLambda0(val target: Any, val kind: Int) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> (target as Function0<Unit>).invoke()
            1 -> {
                val onAction = target as Function1<Any, Unit>
                // The event is logged before the handler runs, so it is recorded even if the
                // handler throws.
                Analytics.event(
                    "\uc6cc\ud06c\ubcf4\ub4dc",
                    "\uc54c\ub9bc \ub354\ubcf4\uae30 \ud074\ub9ad (\uc0c1\ub2e8)",
                    null
                )
                onAction.invoke(WorkboardHomeActions.ClickShowAllNotification)
            }
            else -> (target as AlarmSettingEvent).clickCalendarSetting()
        }
    }
}
