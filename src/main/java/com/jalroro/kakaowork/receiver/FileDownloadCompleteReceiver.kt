/*
 * Handles download-complete broadcasts by reading the download ID and querying DownloadManager for
 * that download's status. It shows a success toast, an insufficient-space toast, or a generic
 * failure toast. The success toast is skipped while ImageDetailActivity is on top. Afterwards, the
 * matching entry in fileDownloader's downloadUrlMap is reported through ip and then removed.
 */
package com.jalroro.kakaowork.receiver

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.application.ActivityTracker
import com.jalroro.kakaowork.internal.ip
import com.jalroro.kakaowork.ui.conversation.FileDownloader
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.jalroro.kakaowork.common.util.showToast

@AndroidEntryPoint
class FileDownloadCompleteReceiver : Hilt_FileDownloadCompleteReceiver() {

    @Inject
    lateinit var fileDownloader: FileDownloader

    @Inject
    lateinit var activityTracker: ActivityTracker

    override fun onReceive(context: Context, intent: Intent) {
        // The generated Hilt base class performs field injection in this call, so it must run
        // before fileDownloader or activityTracker is touched.
        super.onReceive(context, intent)

        // A missing extra yields 0, which is then used as the query filter ID.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // This is null when nothing is tracked; contains then returns false, so the success toast
        // is shown.
        val activityName = activityTracker.topActivity?.javaClass?.simpleName
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val cursor = downloadManager.query(query)

        // An empty cursor shows no toast, but the map cleanup below still runs.
        if (cursor.moveToFirst()) {
            val downloadStatus: Int = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))

            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                // The image viewer shows its own feedback, so skip the toast there
                if (!listOf<String>(
                        "ImageDetailActivity"
                    ).contains(activityName)
                ) {
                    context.showToast(R.string.toast_download_success, Toast.LENGTH_SHORT)
                }
            } else {
                // Only ERROR_INSUFFICIENT_SPACE gets its own message, and every other reason shows
                // the generic failure toast.
                val reason: Int = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))

                if (reason == DownloadManager.ERROR_INSUFFICIENT_SPACE) {
                    context.showToast(R.string.alert_msg_not_enough_free_space, Toast.LENGTH_SHORT)
                } else {
                    context.showToast(R.string.toast_download_fail, Toast.LENGTH_SHORT)
                }
            }
        }
        cursor.close()

        fileDownloader.downloadUrlMap.values.find { downloadToken -> downloadToken.downloadId == downloadId }?.messageId?.let { ip(it, "첨부파일 다운로드") }
        // Every entry with this download ID is removed, after the lookup above has already read
        // its message ID.
        fileDownloader.downloadUrlMap.values.removeIf { it.downloadId == downloadId }
    }
}
