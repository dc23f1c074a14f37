/*
 * Starts file downloads through the system DownloadManager, looks up finished ones, and reports
 * their progress. startDownload cleans up the file name and builds a request with the WebView
 * cookie, plus an Authorization header for hosts that need one. It then enqueues the request and
 * stores the returned id in downloadUrlMap under the url. updateDownloadProgress needs that entry
 * to exist: it polls the DownloadManager row for the id and passes each percent to recordProgress.
 * recordProgress writes into the shared progress map under a lock and publishes a snapshot to
 * progressFlow, which observeDownloadProgress filters by (messageId, url).
 */
package com.jalroro.kakaowork.ui.conversation

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import com.jalroro.kakaowork.common.util.MimeTypeUtil
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.HeaderProvider
import java.io.File
import java.io.IOException
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

class FileDownloader(
    val context: Context,
    val headerProvider: HeaderProvider,
    val endPointProvider: EndPointProvider,
) {

    val downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * Replay 1 with DROP_OLDEST lets a late collector get the latest map at once, and emit never
     * suspends. Each emission is a copy of the map taken while holding its lock.
     */
    val progressFlow = MutableSharedFlow<HashMap<Pair<Long?, String>, Int>>(1, 0, BufferOverflow.DROP_OLDEST)
    /**
     * Latest percent per (messageId, url). It is written only inside recordProgress while holding
     * its own lock, so concurrent polling coroutines never publish a half-updated map.
     */
    val progress = HashMap<Pair<Long?, String>, Int>()
    /**
     * Maps each url to its enqueued id and message. startDownload uses it to skip a url that is
     * already present, and updateDownloadProgress uses it to find the id to poll.
     */
    val downloadUrlMap = linkedMapOf<String, DownloadInfo>()

    fun cancelDownload(url: String) {
        // DownloadManager.remove cancels the download and deletes its row, so a running
        // updateDownloadProgress for this url then finds no row.
        downloadUrlMap[url]?.let { downloadManager.remove(it.downloadId) }
        downloadUrlMap.remove(url)
    }

    @SuppressLint("Range")
    fun getDownloadedFile(url: String): File? {
        return runCatching {
            // Only successful rows are scanned. A row matches when its request URI equals url
            // exactly and the local file still exists, so a finished download whose file was
            // deleted is not returned.
            downloadManager.query(DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)).use { c ->
                while (c?.moveToNext() == true) {
                    val uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI))
                    val file = File(URI(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))))
                    if (url == uri && file.exists()) {
                        return@runCatching file
                    }
                }
            }
            // This returns from getDownloadedFile itself when no row matches. Any exception, such
            // as a bad local URI, is turned into null by getOrNull.
            return null
        }.getOrNull()
    }

    fun startDownload(
        messageId: Long?,
        url: String,
        fileName: String,
        dirType: String = Environment.DIRECTORY_DOWNLOADS,
        observeProgress: Boolean = false,
        scope: CoroutineScope? = null,
    ) {
        // A url already in downloadUrlMap is ignored. Within this class only cancelDownload
        // removes an entry, so a second request for the same url is dropped until that download is
        // cancelled.
        if (downloadUrlMap[url] == null) {
            // 파일명의 점을 정리하고 최대 30자로 자른다. 비어 있으면 현재 시각(초)을 쓴다.
            val name = fileName.substringBeforeLast('.')
            val ext = fileName.substringAfterLast('.', "")
            // Example: "my..report.v2" splits into name "my..report" and ext "v2". Runs of dots
            // collapse to one dot, and dots become underscores, giving "my_report.v2". The
            // extension is not counted in the 30-character limit.
            var sanitizedName = name.replace("\\.{2,}".toRegex(), ".").replace(".", "_")
            if (sanitizedName.isEmpty()) {
                sanitizedName = (System.currentTimeMillis() / 1000).toString()
            } else if (sanitizedName.length > 30) {
                sanitizedName = sanitizedName.substring(0, 30)
            }
            val verifiedFileName = "$sanitizedName.$ext"
            // Example: the path "/KakaoWork/my_report.v2" is placed under dirType, which defaults
            // to the public Downloads directory.
            val path = "${File.separator}KakaoWork${File.separator}$verifiedFileName"
            val mimeType = MimeTypeUtil.getMimeType(context, verifiedFileName)
            val uri = Uri.parse(url)
            val cookie = CookieManager.getInstance().getCookie(url)
            val request = DownloadManager.Request(uri).apply {
                setTitle(fileName)
                setDescription("Downloading Summit")
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The sub-path is read as an encoded URI path: the name is encoded, its separators kept.
                setDestinationInExternalPublicDir(dirType, Uri.encode(path, File.separator))
                setAllowedOverMetered(true)
                setAllowedOverRoaming(true)
                setMimeType(mimeType)
                addRequestHeader("cookie", cookie)
                // The header is added only when the host exists, endPointProvider says it needs
                // auth, and the token is not blank. runBlocking holds the calling thread until
                // authorization returns.
                uri.host?.takeIf { endPointProvider.isNeedAuthHeader(it) }?.let {
                    runBlocking { headerProvider.authorization() }?.takeIf { header -> header.isNotBlank() }
                        ?.let { header -> addRequestHeader("Authorization", header) }
                }
            }
            val downloadId = downloadManager.enqueue(request)
            // The entry is stored right after enqueue, before the polling coroutine starts,
            // because updateDownloadProgress reads it with getValue.
            downloadUrlMap[url] = DownloadInfo(downloadId, messageId)

            // Progress is polled only when it is requested and a scope is given. Otherwise nothing
            // writes to progress for this download.
            if (observeProgress && scope != null) {
                scope.launch(Dispatchers.IO) {
                    // IOException also covers FailedToFileDownloadException.
                    // NoSuchElementException comes from getValue when the url was cancelled first.
                    // Both end the coroutine without rethrowing.
                    try {
                        updateDownloadProgress(messageId, url)
                    } catch (e: IOException) {
                    } catch (e: NoSuchElementException) {
                    }
                }
            }
        }
    }

    /** The progress of one message's url as updateDownloadProgress records it, each change once. */
    fun observeDownloadProgress(messageId: Long?, url: String): Flow<Int> =
        progressFlow.mapNotNull { it[messageId to url] }.distinctUntilChanged()

    // 다운로드가 끝날 때까지 진행률(0~100)을 발행한다. 항목을 찾을 수 없으면 -1을 발행하고 실패로 처리한다.
    @SuppressLint("Range")
    suspend fun updateDownloadProgress(messageId: Long?, url: String) {
        val downloadId = downloadUrlMap.getValue(url).downloadId
        // Each pass queries the row once and records a percent. The loop stops only when it
        // reaches 100 or an exception leaves it.
        do {
            val percent = downloadManager
                .query(DownloadManager.Query().setFilterById(downloadId))
                .use { c ->
                    if (c.moveToFirst()) {
                        when (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                            // Thrown to the caller. Nothing marks a failed status
                            // as -1.
                            DownloadManager.STATUS_FAILED -> throw FailedToFileDownloadException(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)))
                            DownloadManager.STATUS_SUCCESSFUL -> 100
                            else -> {
                                val downloadedBytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                val totalBytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                                // Multiplying before dividing keeps Long precision. For example,
                                // 512 of 2048 bytes gives 512*100/2048 = 25. A total of 0 reports
                                // 0 instead of dividing by zero.
                                if (totalBytes == 0L) 0 else (downloadedBytes * 100 / totalBytes).toInt()
                            }
                        }
                    } else {
                        // No row means the id is gone, for example after cancelDownload. Listeners
                        // see -1 before the exception ends polling.
                        recordProgress(messageId to url, -1)
                        throw FailedToFileDownloadException(DownloadManager.ERROR_UNKNOWN)
                    }
                }
            // The same percent may be recorded on consecutive passes. observeDownloadProgress
            // drops those repeats with distinctUntilChanged.
            recordProgress(messageId to url, percent)
        } while (percent < 100)
    }

    private fun recordProgress(key: Pair<Long?, String>, value: Int) {
        synchronized(progress) {
            progress[key] = value
            progressFlow.tryEmit(HashMap(progress))
        }
    }

    /**
     * reason is the row's COLUMN_REASON, or ERROR_UNKNOWN when the row is missing. Because this is
     * an IOException, startDownload's catch handles it.
     */
    class FailedToFileDownloadException(reason: Int) : IOException("failed to download file reason($reason)")
}
