/*
 * Handles a one-argument callback whose body is chosen by classId. Id 0 opens the participants
 * dialog, id 1 enables or disables the favorites confirm menu, and any other id passes an edited
 * name to the profile view model.
 */
package io.teltevio.videoroomkit.ui.conference

import android.os.Bundle
import com.jalroro.kakaowork.ui.main.favorite.edit.FavoriteEditActivity
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditActivity
import io.teltevio.videoroomkit.ui.participants.ParticipantsDialogFragment

/**
 * Shared one-argument callback; [classId] selects which body runs for [target].
 */
class ConferenceFragmentExternalSyntheticLambda23(
    val target: Any,
    val classId: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (classId) {
            0 -> {
                val fragment = target as ConferenceFragment
                val parentFragmentManager = fragment.parentFragmentManager
                // Open the participants list scrolled to the raised hands
                val dialog = ParticipantsDialogFragment()
                val bundle = Bundle()
                // The dialog reads this flag from its arguments; arguments must be set before show
                // so they are present when the dialog is created.
                bundle.putBoolean("scroll_to_hands_up", true)
                dialog.arguments = bundle
                // The fixed tag lets the fragment manager look up this dialog later.
                dialog.show(parentFragmentManager, "dialog:participants")
            }
            1 -> {
                val activity = target as FavoriteEditActivity
                val enabled = arg as Boolean
                // If the menu has not been created yet, the call does nothing and the value is
                // lost until the next call.
                activity.confirmMenu?.isEnabled = enabled
            }
            else -> {
                val activity = target as ProfileEditActivity
                val name = arg as String
                val viewModel = activity.viewModel
                // The name is passed exactly as typed, so an empty string is passed as empty.
                viewModel.changeName(name)
            }
        }
    }
}
