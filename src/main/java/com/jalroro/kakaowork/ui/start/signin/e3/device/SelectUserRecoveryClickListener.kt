/*
 * Click listener that sends the given fragment to the user-recovery selection and then closes the
 * bottom sheet that showed the option.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.device

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.jalroro.kakaowork.extension.safeNavigate
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R

class SelectUserRecoveryClickListener(
    private val fragment: CertifyDeviceFragment,
    private val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // ActionOnlyNavDirections carries the action id with no arguments, and navigation is
        // requested before the sheet is dismissed.
        fragment.findNavController().safeNavigate(
            ActionOnlyNavDirections(R.id.action_select_user_for_recovery)
        )
        dialog.dismiss()
    }
}
