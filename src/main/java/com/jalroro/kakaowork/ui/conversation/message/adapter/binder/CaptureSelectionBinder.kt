/*
 * Shows a capture-selection overlay over one message row and keeps it in step with two flows from
 * the item's capture helper. The first coroutine watches capture mode: it shows a dimmed,
 * clickable selector only while the mode is START. The second coroutine watches selection info: it
 * clears the dim and draws dotted edges when this row's index is among the captured items. Both
 * jobs are added to ImageUtils.captureJobList.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import androidx.core.view.isVisible
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.ImageUtils
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureAble
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageEntry
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.widget.DottedBorderView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class CaptureSelectionBinder(
    val selector: DottedBorderView,
    val messageItemListener: MessageItemListener,
) {

    fun bind(item: MessageEntry, scope: CoroutineScope) {
        // Entries that are not CaptureAble start no jobs and leave the selector as it was.
        if (item is CaptureAble) {
            val helper = item.captureHelper()
            scope.launch {
                helper.isCaptureMode().collect { captureMode ->
                    selector.isVisible = captureMode == CaptureMode.START
                    if (captureMode == CaptureMode.START) {

                        selector.setBackgroundResource(R.color.capture_dim_background)
                        selector.setOnClickListener {
                            messageItemListener.onCreateShareLimitDialog()
                            helper.indexRange(item)
                        }
                    } else {
                        // Any mode other than START drops the click handler, so a hidden selector
                        // cannot trigger the dialog.
                        selector.setOnClickListener(null)
                    }
                }
            }.also { ImageUtils.captureJobList.add(it) }

            // The index returned with the flow is this row's own position, compared below against
            // captureItems, maxIndex and minIndex.
            val (selectionFlow, index) = helper.getSelections(item)

            scope.launch {
                selectionFlow.filterNotNull().collect { info ->
                    val selected = info.captureItems.contains(index)
                    selector.setVisibleDottedSide(selected)
                    selector.setBackgroundResource(
                        if (selected) {
                            R.color.transparent
                        } else R.color.capture_dim_background
                    )
                    // Only the selected row at maxIndex gets a top edge, and only the one at
                    // minIndex gets a bottom edge. For example, with captured {3,4,5}, row 5 gets
                    // top and sides, row 3 gets bottom and sides, and row 4 gets sides only.
                    selector.setVisibleDottedTop(selected && info.maxIndex == index)
                    selector.setVisibleDottedBottom(selected && info.minIndex == index)
                    messageItemListener.onCreateShareLimitDialog()
                }
            }.also { ImageUtils.captureJobList.add(it) }
        }
    }
}
