/*
 * Three bodies keyed by classId run against a ContextWrapper target. They build the participants
 * channel from the service's flashSync and scope, replace a key on an activity, or show the work
 * status bottom sheet on a profile.
 */
package io.teltevio.videoroomkit.service

import android.content.ContextWrapper

import com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.WorkStatusBottomSheetDialogFragment

import androidx.collection.dismissDlgIfExist

/** Lambda bodies shared by several callers; [classId] picks the one run on [target]. */
class ConferenceServiceLambda13(val target: ContextWrapper?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? = when (classId) {
        0 -> {
            val conference = target as ConferenceService
            ParticipantsChannel(
                flashSync = conference.flashSync,
                scope = conference.scope
            )
        }
        1 -> {
            (target as ReplaceSpkbActivity).replaceKey()
            Unit
        }
        else -> {
            val context = target as ProfileActivity
            val workStatus = context.viewModel.profile.value?.workStatusDto
            // Nothing is shown while the profile, or its work status, is still null.
            if (workStatus != null) {
                val fm = context.supportFragmentManager
                val checkIn = workStatus.checkIn
                // Uses the same work_status tag that show uses below, so any sheet already under
                // that tag is the one this call targets.
                fm.dismissDlgIfExist("work_status")
                val fragment = WorkStatusBottomSheetDialogFragment.
                    newInstance(checkIn, workStatus)
                fragment.show(fm, "work_status")
            }
            Unit
        }
    }
}
