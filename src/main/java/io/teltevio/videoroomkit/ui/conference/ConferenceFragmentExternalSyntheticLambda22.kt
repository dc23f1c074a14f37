/*
 * Handles a one-argument callback whose body is chosen by classId. Id 0 opens the conference chat
 * bottom sheet and ignores the argument. Id 1 closes the favorites editor once a save Result
 * succeeds. Any other id opens the section editor for a profile mobile number.
 */
package io.teltevio.videoroomkit.ui.conference

import com.jalroro.kakaowork.ui.main.favorite.edit.FavoriteEditActivity
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditActivity
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionActivity

/**
 * Shared one-argument callback; [classId] selects which body runs for [target].
 */
class ConferenceFragmentExternalSyntheticLambda22(
    val target: Any,
    val classId: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (classId) {
            0 -> {
                (target as ConferenceFragment).showChatBottomSheet()
            }
            1 -> {
                val activity = target as FavoriteEditActivity
                val result = arg as Result<*>
                // The activity is finished only on success; after a failure nothing happens and
                // the screen stays open.
                result.onSuccess { activity.finish() }
            }
            else -> {
                val activity = target as ProfileEditActivity
                val mobile = arg as String
                // The section editor receives the section key, a 0, and a one-item list holding
                // the tapped number.
                activity.editMobileSectionLauncher.launch(
                    ProfileEditSectionActivity.ContractParam("SECTION_MOBILES", 0, listOf(mobile))
                )
            }
        }
    }
}
