/*
 * Click listener shared by two screens and switched on classId: 0 starts Kakao account login in
 * KakaoLoginDialogActivity, and any other value opens SpaceKeyWarningActivity with a help page URL
 * and title for ReplaceSpkbActivity. The activity passed in must match classId, or the cast
 * throws.
 */
package com.jalroro.kakaowork.ui.thirdpary

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.thirdparty.KakaoLogin
import com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbActivity
import com.jalroro.kakaowork.ui.start.signup.space.SpaceKeyWarningActivity

public class KakaoLoginOrKeyHelpClickListener(
    private val activity: AppCompatActivity,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            // Always uses the account login type, even on devices where KakaoTalk login is
            // available.
            0 -> (activity as KakaoLoginDialogActivity).loginWithKakao(KakaoLogin.Type.KAKAO_ACCOUNT)
            else -> {
                val activity = activity as ReplaceSpkbActivity
                val url = activity.endPointProvider.cachedHttpUri { path("_help_for_space_repair_key") }
                // If the endpoint provider has no cached URI, the click does nothing.
                if (url == null) return
                val title = activity.getString(R.string.restore_space_key_caution)
                val urlString = url.toString()
                activity.startActivity(
                    Intent(activity, SpaceKeyWarningActivity::class.java).apply {
                        putExtra("url", urlString)
                        putExtra("title", title)
                    }
                )
            }
        }
    }
}
