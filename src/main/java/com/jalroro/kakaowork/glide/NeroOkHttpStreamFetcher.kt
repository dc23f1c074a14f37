package com.jalroro.kakaowork.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream
import okhttp3.Call
import okhttp3.Response

/**
 * Stream fetcher that fails the load with a 404 when the response body is empty
 * instead of passing the response on to the default fetcher.
 */
class NeroOkHttpStreamFetcher(factory: Call.Factory, url: GlideUrl) : OkHttpStreamFetcher(factory, url) {
    var neroCallback: DataFetcher.DataCallback<in InputStream>? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // The callback is kept so that onResponse can fail the load without going through the
        // default fetcher.
        neroCallback = callback
        super.loadData(priority, callback)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body

        // A missing body or a length of 0 fails the load. A length of -1 (unknown, e.g. chunked)
        // is passed on to the default handling.
        if ((body?.contentLength() ?: 0L) == 0L) {
            response.close()
            neroCallback?.onLoadFailed(HttpException("failed to response - empty content size", 404, null))
            return
        }
        super.onResponse(call, response)
    }
}
