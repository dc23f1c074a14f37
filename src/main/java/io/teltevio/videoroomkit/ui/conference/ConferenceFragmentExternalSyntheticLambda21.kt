/*
 * Handles a one-argument callback whose body is chosen by classId. Id 0 sends a conference
 * reaction through the fragment's service. Id 1 handles back presses on the background color
 * screen and asks for confirmation when the selection differs from the original. Any other id
 * wraps an edited mobile number into a list for the profile view model.
 */
package io.teltevio.videoroomkit.ui.conference

import androidx.activity.OnBackPressedCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBgColorActivity
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditActivity
import io.teltevio.videoroomkit.entity.Emoji
import io.teltevio.videoroomkit.entity.Hands
import io.teltevio.videoroomkit.entity.Reaction

/**
 * Shared one-argument callback; [classId] selects which body runs for [target].
 */
class ConferenceFragmentExternalSyntheticLambda21(
    val target: Any,
    val classId: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (classId) {
            0 -> {
                val fragment = target as ConferenceFragment
                val reaction = arg as Reaction
                // Only Emoji and Hands are handled; any other Reaction sends nothing.
                when (reaction) {
                    is Emoji -> {
                        val reactionChannel = fragment.service.reactionChannel
                        reactionChannel.sendReaction(reaction.emojiName)
                    }
                    is Hands -> {
                        val reactionChannel = fragment.service.reactionChannel
                        // isUp() decides whether a raised or a lowered hand is sent.
                        reactionChannel.sendHandsAction(reaction.isUp())
                    }
                }
            }
            1 -> {
                val activity = target as ConvoBgColorActivity
                val callback = arg as OnBackPressedCallback
                val viewModel = activity.viewModel
                // Reading the original type before it has been assigned throws
                // UninitializedPropertyAccessException. That case is treated as null, so back goes
                // ahead without a prompt.
                val originBgColorType = try {
                    viewModel.originBgColorType
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                val selectedBgColor = viewModel._selectedBgColor.value
                // Ask before leaving when the chosen background differs from the original one
                if (originBgColorType != null && selectedBgColor != null && originBgColorType != selectedBgColor) {
                    val builder = MaterialAlertDialogBuilder(activity)
                    builder.setMessage(R.string.alert_convo_default_bg_save_warning)
                    builder.setCancelable(false)
                    // Cancel only closes the dialog, and the user stays on the screen.
                    builder.setCancelButton { _, _ -> }
                    // OK finishes the activity directly instead of going through the back
                    // dispatcher.
                    builder.setOkButton { _, _ -> activity.finish() }
                    builder.show()
                } else {
                    // The callback is disabled first. Otherwise onBackPressed would call this same
                    // callback again, and the default back action would never run.
                    callback.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            else -> {
                val activity = target as ProfileEditActivity
                val mobile = arg as String
                val viewModel = activity.viewModel
                // An empty string gives an empty list, which clears the numbers. Any other value
                // gives a one-item list, for example "010" becomes ["010"].
                val mobiles = if (mobile.isEmpty()) emptyList() else listOf(mobile)
                viewModel.changeMobile(mobiles)
            }
        }
    }
}
