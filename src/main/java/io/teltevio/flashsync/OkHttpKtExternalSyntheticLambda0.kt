/*
 * Dispatches one no-argument function on classId. Value 0 reads the next part of a multipart
 * reader, 1 returns a download action's activity, and any other value triggers back navigation.
 * The multipart path changes the reader's own state. It advances the shared source past the
 * previous part and its boundary, then counts the new part and installs it as the current one, so
 * parts must be read one at a time and in order.
 */
package io.teltevio.flashsync

import com.jalroro.kakaowork.ui.conversation.FileDownloadAction
import com.jalroro.kakaowork.ui.main.me.MyTabFragment
import java.net.ProtocolException
import okhttp3.Headers
import okhttp3.MultipartReader
import okhttp3.internal.http1.HeadersReader
import okio.buffer

/** Shared lambda; [classId] selects which body runs against [target]. */
class OkHttpKtExternalSyntheticLambda0(
    @JvmField val target: Any?,
    @JvmField val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            // The target must have the type that classId expects, or the cast throws
            // ClassCastException.
            0 -> readNextPart(target as MultipartReader)
            1 -> (target as FileDownloadAction).activity
            else -> {
                (target as MyTabFragment).requireActivity().onBackPressed()
                Unit
            }
        }
    }

    private fun readNextPart(multipartReader: MultipartReader): MultipartReader.Part? {
        check(!multipartReader.closed) { "closed" }
        if (multipartReader.noMoreParts) {
            return null
        }
        val partCount = multipartReader.partCount
        val source = multipartReader.source
        // Only the first part may begin directly with the dash-dash boundary, because later parts
        // follow a CRLF.
        if (partCount == 0 && source.rangeEquals(0L, multipartReader.dashDashBoundary)) {
            // The body starts directly with the first boundary.
            source.skip(multipartReader.dashDashBoundary.size.toLong())
        } else {
            // Discard what is left of the current part, then its closing boundary.
            while (true) {
                // Skips the current part's unread bytes in chunks of at most 8192 until none
                // remain.
                val remaining = multipartReader.currentPartBytesRemaining(8192L)
                if (remaining == 0L) {
                    break
                }
                source.skip(remaining)
            }
            source.skip(multipartReader.crlfDashDashBoundary.size.toLong())
        }
        var whitespace = false
        afterBoundary@ while (true) {
            // Index 0 ends the boundary line and 1 is the closing dashes. Index 2 or 3 is
            // whitespace that is allowed before the line ends.
            when (source.select(MultipartReader.afterBoundaryOptions)) {
                -1 -> throw ProtocolException("unexpected characters after boundary")
                0 -> break@afterBoundary
                1 -> {
                    // Whitespace before the closing dashes is rejected.
                    if (whitespace) {
                        throw ProtocolException("unexpected characters after boundary")
                    }
                    if (multipartReader.partCount == 0) {
                        throw ProtocolException("expected at least 1 part")
                    }
                    multipartReader.noMoreParts = true
                    return null
                }
                2, 3 -> whitespace = true
            }
        }
        multipartReader.partCount++
        val headers: Headers = HeadersReader(source).readHeaders()
        val partSource = multipartReader.PartSource()
        multipartReader.currentPart = partSource
        return MultipartReader.Part(headers, partSource.buffer())
    }
}
