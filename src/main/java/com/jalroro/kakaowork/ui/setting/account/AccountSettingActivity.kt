/*
 * Shows the account settings screen inside the app theme and scaffold: the back action finishes
 * this activity, and the single arrow row opens the Kakao account settings activity.
 */
package com.jalroro.kakaowork.ui.setting.account

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.res.stringResource
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.composable.SettingArrowButtonWithNoText
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lets Hilt inject dependencies into this activity through the Hilt base class it extends.
 */
@AndroidEntryPoint
class AccountSettingActivity: Hilt_AccountSettingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                KwScaffold(
                    titleRes = R.string.more_account,
                    onClickBack = { finish() },
                ) {
                    // This row has no trailing text, only a title and arrow, and each tap starts a
                    // new activity instance.
                    SettingArrowButtonWithNoText(
                        title = stringResource(R.string.kakao_account),
                        onClick = {
                            startActivity(Intent(this@AccountSettingActivity, KakaoAccountSettingActivity::class.java))
                        }
                    )
                }
            }
        }
    }
}
