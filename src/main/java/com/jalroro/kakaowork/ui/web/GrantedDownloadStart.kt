package com.jalroro.kakaowork.ui.web

import android.content.Context

// Deferred download start, run once the download request has been granted.
class GrantedDownloadStart(
    val view: NeroWebView,
    val context: Context,
    val url: String?,
    val contentDisposition: String?,
    val mimeType: String?
) : Function0<Unit> {

    override fun invoke() {
        // Nulls are only checked when the launcher calls back, not when the request is queued.
        view.startDownload(context, url!!, contentDisposition!!, mimeType!!)
    }
}
