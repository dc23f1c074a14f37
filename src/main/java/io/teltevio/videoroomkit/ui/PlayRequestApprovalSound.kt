/*
 * Plays the RequestAproval sound with the activity's application context.
 */
package io.teltevio.videoroomkit.ui

import com.jalroro.kakaowork.ui.voice.Sounds
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.playRequestApprovalSound(
    activity: ConferenceActivity
) {
    Sounds.RequestAproval.play(activity.applicationContext)
}
