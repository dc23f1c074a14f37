package com.jalroro.kakaowork.ui.user.profile.edit

import android.view.View
import android.widget.Toast
import com.jalroro.kakaowork.R

// Runs the action when editing is allowed, otherwise asks the user to contact an admin.
class ProfileEditActivityEditableClickListener(
    val enabled: Boolean,
    val action: (View) -> Unit,
    val activity: ProfileEditActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (enabled) {
            // The view is asserted non-null; a null view throws instead of reaching the action.
            action(view!!)
        } else {
            // The action does not run.
            Toast.makeText(activity, R.string.contact_to_admin, Toast.LENGTH_SHORT).show()
        }
    }
}
