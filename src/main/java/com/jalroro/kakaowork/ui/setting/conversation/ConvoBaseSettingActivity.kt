/*
 * Hosts the chat settings screen as Compose content and passes it an event handler that logs each
 * tap through Analytics before acting. Taps either open a sub-screen or write a toggle. Each
 * toggle stores the preference first and then pushes the same value into the view model's backing
 * LiveData, so the switch redraws without a reload. onResume refreshes the background and the font
 * size each time the screen returns, so changes made in the sub-screens show up here.
 */
package com.jalroro.kakaowork.ui.setting.conversation

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBaseSettingViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 더보기 > 채팅 설정
 * - 채팅 기본 설정 및 추가 설정 Activity
 */
@AndroidEntryPoint
class ConvoBaseSettingActivity : Hilt_ConvoBaseSettingActivity() {
    /**
     * Shared by the Compose content and the event handlers below, which write its
     * underscore-prefixed fields directly.
     */
    val viewModel by viewModels<ConvoBaseSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so a recreated activity logs the page again.
        Analytics.tiaraTracker.trackPage("더보기_채팅").track()

        setContent {
            KwTheme {
                ConvoBaseSetting(viewModel, object : ConvoBaseSettingEvent {
                    override fun backPressed() {
                        finish()
                    }

                    override fun clickFontSize() {
                        Analytics.event("더보기_채팅", "글자 크기 클", null)
                        // If the target activity is already on top of the task, SINGLE_TOP reuses
                        // it instead of stacking a second copy on a repeated tap.
                        startActivityExt(
                            this@ConvoBaseSettingActivity,
                            Intent(this@ConvoBaseSettingActivity, ConvoFontSizeSettingActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        )
                    }

                    override fun clickBackGround() {
                        Analytics.event("더보기_채팅", "기본 배경화면 클릭", null)
                        startActivityExt(
                            this@ConvoBaseSettingActivity,
                            Intent(this@ConvoBaseSettingActivity, ConvoBgDefaultActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        )
                    }

                    override fun toggleUseEnter(isCheck: Boolean) {
                        Analytics.event("더보기_채팅", "Enter 키로 메시지 전송 클릭", mapOf("toggle" to if (isCheck) "on" else "off"))
                        // The stored preference is the value that persists; the LiveData write
                        // only makes the switch update at once.
                        viewModel.preferenceProvider.enterKeyEnable.set(isCheck)
                        viewModel._enterKeyEnable.value = isCheck
                    }

                    override fun toggleUseReplyBySwipe(isCheck: Boolean) {
                        Analytics.event("더보기", "스와이프로 답장하기 클릭", mapOf("toggle" to if (isCheck) "on" else "off"))
                        viewModel.preferenceProvider.replyBySwipeEnable.set(isCheck)
                        viewModel._replyBySwipeEnable.value = isCheck
                    }

                    override fun toggleBigDataEnable(isCheck: Boolean) {
                        Analytics.event("더보기_채팅", "대용량 이용 시 데이터 사용 클릭", mapOf("toggle" to if (isCheck) "on" else "off"))
                        viewModel.preferenceProvider.bigDataEnable.set(isCheck)
                        viewModel._bigDataEnable.value = isCheck
                    }
                })
            }
        }
    }

    /**
     * Runs each time the user returns here, including from the font size and background screens
     * opened above.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadBgColor()

        // Generic casts are erased at runtime, so this assignment never fails here; a type
        // mismatch would surface only where an observer reads the value.
        @Suppress("UNCHECKED_CAST")
        (viewModel._fontSize as MutableLiveData<Any?>).value = viewModel.preferenceProvider.convoFontSize.entry
    }
}
