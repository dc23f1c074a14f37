/*
 * A single Function1 that does one of two unrelated jobs, chosen by classId. With classId 0 it
 * treats value as a ToolbarState and the argument as a GraphicsLayerScope, and moves the layer by
 * the toolbar height. With any other classId it treats value as a KakaoAccountSettingActivity and
 * the argument as a KakaoAccountSettingEvent. For Connect it logs an analytics event and opens the
 * login dialog activity. For Disconnect it logs an event and asks for confirmation before
 * disconnecting. The caller must pair classId with a matching value and argument, otherwise the
 * casts throw.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import android.content.Intent

import androidx.compose.ui.graphics.GraphicsLayerScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.setting.account.KakaoAccountSettingActivity
import com.jalroro.kakaowork.ui.setting.account.KakaoAccountSettingEvent
import com.jalroro.kakaowork.ui.thirdpary.KakaoLoginDialogActivity

class ToolbarTranslationOrAccountEventHandler(private val value: Any, private val classId: Int) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (classId) {
            // Moves the layer down by the full toolbar height. For example, a height of 120 gives
            // a translationY of 120 pixels.
            0 -> {
                (arg as GraphicsLayerScope).translationY = (value as ToolbarState).height + 0f
            }
            else -> {
                // The arg must be a KakaoAccountSettingEvent, and a null arg fails this cast.
                when (arg as KakaoAccountSettingEvent) {
                    KakaoAccountSettingEvent.Connect -> {
                        // The event is logged before the login screen starts. Both branches log
                        // with the same first argument and a null third argument.
                        Analytics.event("카카오 계정", "연결하기 클릭", null);
                        with(value as KakaoAccountSettingActivity) {
                            // The Intent uses the settings activity as its context and targets
                            // KakaoLoginDialogActivity.
                            startActivity(Intent(this, KakaoLoginDialogActivity::class.java));
                        }
                    }
                    KakaoAccountSettingEvent.Disconnect -> {
                        Analytics.event("카카오 계정", "연결 해제 클릭", null);
                        with(value as KakaoAccountSettingActivity) {
                            // Disconnect does not happen right away. The dialog first shows the
                            // disconnect message from the string resources.
                            val builder = MaterialAlertDialogBuilder(this, 0)
                                .setMessage(getString(R.string.kakao_account_disconnect_message))
                            // Only the OK button calls viewModel.disconnect().
                            builder.setOkButton(R.string.disconnect) { viewModel.disconnect(); }
                            // Pressing Cancel runs no code here, so the connection stays as it is.
                            builder.setCancelButton { }
                            builder.show();
                        }
                    }
                }
            }
        }
    }
}
