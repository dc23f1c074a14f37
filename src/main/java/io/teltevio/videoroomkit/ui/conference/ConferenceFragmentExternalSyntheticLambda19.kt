/*
 * Handles a one-argument callback whose body is chosen by classId, casting target and arg to the
 * types that body expects. Id 0 makes a Track follow a ToggleButton's checked state. Id 1 handles
 * a tap on a notification: it logs an analytics event, marks the notification read through the
 * view model, then opens its landing screen. Id 2 applies a chosen conversation background to the
 * adapter and the preview view. Any other id launches the media picker from profile editing and
 * ignores the argument.
 */
package io.teltevio.videoroomkit.ui.conference

import android.view.KeyEvent
import android.widget.ToggleButton
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.internal.colorRes
import com.jalroro.kakaowork.ui.main.workboard.components.landingNotification
import com.jalroro.kakaowork.ui.main.workboard.notification_list.NotificationListActivity
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBgColorActivity
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditActivity
import io.teltevio.videoroomkit.tracker.Track

/**
 * Shared one-argument callback; [classId] selects which body runs for [target].
 */
class ConferenceFragmentExternalSyntheticLambda19(
    val target: KeyEvent.Callback,
    val classId: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // The classId has to match the real types of target and arg; with a mismatch the cast
        // throws ClassCastException before any work is done.
        when (classId) {
            0 -> {
                val button = target as ToggleButton
                val track = arg as Track
                // Passes the button's current checked state, so each call leaves the track in the
                // same on or off state as the button.
                track.toggle(button.isChecked)
            }
            1 -> {
                val activity = target as NotificationListActivity
                val dto = arg as NotificationDto
                // Logs a fixed event, using constant category and action strings with no extra
                // data, before any state changes.
                Analytics.event("\uc6cc\ud06c\ubcf4\ub4dc_\uc54c\ub9bc\uc13c\ud130", "\uc54c\ub9bc \ud074\ub9ad", null)
                // The notification is marked read by its id before landing, so the read request is
                // already issued when the user leaves the list.
                activity.viewModel.readNotification(dto.id)
                landingNotification(activity, dto)
            }
            2 -> {
                val activity = target as ConvoBgColorActivity
                val type = arg as ConvoBgColorType
                val adapter = activity.adapter
                adapter.selectedColor = type
                // Rebinding every row lets both the previously selected and the newly selected
                // item redraw; setting selectedColor alone would leave the old row still shown as
                // selected.
                adapter.notifyDataSetChanged()
                activity.binding.convoPreviewBg.setBackgroundResource(type.colorRes())
            }
            else -> {
                val activity = target as ProfileEditActivity
                // The argument is not used; each call launches the picker with the same fixed
                // parameters.
                activity.mediaPickerLauncher.launch(
                    MediaPickerActivity.Contract.Param(false, true, null, false, false)
                )
            }
        }
    }
}
