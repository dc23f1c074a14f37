/*
 * Runs one of three click actions using two untyped slots whose types depend on kind; a kind that
 * does not match its payload throws ClassCastException only when clicked.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PredefinedImageDto
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActions

// One class for three click handlers; kind selects which one runs.
class ConvoAppBarActionClicks
    (val kind: Int, val first: Any?, val second: Any?) : Function0<Unit> {
    // Any kind other than 0 or 1, such as 2, falls to the profile click branch.
    override fun invoke(): Unit = when (kind) {
            // Kind 0: first must be the actions object and second the string handed to
            // onAgitClick.
            0 -> (first as ConvoAppBarActions).onAgitClick(second as String)
            // Kind 1 reverses the slots: second is the state and first the image written into it;
            // a null first clears the state to null.
            1 -> (second as MutableState<PredefinedImageDto?>).let { it.value = first as PredefinedImageDto? }
            else -> (first as ProfileActions).onClickProfile(second as ProfileDto)
        }
}
