/*
 * Drives a share intent carrying two PNG files into WriteActivity and checks the upload traffic
 * that follows. A local HTTP server answers every request with an empty JSON object, which lets
 * sign-in and board loading run, and the activity is built only once ServiceLocator.initialize has
 * finished. nextStart polls the recorded service starts until each file's start appears, and
 * report plays the service's broadcasts back through the main looper. The test then checks the
 * attachments' stash ids and upload state, removes one attachment and expects a shut-down start
 * for it.
 */
package com.kakao.agit.activity.write

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import com.kakao.agit.Constants
import com.kakao.agit.application.Agit
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.file.MediaStoreFile
import com.kakao.agit.model.file.MediaStoreFiles
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import java.io.File
import java.net.InetSocketAddress

/**
 * A post's attached files upload to its board: each is handed to UploadService once its path is found, the service's
 * reports reach the file by its uniq_id (a complete one takes its stash id), and one removed while uploading is cancelled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WriteUploadTest {
    @Test
    fun sharedFilesUploadTakeTheirStashIdAndARemovedUploadIsCancelled() {
        val app = RuntimeEnvironment.getApplication()
        Agit.globalApplicationContext = app
        // the workboard's server, signed in: it answers every call (the hand-over, the board's templates) with none
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The headers announce a 2-byte body, the length of {}; port 0 above lets the system
            // pick a free port, which is read back for the base URL.
            createContext("/") { it.sendResponseHeaders(200, 2); it.responseBody.use { body -> body.write("{}".toByteArray()) } }
            start()
        }
        Constants.baseUrl = "http://127.0.0.1:${server.address.port}/"
        ServiceLocator.handoverCodeProvider = { "code" }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        runBlocking { ServiceLocator.initialize() }
        // Each file holds a single byte so it exists on disk when its path is looked up; the list
        // order decides which item is first and which is second below.
        val files = listOf("a.png", "b.png").map { name ->
            MediaStoreFile(Uri.fromFile(File(app.filesDir, name).apply { writeBytes(byteArrayOf(1)) }), "image/png")
        }
        val activity = Robolectric.buildActivity(WriteActivity::class.java, Intent(Intent.ACTION_SEND)
            .putExtra("group_id", 7L)
            .putParcelableArrayListExtra(MediaStoreFiles::class.java.simpleName, ArrayList(files))).setup().get()
        // The uniq ids compared below are read from these two attachment objects.
        val (first, second) = activity.attachments.items

        // Two starts are expected, one per file, in no fixed order, which is why the uniq ids are
        // compared as a set.
        val starts = (1..2).map { nextStart() }
        assertEquals(listOf("UploadService.ACTION_START"), starts.map { it.action }.distinct())
        assertEquals(listOf(7L, 7L), starts.map { it.getLongExtra("group_id", 0L) })
        assertEquals(setOf(first.uniqId, second.uniqId),
            starts.map { it.getParcelableExtra<MediaStoreFile>(MediaStoreFile::class.java.name)!!.uniqId }.toSet())

        // The COMPLETE report with file_id 42 is what puts 42 into stashIds, while the second
        // file's UPLOADING report at 50 percent must keep it out of that list.
        report(Intent("UploadService.ACTION").putExtra("uniq_id", first.uniqId).putExtra("file_id", 42L)
            .putExtra("state", MediaStoreFile.UploadState.COMPLETE))
        report(Intent("UploadService.ACTION").putExtra("uniq_id", second.uniqId).putExtra("progress", 50)
            .putExtra("state", MediaStoreFile.UploadState.UPLOADING))
        assertEquals(listOf(42L), activity.attachments.stashIds)
        assertEquals(MediaStoreFile.UploadState.UPLOADING, second.getCurrentUploadState())

        // Removing the second file, at position 1, while it is still uploading must start the
        // service once more with a shut-down action for its uniq id.
        activity.onAttachmentRemoved(second.uniqId, 1)
        val shutDown = nextStart()
        assertEquals("UploadService.ACTION_SHUT_DOWN", shutDown.action)
        assertEquals(second.uniqId, shutDown.getStringExtra("uniq_id"))
        server.stop(0)
    }

    private fun report(intent: Intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent)
        // Idling the main looper delivers the broadcast to its registered receivers before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next service start, once the file's path has been found on the io thread. */
    private fun nextStart(): Intent {
        // Up to 100 rounds 50 ms apart, about five seconds in all; each round first drains the
        // main looper so work posted back from the other thread can start the service.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedService takes the oldest recorded start off the list, so successive calls
            // return successive starts.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no service started")
    }
}
