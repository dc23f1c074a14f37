/*
 * Passes WebView download requests to NeroWebView.startDownload, either at once or by handing the
 * launcher a GrantedDownloadStart that runs later. Without a launcher, the user sees only a
 * generic error toast.
 */
package com.jalroro.kakaowork.ui.web

import android.content.Context
import android.os.Build
import android.webkit.DownloadListener
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.jalroro.kakaowork.R

// Starts a download directly on API 29+, otherwise asks for permission through the launcher first.
class WebDownloadListener(
    val view: NeroWebView,
    val context: Context,
    val toastContext: Context
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A null url, contentDisposition or mimeType throws NullPointerException here.
            view.startDownload(context, url!!, contentDisposition!!, mimeType!!)
        } else {
            val requestDownloadLauncher: ActivityResultLauncher<Function0<Unit>>? = view.requestDownloadLauncher
            if (requestDownloadLauncher != null) {
                // Nulls are not checked yet; the same non-null assertions run only when the lambda
                // is invoked.
                requestDownloadLauncher.launch(
                    GrantedDownloadStart(view, context, url, contentDisposition, mimeType)
                )
            } else {
                Toast.makeText(toastContext, R.string.error_unknown, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
