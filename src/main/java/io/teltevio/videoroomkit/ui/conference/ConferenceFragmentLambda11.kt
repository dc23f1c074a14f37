/*
 * Dispatches a one-argument callback by classId: id 0 opens the conference more-options dialog, id
 * 1 resets a graphics layer's vertical offset, id 2 applies a link to the new-post editor, and any
 * other id handles a work-status time picker event. Receiver and argument are cast inside each
 * branch, so each classId must come with objects of matching types.
 */
package io.teltevio.videoroomkit.ui.conference

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalroro.kakaowork.ui.main.workboard.board_home.ToolbarState
import com.jalroro.kakaowork.ui.main.workboard.new_post.NewPostActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileViewModel
import com.jalroro.kakaowork.ui.user.profile.viewer.WorkStatusTimePickerDialogFragment

class ConferenceFragmentLambda11(
    private val receiver: Any,
    private val classId: Int,
) : (Any?) -> Any {
    override operator fun invoke(argument: Any?): Any {
        return when (classId) {
            0 -> {
                val fragment: ConferenceFragment = receiver as ConferenceFragment
                argument as ConstraintLayout
                fragment.binding.root.requestDisallowInterceptTouchEvent(true)
                fragment.moreDialog.show(fragment.parentFragmentManager, "MoreDialog")
                Unit
            }

            1 -> {
                // The receiver is only type-checked; the toolbar state plays no part, and the
                // offset is always set to zero.
                receiver as ToolbarState
                val scope: GraphicsLayerScope = argument as GraphicsLayerScope
                scope.translationY = 0F
                Unit
            }

            2 -> {
                val activity: NewPostActivity = receiver as NewPostActivity
                val link: String = argument as String
                activity.binding.editor.applyLink(link)
                Unit
            }

            else -> {
                val fragment: WorkStatusTimePickerDialogFragment = receiver as WorkStatusTimePickerDialogFragment
                val event: WorkStatusTimePickerDialogFragment.UiEvent = argument as WorkStatusTimePickerDialogFragment.UiEvent
                if (event == WorkStatusTimePickerDialogFragment.UiEvent.Close) {
                    fragment.dismissAllowingStateLoss()
                } else if (event is WorkStatusTimePickerDialogFragment.UiEvent.Confirm) {
                    val viewModel: ProfileViewModel = fragment.viewModel
                    // Confirm stores the chosen time in the view model before it dismisses the
                    // dialog, so the value is written even though the dialog closes right after.
                    viewModel._updateDirectSettingTime.value = event.time
                    fragment.dismissAllowingStateLoss()
                } else {
                    // An event that is neither Close nor Confirm throws instead of being ignored.
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
        }
    }
}
