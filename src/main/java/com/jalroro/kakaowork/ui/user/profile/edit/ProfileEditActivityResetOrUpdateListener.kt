/*
 * Handles a button press for one of two dialogs, chosen by id. With id 0, it resets the birthday
 * through the profile edit activity's view model and dismisses the dialog. Any other id logs an
 * analytics event and opens the Play Store from the hosting activity of the update dialog
 * fragment.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.content.DialogInterface

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.router.IntentUtil
import com.jalroro.kakaowork.widget.dialog.UnknownConvoTypeUpdateDialogFragment

class ProfileEditActivityResetOrUpdateListener(private val one: Any?, private val id: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> {
                one as ProfileEditActivity
                one.viewModel.resetBirthday()
                dialog.dismiss()
            }
            else -> { // fragment
                // 업데이트 버튼 클릭 로직
                one as UnknownConvoTypeUpdateDialogFragment
                Analytics.event(
                    "\uc5c5\ub370\uc774\ud2b8 \ud31d\uc5c5",
                    "\uc5c5\ub370\uc774\ud2b8 \ud558\uae30 \ud074\ub9ad",
                    null
                )
                IntentUtil.startPlayStore(one.requireActivity())
            }
        }
    }
}
