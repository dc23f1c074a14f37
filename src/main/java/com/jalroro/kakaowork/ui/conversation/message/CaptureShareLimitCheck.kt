/*
 * Shifts the capture selection's index range by an offset from findCaptureIndex. While capture
 * mode is active, it then updates the capture page count and runs the capture helper in a
 * coroutine on the activity's lifecycle scope.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.adapter.findCaptureIndex
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModelCaptureHelper
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class CaptureShareLimitCheck(
    private val activity: ConversationActivity
) : () -> Unit {
    override fun invoke() {
        var minIndex = activity.messageViewModel.captureSelections.value?.minIndex ?: 0
        var maxIndex = activity.messageViewModel.captureSelections.value?.maxIndex ?: 0
        val startCaptureItem = activity.messageViewModel.startCaptureItem
        val captureMessageEntry = activity.messageViewModel.captureMessageEntry

        val diff = minIndex
        // Returns early when no start item is set. Example: a selection of 3..5 with
        // findCaptureIndex giving 100010 yields a minIndex of 13.
        minIndex = findCaptureIndex(captureMessageEntry, startCaptureItem ?: return) + diff - 100000
        // maxIndex moves by the same offset, so 5 becomes 15 and the span of the selection is
        // kept.
        maxIndex += minIndex - diff

        // Indices are computed anyway, but the page count is checked only while capture mode is
        // active; the check shows the dialog only past its limit.
        if (activity.messageViewModel.isCaptureMode.value != CaptureMode.STOP) {
            activity.lifecycleScope.launch {
                activity.updateCapturePageCount(minIndex, maxIndex, captureMessageEntry)
                // The helper runs only after updateCapturePageCount returns within the same
                // coroutine.
                MessageListViewModelCaptureHelper(activity.messageViewModel)()
            }
        }
    }
}
