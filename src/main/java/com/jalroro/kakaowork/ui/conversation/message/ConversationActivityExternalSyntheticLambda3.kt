/*
 * Runs one of three unrelated actions, chosen by classId. Id 0 calls leaveUnlocked on the
 * conversation screen's gatekeeper. Id 1 records an admin analytics event and then sends
 * ClickChangeE3Level to the event handler held in target. Any other id closes the voice chat
 * redirect dialog.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.app.Activity
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.setting.admin.AdminSettingV2Event
import com.jalroro.kakaowork.ui.voice.VoiceChatRedirectDialogActivity

public final /* synthetic */ class ConversationActivityExternalSyntheticLambda3 public constructor(
    private val target: Any,
    private val classId: Int,
) : () -> Any? {
    public override fun invoke(): Any? {
        when (classId) {
            0 -> {
                (target as ConversationActivity).gatekeeper.leaveUnlocked()
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val onEvent = target as (AdminSettingV2Event) -> Unit
                Analytics.event("\uad00\ub9ac\uc790", "\uba54\uc2dc\uc9c0 \uc554\ud638\ud654 \ud074\ub9ad", null)
                onEvent(AdminSettingV2Event.ClickChangeE3Level)
                return Unit
            }
            else -> {
                val activity: Activity = target as VoiceChatRedirectDialogActivity
                // The result is set before finish so that the caller receives RESULT_CANCELED.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
                return Unit
            }
        }
    }
}
