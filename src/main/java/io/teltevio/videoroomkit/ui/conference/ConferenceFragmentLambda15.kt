/*
 * Dispatches a one-argument callback by classId: id 0 expands the current screen share and sets
 * the activity orientation to match its shape, id 1 toggles the use-enter setting, id 2 replaces
 * the profile's email list, and any other id builds a NumberPicker. Receiver and argument are cast
 * inside each branch, so the classId must match what the caller passes.
 */
package io.teltevio.videoroomkit.ui.conference

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.Size
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBaseSettingEvent
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditActivity
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditViewModel
import com.jalroro.kakaowork.ui.user.profile.viewer.WorkStatusTimePickerDialogFragmentLambda6
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.service.screencapture.ScreenShareState
import io.teltevio.videoroomkit.tracker.Track

class ConferenceFragmentLambda15(
    private val receiver: Any,
    private val classId: Int,
) : (Any?) -> Any {
    override operator fun invoke(argument: Any?): Any {
        return when (classId) {
            0 -> {
                val fragment: ConferenceFragment = receiver as ConferenceFragment
                // The clicked view is only type-checked.
                argument as View
                // TrackEnabler switches the track on for this event.
                VideoRoomKit.tracker.log(Track.Event.B10, TrackEnabler())
                val state = fragment.service.screenShareChannel.bindState.value
                val screenSize: Size = if (state is ScreenShareState.MyScreen) {
                    state.screenShare.size
                } else {
                    // With no screen share of either kind the click returns early: the tracker
                    // event is already logged, but the orientation and the extend flag are left
                    // unchanged.
                    if (state !is ScreenShareState.OtherScreen) {
                        return Unit
                    }
                    state.screenShare.size
                }
                // Landscape for wide shares, portrait otherwise
                if (screenSize.width >= screenSize.height) {
                    // For example, a 1920x1080 share requests landscape, and a square 1000x1000
                    // share also gets landscape because equal sides count as wide.
                    fragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    fragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                // The extend flag is set only after the orientation request, and only when a share
                // existed.
                fragment.service.isExtendScreenShare.value = true
                Unit
            }

            1 -> {
                (receiver as ConvoBaseSettingEvent).toggleUseEnter(argument as Boolean)
                Unit
            }

            2 -> {
                val activity: ProfileEditActivity = receiver as ProfileEditActivity
                val email: String = argument as String
                val viewModel: ProfileEditViewModel = activity.viewModel
                // An empty string clears the list instead of storing a blank entry: "" gives an
                // empty list and "x" gives a one-element list.
                val emails: List<String> = if (email.length == 0) emptyList() else listOf(email)
                viewModel.changeEmail(emails)
                Unit
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val state: MutableState<Any?> = receiver as MutableState<Any?>
                val context: Context = argument as Context
                val picker = NumberPicker(
                    ContextThemeWrapper(context, com.jalroro.kakaowork.R.style.NumberPicker),
                    null,
                )
                picker.setOnValueChangedListener(WorkStatusTimePickerDialogFragmentLambda6(state))
                // With min and max both zero the picker has one position, which shows the single
                // displayed value.
                picker.minValue = 0
                picker.maxValue = 0
                picker.displayedValues = arrayOf("30")
                // Keep focus (and the soft keyboard) away from the picker's text field
                picker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                picker
            }
        }
    }
}
