package com.jalroro.kakaowork.ui.user.profile.edit

import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto

/**
 * Opens the introduction editor prefilled from dto. Whatever the user confirms is passed to the
 * view model's changeInformation.
 */
class ProfileIntroductionClick(
    private val activity: ProfileEditActivity,
    private val dto: ProfileDto
) : (android.view.View) -> Unit {
    override fun invoke(v: android.view.View) {
        // The limit of 50 shows a counter and also hard-caps input through the factory's
        // LengthFilter.
        SimpleEditTextBottomSheetFactory(
            title = activity.getString(com.jalroro.kakaowork.R.string.profile_introduction),
            text = dto.introduction,
            hint = activity.getString(com.jalroro.kakaowork.R.string.profile_hint_intput_introduction),
            counterVisible = true,
            counterMaxLength = 50
        ) {
            activity.viewModel.changeInformation(it)
        }.create(activity).show()
    }
}
