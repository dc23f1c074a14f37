/*
 * Click handler that starts the default-avatar change on the view model's coroutine scope, so the
 * work belongs to the view model and not to the clicked view, which is never read.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.view.View
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Resets the profile image to the default avatar.
class ProfileEditActivityExternalSyntheticLambda20(val activity: ProfileEditActivity) : Function1<View, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View) {
        val viewModel = activity.viewModel
        // The job is launched and not awaited, with ignoreExceptionHandler as its context element.
        viewModel.viewModelScope.launch(
            ignoreExceptionHandler,
            block = `ProfileEditViewModel$changeDefaultAvatar$1`(viewModel, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
