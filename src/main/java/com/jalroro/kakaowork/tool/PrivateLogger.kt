/*
 * Keeps a private on-device log. At construction it opens a rotating file handler under the app
 * data directory, attaches it to a named Logger and stores that Logger in KepTree.logger. It then
 * plants KepTree in Timber when the emitted value is true and uproots it when false. compressLog
 * later zips the files that handler wrote into the cache directory and returns a Uri for the zip.
 */
package com.jalroro.kakaowork.tool

import android.content.Context
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.jalroro.kakaowork.common.util.toContentUri
import com.jalroro.kakaowork.domain.repository.AccountRepository
import android.net.Uri
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import java.io.File
import java.util.logging.FileHandler
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

internal class PrivateLogger(
    private val context: Context,
    private val accountRepository: AccountRepository,
) {
    private val directory = File(context.dataDir, "file-logs")

    init {
        // Sets up the rotating file log once, then plants or uproots KepTree
        flowOf(false)
            .onStart {
                // onStart finishes before the value is emitted, so setup comes before the plant or
                // uproot step; it runs on the IO dispatcher because it touches the disk.
                withContext(Dispatchers.IO) {
                    // A failure is sent to Crashlytics rather than thrown; logger is assigned
                    // last, so it keeps its old value.
                    runCatching {
                        directory.mkdirs()
                        val l = Logger.getLogger("kep-private-log")
                        val logFilePattern = directory.absolutePath + File.separator + "kep-private-log-%g.log"
                        // Rotates over 5 files of 5 * 1024 * 1024 = 5,242,880 bytes each, with %g
                        // as 0 to 4; true appends across restarts.
                        val h = FileHandler(logFilePattern, 5 * 1024 * 1024, 5, true)
                        h.formatter = FileLogFormatter()
                        h.level = KepTree.LOGGER_LEVEL
                        l.addHandler(h)
                        l.setLevel(KepTree.LOGGER_LEVEL)
                        // Records go only to this file handler, not to parent handlers.
                        l.useParentHandlers = false

                        KepTree.logger = l
                    }.exceptionOrNull()
                        ?.let(Firebase.crashlytics::recordException)
                }
            }
            .distinctUntilChanged()
            .onEach { logOn ->
                val contains = Timber.forest().contains(KepTree)
                // Checking the forest first matters because Timber.uproot throws for a tree that
                // is not planted.
                when {
                    logOn && !contains -> Timber.plant(KepTree)
                    !logOn && contains -> Timber.uproot(KepTree)
                }
            }
            .launchIn(MainScope())
    }

    /** Zips the log files into one cache file for sharing; null when there is no log to send. */
    suspend fun compressLog(): Uri? = withContext(Dispatchers.IO) {
        // A missing directory gives null, which becomes an empty list.
        val files = directory.listFiles()?.filter { it.isFile }.orEmpty()
        if (files.isEmpty()) return@withContext null
        // The fixed name means each call overwrites the previous zip.
        val zip = File(context.cacheDir, "kep-private-log.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            files.forEach { file ->
                out.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        zip.toContentUri(context)
    }
}
