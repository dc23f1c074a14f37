/*
 * Shared click listener whose action is chosen by switching_field. Case 0 does the same camera
 * switch as the MoreDialog camera button, 1 invokes target as a no-argument function, and any
 * other value finishes a UserDeviceRecoveryActivity.
 */
package io.teltevio.videoroomkit.ui.more

import android.view.View
import com.jalroro.kakaowork.ui.setting.admin.recovery.UserDeviceRecoveryActivity
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.service.ConferenceServiceExternalSyntheticLambda20
import io.teltevio.videoroomkit.service.ConferenceServiceExternalSyntheticLambda21
import io.teltevio.videoroomkit.tracker.Track

/** Click listener shared by several screens; [switching_field] selects the handler. */
class MoreDialogExternalSyntheticLambda3(
    private val target: Any,
    private val switching_field: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (switching_field) {
            0 -> {
                val moreDialog = target as MoreDialog
                VideoRoomKit.tracker.log(Track.Event.B7)
                val conferenceService = moreDialog.service
                // Does nothing when there is no local media or no video track; otherwise the
                // switch result goes to a callback built from the service.
                conferenceService.localMedia?.video?.switchCamera()?.thenAccept(
                    ConferenceServiceExternalSyntheticLambda21(ConferenceServiceExternalSyntheticLambda20(conferenceService, 0))
                )
            }
            1 -> (target as Function0<*>).invoke()
            else -> (target as UserDeviceRecoveryActivity).finish()
        }
    }
}
