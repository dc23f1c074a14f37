/*
 * A Media3 SampleStream with no data: it is always ready, never fails, skips nothing, and marks
 * every read buffer as end of stream.
 */
package io.teltevio.connectlive.jsonrpc

import androidx.media3.common.C
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.source.SampleStream

class EmptySampleStream : SampleStream {
    override fun isReady() = true
    override fun maybeThrowError() {
    }

    override fun readData(formatHolder: FormatHolder, buffer: DecoderInputBuffer, flag: Int): Int {
        buffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM)
        return C.RESULT_BUFFER_READ
    }

    override fun skipData(positionUs: Long): Int {
        return 0
    }
}
