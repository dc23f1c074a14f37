/*
 * Captures a range of chat messages as images and hands them to ShareActivity. It reads the
 * selected range from the message view model, turns it into list positions and counts pages, then
 * renders with capture mode paused. ConversationActivityCaptureUris turns each set of emitted file
 * paths into content URIs and stores them in a shared holder that this method reads once the flow
 * completes. On any failure it dismisses loading, stops the capture, shows an error toast and
 * launches no share.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.Intent
import android.net.Uri

import com.jalroro.kakaowork.internal.colorRes
import com.jalroro.kakaowork.internal.dismissLoading
import com.jalroro.kakaowork.internal.showLoading
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.internal.ImageUtils
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.adapter.findCaptureIndex
import com.jalroro.kakaowork.ui.conversation.message.forward.ShareActivity
import com.jalroro.kakaowork.R

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

import timber.log.Timber

internal class ConversationActivityCapture(private val activity: ConversationActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val messageViewModel = activity.messageViewModel
        // With no selections, both bounds fall back to 0, so endIndex equals startIndex.
        val minIndex = messageViewModel.captureSelections.value?.minIndex ?: 0
        val maxIndex = messageViewModel.captureSelections.value?.maxIndex ?: 0
        val startCaptureItem = messageViewModel.startCaptureItem
        val captureMessageEntry = messageViewModel.captureMessageEntry
        // startCaptureItem must be set before invoke. The !! runs outside the try below, so its
        // exception is not caught there.
        val startIndex =
            findCaptureIndex(captureMessageEntry, startCaptureItem!!) + minIndex - 100000
        // The range keeps the selection's width. For example, minIndex 3 and maxIndex 7 give
        // endIndex = startIndex + 4.
        val endIndex = maxIndex + startIndex - minIndex
        val page = ImageUtils.getCapturePageCount(
            activity.binding.rv,
            startIndex,
            endIndex,
            activity.adapter.captureHolderMap,
            captureMessageEntry
        )

        // A mutable holder lets the collector publish its URIs to this method after collectLatest
        // returns.
        val captureUris = Ref.ObjectRef<List<Uri>>()
        captureUris.element = emptyList()

        try {
            activity.showLoading()
            activity.messageViewModel._isCaptureMode.value = CaptureMode.PAUSE
            val rv = activity.binding.rv
            // first() suspends until bgColor emits.
            val colorRes = activity.conversationViewModel.bgColor.first().colorRes()
            ImageUtils.capture(
                rv,
                colorRes,
                startIndex,
                endIndex,
                activity.tempOrRealConvoId,
                activity.adapter.captureHolderMap,
                captureMessageEntry,
                activity.watermark,
                page
            ).collectLatest(ConversationActivityCaptureUris(activity, captureUris))
        } catch (t: Throwable) {
            Timber.e(t)
            activity.dismissLoading()
            activity.messageViewModel.stopCapture()
            activity.showToast(activity.getString(R.string.error_common))
            // Returning here skips the share launch.
            return
        }
        activity.dismissLoading()
        activity.captureForwardLauncher.launch(
            Intent(activity, ShareActivity::class.java).apply {
                action = Intent.ACTION_SEND_MULTIPLE
                // The URIs are sent in reverse capture order. putExtra needs an ArrayList, not a
                // List.
                putExtra(Intent.EXTRA_STREAM, ArrayList(captureUris.element.reversed()))
                putExtra("isCaptureCacheFile", true)
                putExtra("isCaptureShare", true)
                type = "image/*"
            }
        )
    }

}
