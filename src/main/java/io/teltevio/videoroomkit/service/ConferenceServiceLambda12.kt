/*
 * Seven bodies are chosen by classId. They build the reaction channel from the service's flashSync
 * and scope, run a stored callback, send a Close filter event, return the activity itself,
 * navigate up, or finish the dialog activity. Any unknown id reaches the finish branch.
 */
package io.teltevio.videoroomkit.service

import androidx.navigation.fragment.findNavController

import com.jalroro.kakaowork.ui.conversation.message.ConvoNoticeActions
import com.jalroro.kakaowork.ui.search.picker_workboard_filter.WorkboardFilterViewEvent
import com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbActivity
import com.jalroro.kakaowork.ui.start.signin.code.CodeVerificationFragment
import com.jalroro.kakaowork.ui.thirdpary.RunningMeetingDialogActivity

/** Lambda bodies shared by several callers; [classId] picks the one run on [target]. */
class ConferenceServiceLambda12(val target: Any?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? = when (classId) {
        0 -> {
            val conference = target as ConferenceService
            ReactionChannel(
                flashSync = conference.flashSync,
                scope = conference.scope
            )
        }
        1 -> (target as ConvoNoticeActions).onUnfoldClick.invoke()
        2 -> (target as () -> Unit).invoke()
        3 -> (target as (WorkboardFilterViewEvent) -> Unit).invoke(WorkboardFilterViewEvent.Close)
        // Returns target unchanged, but the cast fails at once if it is not that activity.
        4 -> target as ReplaceSpkbActivity
        5 -> {
            (target as CodeVerificationFragment).findNavController().navigateUp()
            // navigateUp returns a Boolean, and Unit discards it.
            Unit
        }
        else -> (target as RunningMeetingDialogActivity).finish()
    }
}
