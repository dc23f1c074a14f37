package io.teltevio.videoroomkit.service

import android.app.Activity
import android.content.Context

/** Lambda bodies shared by several callers; [classId] picks the one run on [target]. */
class ConferenceServiceLambda14(val target: Context?, val classId: Int) : () -> Any? {

    /**
     * Every classId other than 0 finishes the target as an Activity.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> {
            val conference = target as ConferenceService
            WaitingChannel(
                flashSync = conference.flashSync,
                isSameSpace = conference.isSameSpace(),
                scope = conference.scope,
                service = conference
            )
        }
        else -> (target as Activity).finish()
    }
}
