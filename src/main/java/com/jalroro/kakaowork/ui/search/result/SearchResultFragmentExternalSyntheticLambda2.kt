/*
 * Runs one of four different callbacks selected by id, each casting the captured object and the
 * argument before use. Id 0 records whether the search came from the conversation list, id 1
 * reacts to image detail events, and id 2 writes a Boolean into Compose state. Any other id turns
 * a profile loading error into either a session handling call or a dialog. Every branch returns
 * Unit.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.extension.error.handleNeroError
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.conversation.imagedetail.ActionBarToggleAnimatorListener
import com.jalroro.kakaowork.ui.conversation.imagedetail.VideoPlaySpeedDialogFragment
import com.jalroro.kakaowork.ui.conversation.imagedetail.adapter.ImageDetailEvent
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity

// Shared lambda class: classId selects which body runs on the captured object.
class SearchResultFragmentExternalSyntheticLambda2(private val captured: Any, private val classId: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (classId) {
            0 -> {
                (captured as SearchResultFragment).viewModel.fromConvoList = o as Boolean
                return Unit
            }
            1 -> {
                val activity = captured as ImageDetailActivity
                val event = o as ImageDetailEvent
                when (event) {
                    is ImageDetailEvent.ClickScreen -> {
                        val supportActionBar = activity.supportActionBar
                        // The toolbar animates unless the event forces showing while the bar is
                        // already shown. A forced click therefore never hides the bar, and an
                        // unforced click toggles it.
                        if (supportActionBar != null && (!event.forceShow || !supportActionBar.isShowing)) {
                            // The alpha target follows the current visibility: a showing bar fades
                            // to 0 and a hidden bar fades to 1, over 200 ms.
                            activity.binding.toolbar.animate().setDuration(200L)
                                .alpha(if (supportActionBar.isShowing) 0.0f else 1.0f)
                                .setListener(ActionBarToggleAnimatorListener(supportActionBar, activity))
                        }
                    }
                    is ImageDetailEvent.Touch -> {
                        // Flipping is enabled exactly when the event reports a zoomed state.
                        activity.binding.rvImageView.flipEnabled = event.isZoomed
                    }
                    is ImageDetailEvent.PlaySpeed -> {
                        val fragment = VideoPlaySpeedDialogFragment()
                        // The current speed is handed to the dialog as its video_play_speed
                        // argument.
                        fragment.arguments = bundleOf("video_play_speed" to event.speed)
                        fragment.show(activity.supportFragmentManager, "video_speed")
                    }
                }
                return Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (captured as MutableState<Boolean>).value = o as Boolean
                return Unit
            }
            else -> {
                val activity = captured as ProfileActivity
                val e = o as Throwable
                // Starts as the generic message, which stays in place for any error code not
                // listed below.
                var messageRes = R.string.error_unknown
                // Errors that are not NeroError always get the generic dialog. That dialog cannot
                // be cancelled, and its OK button finishes the activity.
                if (e !is NeroError) {
                    val builder = MaterialAlertDialogBuilder(activity, 0)
                    builder.setMessage(R.string.error_unknown)
                    builder.setCancelable(false)
                    builder.setOkButton { activity.finish() }
                    builder.show()
                } else {
                    val sessionCodes = arrayOf("invalid_token", "token_expired", "ip_blocked", "password_changed_by_admin")
                    val code = e.code
                    // Session-related codes go to handleNeroError and show no dialog here.
                    if (code in sessionCodes) {
                        handleNeroError(e)
                    } else {
                        // Two codes, forbidden_opp_ex_conv and blocked_by_friend, share the same
                        // message.
                        when (code) {
                            "forbidden_opp_ex_conv" -> messageRes = R.string.profile_change_permission_warning_msg
                            "forbidden_ex_conv" -> messageRes = R.string.profile_share_url_permission_msg
                            "blocked_friend_by_user" -> messageRes = R.string.block_member_by_user_msg
                            "not_accessible_space" -> messageRes = R.string.alert_msg_profile_unauthorized
                            "blocked_by_friend" -> messageRes = R.string.profile_change_permission_warning_msg
                            "personal_info_not_allowed" -> messageRes = R.string.alert_msg_profile_forbidden
                            "not_found" -> messageRes = R.string.alert_msg_profile_not_found
                        }
                        // As in the generic case, the dialog cannot be cancelled and confirming it
                        // finishes the activity, so the profile screen closes after any error
                        // shown here.
                        val builder = MaterialAlertDialogBuilder(activity, 0)
                        builder.setMessage(messageRes)
                        builder.setCancelable(false)
                        builder.setOkButton { activity.finish() }
                        builder.show()
                    }
                }
                return Unit
            }
        }
    }
}
