/*
 * Copies the url's bytes on a new thread into a file of that name in the public downloads folder.
 * Success or failure then reaches the callback on the main thread.
 */
package com.kakao.agit.util

import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.kakao.agit.AppLog
import java.io.File
import java.net.URL

/** Downloads a file into the phone's downloads under its name, off the main thread, then tells [Callback] there. */
object Downloader {

    interface Callback {
        fun onSuccess()
        fun onFailure()
    }

    @JvmStatic
    fun download(url: String?, fileName: String?, callback: Callback) {
        val main = Handler(Looper.getMainLooper())
        // With no url or name it fails at once, with no thread started; the failure is still
        // posted, so the callback runs after download returns.
        if (url.isNullOrEmpty() || fileName.isNullOrEmpty()) {
            main.post { callback.onFailure() }
            return
        }
        Thread {
            val ok = try {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                dir.mkdirs()
                // An existing file of that name is overwritten.
                URL(url).openStream().use { input -> File(dir, fileName).outputStream().use { input.copyTo(it) } }
                true
            } catch (e: Exception) {
                AppLog.logError(e)
                false
            }
            main.post { if (ok) callback.onSuccess() else callback.onFailure() }
        }.start()
    }
}
