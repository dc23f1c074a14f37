/*
 * Runs one of two actions picked by classId: forward a new text value as OnChangeInput, or remove
 * a phone item from a profile-edit view model.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.ui.text.input.TextFieldValue
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditPhoneItem
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionViewModel

// Several lambdas share this class; classId selects which one runs.
@Suppress("UNCHECKED_CAST")
internal class LoginScreenLambda8(
    private val receiver: Any,
    private val classId: Int,
) : Function1<Any, Unit> {
    override fun invoke(arg: Any) {
        when (classId) {
            // Branch 0 needs arg to be a TextFieldValue; any other id needs a ProfileEditPhoneItem
            // and a ProfileEditSectionViewModel receiver.
            0 -> {
                (receiver as (LoginUiEvent) -> Unit)(LoginUiEvent.OnChangeInput(arg as TextFieldValue))
            }
            else -> {
                (receiver as ProfileEditSectionViewModel).removeItem(arg as ProfileEditPhoneItem)
            }
        }
    }
}
