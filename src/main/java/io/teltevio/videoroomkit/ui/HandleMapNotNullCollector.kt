/*
 * Sorts each incoming Affair. Some are handled on the spot against the activity and end with no
 * output. The rest are merged into a shared buffer, and that buffer is passed downstream. A
 * kick-out of the local user shows a toast, may report an early exit, and stops the conference
 * service.
 */
package io.teltevio.videoroomkit.ui

import android.widget.Toast
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.service.Affair
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.tracker.sendExitIn3m
import java.util.LinkedList
import kotlinx.coroutines.flow.FlowCollector

internal class HandleMapNotNullCollector(
    private val collector: FlowCollector<LinkedList<Affair>>,
    private val activity: ConferenceActivity,
    private val buffer: LinkedList<Affair>
) : FlowCollector<Affair> {
    override suspend fun emit(value: Affair) {
        with(activity) {
            collector.emit(
                when {
                    // Returning from emit here sends nothing downstream.
                    value is ConferenceActivity.ParticipantsShown -> {
                        return
                    }
                    // A new wait is folded into the current waiting snackbar when the snackbar is
                    // showing or the wait was not added. Otherwise it falls through to the buffer.
                    value is Affair.Wait
                            && value.isNew
                            && (waitingSnackBar?.snackbar?.isShown == true
                            || !value.added)
                    -> {
                        waitingSnackBar?.run { setWith(this, value) }
                        return
                    }
                    value is Affair.KickOut
                            && value.isMe
                    -> {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.videoroomkit_kick_out_conference),
                            Toast.LENGTH_SHORT
                        ).show()

                        // The exit event is sent only when the conference timestamp is below 3. A
                        // null binder, service or value skips it.
                        binder?.service?.conferenceTimeStamp?.value?.let {
                            if (it < 3) {
                                sendExitIn3m(
                                    "sent_out_in_3m",
                                    binder?.service?.room?.localParticipant?.id,
                                    VideoRoomKit.meetingId
                                )
                            }
                        }

                        ConferenceService.stop(activity)
                        return
                    }
                    else -> {
                        // 같은 종류의 Affair가 버퍼에 있으면 병합하고, 없으면 추가한다.
                        buffer.find { it::class.java == value::class.java }
                            ?.merge(value)
                            ?: buffer.add(value)
                        // The same buffer instance is emitted every time, so a consumer that
                        // removes items from it also empties it for later emits.
                        buffer
                    }
                }
            )
        }
    }
}
