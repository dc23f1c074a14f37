/*
 * Shows the member settings screen: a themed scaffold whose back action finishes the activity,
 * holding one arrow button that opens BlockFriendSettingActivity.
 */
package com.jalroro.kakaowork.ui.setting.member

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.res.stringResource
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.composable.SettingArrowButtonWithNoText
import com.jalroro.kakaowork.ui.BaseActivity

/**
 * 멤버 설정 Activity
 */
class MemberSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                KwScaffold(
                    titleRes = R.string.member,
                    onClickBack = { finish() },
                ) {
                    // The title comes from the block-member-management string. Tapping starts the
                    // blocked-member activity with an explicit intent and does not finish this
                    // one, so back returns here.
                    SettingArrowButtonWithNoText(
                        title = stringResource(R.string.block_member_management),
                        onClick = { startActivity(Intent(this@MemberSettingActivity, BlockFriendSettingActivity::class.java)) },
                    )
                }
            }
        }
    }
}
