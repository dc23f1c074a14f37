/*
 * Dispatches one callback by classId: 0 sends a location string into the profile update path, and
 * any other id sets the default color on a ConvoBgColorActivity's list. The activity is typed as
 * BaseActivity and cast to the concrete screen inside each branch.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.ui.BaseActivity
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBgColorActivity
import com.jalroro.kakaowork.ui.setting.conversation.list.ConvoBgColorAdapter

// Shared callback: classId 0 changes the profile location, any other id sets the default background color.
class ProfileEditActivityExternalSyntheticLambda21(
    val activity: BaseActivity,
    val classId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (classId) {
            0 -> {
                val profileActivity = activity as ProfileEditActivity
                val location = p0 as String
                val viewModel = profileActivity.viewModel
                // updateProfile receives the location change as a suspend block built from the
                // view model and the string.
                viewModel.updateProfile(`ProfileEditViewModel$changeLocation$1`(viewModel, location, null))
            }
            else -> {
                val colorActivity = activity as ConvoBgColorActivity
                val type = p0 as ConvoBgColorType?
                val adapter: ConvoBgColorAdapter = colorActivity.adapter
                // A null type throws here, before the adapter is changed.
                adapter.defaultColor = type!!
                // notifyDataSetChanged rebinds every row, so both the old and the new default
                // color are redrawn.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
