/*
 * Routes one click to one of two screens, picked by classId. A value of 0 drops the album popup
 * below the picker's album title, and any other value starts key replacement on the replace
 * screen.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.os.Build
import android.view.View
import com.jalroro.kakaowork.ui.BaseActivity
import com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbActivity

class AlbumPopupOrReplaceKeyClickListener(val activity: BaseActivity, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                // The cast throws ClassCastException if the activity does not match classId, so
                // callers must pair 0 with the media picker. If the popup is null, the tap is
                // ignored.
                val pickerActivity = activity as MediaPickerActivity
                val popupWindow = pickerActivity.popupWindow
                if (popupWindow != null) {
                    popupWindow.showAsDropDown(pickerActivity.dataBinding.albumTitle, 0, 0)
                }
            }
            else -> {
                val replaceActivity = activity as ReplaceSpkbActivity
                // From Android 10 on no storage permission is needed
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    replaceActivity.replaceKey()
                } else {
                    replaceActivity.requestPermissionLauncher.launch { replaceActivity.replaceKey() }
                }
            }
        }
    }
}
