/*
 * Runs one no-argument action chosen by classId, casting target to the type that branch expects.
 * The actions are: getting the alarm service from the manager's context, sending a message's text
 * with sendToAgit, clearing a Boolean state, logging and disconnecting an account, or passing an
 * admin-auth request to an event handler.
 */
package com.jalroro.kakaowork.notification

import android.app.AlarmManager
import android.content.Context
import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.conversation.message.LongTextViewerActivity
import com.jalroro.kakaowork.ui.setting.account.KakaoAccountSettingActivity
import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceEvent

@Suppress("NOTHING_TO_INLINE")
internal class CalendarNotificationManagerLambda(private val target: Any, private val classId: Int) : Function0<Any> {
    
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // Only branch 0 returns a value; the others return Unit. Any classId outside 0..3 falls to
        // the else branch, and a target of the wrong type throws ClassCastException.
        return when (this.classId) {
            0 -> {
                ((this.target) as CalendarNotificationManager).context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            }
            // The conversation ID, message ID and text all come from the same cast target, and the
            // last argument is always true.
            1 -> {
                ((this.target) as LongTextViewerActivity).conversationViewModel.sendToAgit(
                            (this.target).viewModel.conversationId,
                            (this.target).viewModel.messageId,
                            (this.target).binding.tvContent.text.toString(),
                            true
                        )
                Unit
            }
            2 -> {
                ((this.target) as MutableState<Boolean>).value = false
                Unit
            }
            3 -> {
                // The analytics event is recorded before disconnect is requested.
                Analytics.event("카카오 계정", "팝업_연결 해제 클릭", null)
                ((this.target) as KakaoAccountSettingActivity).viewModel.disconnect()
                Unit
            }
            else -> {
                ((this.target) as (CertifyDeviceEvent) -> Unit).invoke(CertifyDeviceEvent.RequestAuthByAdmin)
                Unit
            }
        }
    }
}
