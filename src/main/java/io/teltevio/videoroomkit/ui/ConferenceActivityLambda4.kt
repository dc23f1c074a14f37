/*
 * Packs four no-argument actions into one Function0 chosen by variant. Variants 0 to 2 return
 * Unit, while the code after the when builds and returns a new user-list tab adapter.
 */
package io.teltevio.videoroomkit.ui

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.ui.setting.alarm.CalendarNotificationSettingEvent
import com.jalroro.kakaowork.ui.user.list.SpaceUserListActivity
import kotlinx.coroutines.flow.asStateFlow

// Shared lambda body; variant picks which captured action runs.
@Suppress("UNCHECKED_CAST")
class ConferenceActivityLambda4(private val captured: Any?, private val variant: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val conferenceActivity = captured as ConferenceActivity
                val remoteAudioEnabled = conferenceActivity.binder?.service?.remoteAudioEnabled
                // Turn remote audio on only if it is off and no call is in progress.
                if (remoteAudioEnabled != null && !remoteAudioEnabled.value) {
                    // The service is read again from the binder here, so if it is null at this
                    // point the change is skipped.
                    val callService = conferenceActivity.binder?.service
                    // asStateFlow gives a read-only view of the mutable flow; only its current
                    // value is read.
                    if (callService != null && callService.isCallIdle.asStateFlow().value) {
                        val binder = conferenceActivity.binder
                        binder?.service?.remoteAudioEnableViaIntention = true
                        binder?.service?.setRemoteAudioEnabled(true, true)
                    }
                }
                return Unit
            }
            1 -> {
                (captured as MutableState<Boolean>).value = false
                return Unit
            }
            2 -> {
                (captured as CalendarNotificationSettingEvent).backPressed()
                return Unit
            }
        }
        // Variants 0 to 2 return early, so variant 3 and any other value reach this cast.
        val activity = captured as SpaceUserListActivity
        // Returns a newly built inner-class adapter instead of Unit.
        return activity.AllUsersTabAdapter(activity)
    }
}
