/*
 * One function type holds three unrelated bodies, and the caller fixes classId when it constructs
 * it. Each invoke casts target to the type its body needs, so a wrong target throws
 * ClassCastException.
 */
package io.teltevio.videoroomkit.service

import com.jalroro.kakaowork.ui.thirdpary.RunningMeetingDialogActivity

/** Lambda bodies shared by several callers; [classId] picks the one run on [target]. */
class ConferenceServiceLambda10(val target: Any?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? = when (classId) {
        0 -> {
            val ref = target as ConferenceService
            // Collects the service's seven channels in a fixed order, screen share first and order
            // last.
            listOf<FlashSyncChannel>(
                ref.screenShareChannel,
                ref.chatChannel,
                ref.reactionChannel,
                ref.participantsChannel,
                ref.waitingChannel,
                ref.metaChannel,
                ref.orderChannel,
            )
        }
        1 -> (target as () -> Unit).invoke()
        else -> (target as RunningMeetingDialogActivity).finish()
    }
}
