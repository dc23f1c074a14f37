package com.jalroro.kakaowork.ui.user.profile.edit

import androidx.activity.result.ActivityResultCallback
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto

// Puts the picked list into the edited profile and marks the profile as changed.
class ProfileEditActivityExternalSyntheticLambda3(val activity: ProfileEditActivity) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = result as List<Nothing>?
        if (list != null) {
            // A null result changes nothing: neither the edited flag nor the profile is touched.
            val viewModel = activity.viewModel
            viewModel._editedProfile.postValue(true)
            val data = viewModel._profile
            // postValue lands later on the main thread, so this read does not see earlier pending
            // posts; only the last post is delivered.
            val value = data.value
            if (value != null) {
                // The mask keeps every field of the profile except the replaced list
                val dto = ProfileDto.`copy$default`(
                    value, null, list, null, null, 0, 0, null, null, null, null,
                    0L, 0L, null, null, null, null, null, null, null, null, null, null, null, null, false, 0L, null,
                    null, null, 536870909, null
                )
                if (dto != null) {
                    data.postValue(dto)
                }
            }
        }
    }
}
