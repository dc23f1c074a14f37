/*
 * Each classId picks one body to run against target: building a screen share channel from the
 * service's flashSync and scope, getting a fragment's activity, unlocking a gatekeeper, navigating
 * from code verification to email, or reopening the running meeting. Any classId outside 0 to 3
 * falls through to the last branch.
 */
package io.teltevio.videoroomkit.service

import androidx.navigation.fragment.findNavController

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.main.workboard.WorkboardMainFragment
import com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbActivity
import com.jalroro.kakaowork.ui.start.signin.code.CodeVerificationFragment
import com.jalroro.kakaowork.ui.thirdpary.RunningMeetingDialogActivity

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.service.screencapture.ScreenShareChannel

/** Lambda bodies shared by several callers; [classId] picks the one run on [target]. */
class ConferenceServiceLambda11(val target: Any?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? = when (classId) {
        0 -> {
            val conference = target as ConferenceService
            ScreenShareChannel(
                flashSync = conference.flashSync,
                scope = conference.scope
            )
        }
        1 -> (target as WorkboardMainFragment).requireActivity()
        2 -> {
            (target as ReplaceSpkbActivity).gatekeeper.leaveUnlocked()
            // The explicit Unit makes this branch return Unit, whatever leaveUnlocked returns.
            Unit
        }
        3 -> {
            val view = target as CodeVerificationFragment
            MediaStoreUtil.safeNavigate(view.findNavController(), R.id.action_code_to_email)
            Unit
        }
        else -> {
            val activity = target as RunningMeetingDialogActivity
            // The meeting is launched before the dialog closes. The Unit returned by finish
            // becomes the result.
            activity.startActivity(VideoRoomKit.getRunningMeeting(activity))
            activity.finish()
        }
    }
}
