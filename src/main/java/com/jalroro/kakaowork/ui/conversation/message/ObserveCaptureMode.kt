/*
 * Reacts to each capture-mode change by reconfiguring the message list and toolbar. START dims the
 * list, closes the keyboard and emoticon panel, drops bottom padding and locks orientation. STOP
 * cancels pending capture image jobs, clears cached holders and unlocks orientation. Every mode
 * rebinds rows and resets the navigation icon and click action.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.pm.ActivityInfo
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.collectLatest
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.ImageUtils
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.widget.recyclerview.decoration.BottomDimSpaceDecoration

internal suspend fun ConversationActivity.observeCaptureMode() {
    // Kept across emissions so the previous decoration is removed before a new one is added;
    // otherwise dim decorations would stack.
    var currentDecoration: BottomDimSpaceDecoration? = null
    messageViewModel
        .isCaptureMode
        .collectLatest { mode ->
            adapter.captureMode = mode != CaptureMode.STOP
            // The captureMode flag changes how every row binds, so the whole list is rebound
            // rather than single items.
            adapter.notifyDataSetChanged()

            currentDecoration?.let(binding.rv::removeItemDecoration)
            currentDecoration = null

            if (mode == CaptureMode.START) {
                currentDecoration = BottomDimSpaceDecoration(mode)
                binding.rv.addItemDecoration(currentDecoration!!)

                sendViewModel.currentEmoticon = null
                sendViewModel.setKeyboardMode(SendViewModel.KeyboardMode.Closed)
                binding.rv.clipToPadding = true
                binding.rv.setPadding(0, 0, 0, 0)

                // Orientation stays locked until STOP; a mode that is neither START nor STOP
                // leaves the lock in place.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

            } else {
                binding.rv.clipToPadding = false
                binding.rv.setPadding(
                    0,
                    0,
                    0,
                    resources.getDimensionPixelSize(R.dimen.message_vertical_margin_long),
                )
                // Jobs are cancelled before the list is cleared so running captures do not keep
                // writing to holders that are being dropped.
                if (mode == CaptureMode.STOP) {
                    ImageUtils.captureJobList.forEach { job ->
                        job.cancel()
                    }
                    adapter.captureHolderMap.clear()
                    ImageUtils.captureJobList.clear()

                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                }
            }
            binding.toolbar.apply {
                setNavigationIcon(
                    ContextCompat.getDrawable(
                        this@observeCaptureMode,
                        if (mode == CaptureMode.STOP) R.drawable.ic_sub_back else R.drawable.ic_sub_close
                    )
                )

                // The listener captures this emission's mode and is replaced on every change: in
                // STOP the back icon closes the screen, otherwise the close icon ends capture.
                setNavigationOnClickListener {
                    if (mode == CaptureMode.STOP) {
                        finish()
                    } else {
                        messageViewModel.stopCapture()
                    }
                }
            }
        }
}
