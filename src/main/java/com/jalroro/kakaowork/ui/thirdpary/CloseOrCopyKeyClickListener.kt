/*
 * Click listener shared by two screens and switched on classId: 0 closes the Kakao login dialog,
 * and any other value copies the key shown in ReplaceSpkbActivity to the clipboard and shows a
 * toast.
 */
package com.jalroro.kakaowork.ui.thirdpary

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbActivity

public class CloseOrCopyKeyClickListener(private val activity: AppCompatActivity, private val classId: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            0 -> (activity as KakaoLoginDialogActivity).finish()
            else -> {
                // The cast assumes the caller passed a ReplaceSpkbActivity; any other activity
                // here throws ClassCastException.
                val activity = activity as ReplaceSpkbActivity
                (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(
                        "",
                        activity.viewBinding.tvKey.text
                    )
                )
                activity.showToast(R.string.toast_msg_copy_done)
            }
        }
    }
}
