/*
 * Handles a nickname row click by opening a bottom sheet prefilled with the current nickname and
 * passing the entered text to the view model's changeNickname.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.view.View
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto

class ProfileNicknameClickHandler(
    private val activity: ProfileEditActivity,
    private val dto: ProfileDto?,
) : (View) -> Unit {
    override fun invoke(btn: View) {
        // A null profile makes this throw on click, so it must be built with a non-null one.
        val profile = dto!!
        SimpleEditTextBottomSheetFactory(
            activity.getString(R.string.profile_nickname),
            profile.nickname,
            activity.getString(R.string.profile_hint_nickname),
            true,
            50,
            true,
        ) {
            activity.viewModel.changeNickname(it)
        }.also {
            it.create(activity).show()
        }
    }
}
