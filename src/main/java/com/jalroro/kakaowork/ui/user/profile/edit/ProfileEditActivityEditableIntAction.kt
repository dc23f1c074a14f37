package com.jalroro.kakaowork.ui.user.profile.edit

import android.widget.Toast
import com.jalroro.kakaowork.R

// Runs the action with the stored value when editing is allowed, otherwise asks the user to contact an admin.
class ProfileEditActivityEditableIntAction(
    val enabled: Boolean,
    val activity: ProfileEditActivity,
    val action: (Int) -> Unit,
    val value: Int
) : Function0<Unit> {
    override fun invoke() {
        if (!enabled) {
            // The action is skipped.
            Toast.makeText(activity, R.string.contact_to_admin, Toast.LENGTH_SHORT).show()
        } else {
            // The value is fixed when this callback is built, so every call passes the same
            // number.
            action(value)
        }
    }
}
