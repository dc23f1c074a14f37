/*
 * Packs three one-argument actions into one Function1 chosen by variant. Only variant 1 reads the
 * argument, casting it to Boolean, and every branch returns Unit.
 */
package io.teltevio.videoroomkit.ui

import android.util.Log
import com.jalroro.kakaowork.ui.conversation.imagedetail.adapter.ImageDetailEvent
import com.jalroro.kakaowork.ui.conversation.imagedetail.adapter.ImageDetailViewHolder
import com.jalroro.kakaowork.ui.setting.alarm.CalendarNotificationSettingEvent

// Shared lambda body; variant picks which captured action runs.
class ConferenceActivityLambda5(private val captured: Any?, private val variant: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        // Variant 2 and any other unmatched value take the else branch.
        when (variant) {
            0 -> {
                val conferenceActivity = captured as ConferenceActivity
                // A RuntimeException from entering picture-in-picture is logged at verbose level
                // and swallowed, so invoke still returns Unit.
                try {
                    conferenceActivity.enterPictureInPictureModeAndChangeFragment()
                } catch (e: RuntimeException) {
                    Log.v("ConferenceActivity", "onBackPressed Exception occurred " + e.message)
                }
            }
            1 -> {
                (captured as ImageDetailViewHolder).event.invoke(ImageDetailEvent.Touch(obj as Boolean))
            }
            else -> {
                (captured as CalendarNotificationSettingEvent).onClickCalendarEnablePush()
            }
        }
        return Unit
    }
}
