/*
 * Under Robolectric, writes a file into the app's files directory and copies its file uri into the
 * cache twice with `copyToCache`. The test then checks that the first copy keeps its name and
 * content, lives under the cache directory, and is a different uri from the second copy.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.attachment

import android.content.Context
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** A picked file is copied into the cache under its own name before upload, and read back as a plain file. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class UriInfoReaderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun copyKeepsNameAndContentAndEachCopyIsApart() {
        // The space in the name checks that the copy's file name is kept as given rather than
        // altered.
        val source = File(context.filesDir, "report 1.txt").apply { writeText("quarterly") }
        val first = Uri.fromFile(source).copyToCache(context)
        val second = Uri.fromFile(source).copyToCache(context)

        // The returned uri's path is used directly as a file path, so the copy must come back as a
        // file uri.
        val copied = File(first.path!!)
        assertEquals("report 1.txt", copied.name)
        assertEquals("quarterly", copied.readText())
        assertTrue(copied.path.startsWith(context.cacheDir.path))
        // Copying the same source twice gives two different uris.
        assertNotEquals(first, second)
    }
}
