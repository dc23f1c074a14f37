/*
 * Writes two small PNG pictures to the cache folder, opens ImageEditorActivity on both, selects
 * one filter and confirms; the assertions expect the first page to be the filtered one. Confirming
 * finishes asynchronously, so the test polls until the activity is finishing and then reads the
 * MediaStoreFile array from its result. The first entry must point to a new file whose top-left
 * pixel has equal red and blue, and the second must keep its original path.
 */
package com.kakao.agit.media

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.kakao.tiara.TiaraSettings
import com.kakao.tiara.TiaraTracker
import com.kakao.agit.application.Agit
import com.kakao.agit.model.file.MediaStoreFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The image editor's save rule: a page with a filter is written to a new file with the filter's pixels, a page left as
 * it was keeps its own file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageEditorActivityTest {
    private fun picture(name: String): MediaStoreFile {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, name)
        // An 8 by 6 image in one colour with red 200 and blue 40, so red and blue differ before
        // filtering; equal red and blue afterwards shows that the pixels were changed.
        val bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 40)) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // path is set separately from the Uri, and the test reads it back as each page's original
        // file.
        return MediaStoreFile(1, name, file.length(), Uri.fromFile(file), null, null, "image/png").apply { path = file.path }
    }

    @Test
    fun confirmWritesTheFilteredPageAndKeepsTheUneditedOne() {
        val app = RuntimeEnvironment.getApplication()
        Agit.globalApplicationContext = app
        // The app's analytics, which its start sets up (AnalyticsInitializer); the editor logs its edits there.
        Analytics.tiaraTracker = TiaraTracker.newInstance(app.packageName, TiaraSettings.Builder().build())
        val first = picture("first.png")
        val second = picture("second.png")
        // The paths are captured before the editor runs, so the comparisons below are against the
        // files as first written.
        val firstPath = first.path
        val secondPath = second.path
        val intent = Intent(app, ImageEditorActivity::class.java)
            .putExtra("EXTRA_MEDIA_IMAGES", arrayOf(first, second))
            .putExtra("config_type", 1)
            .putExtra("file_format", 1)
        val activity = Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.onFilterSelected(activity.indexOfFilter("BW02"))
        shadowOf(activity).clickMenuItem(R.id.action_confirm)
        // Up to 50 rounds of 100 ms, about five seconds, each sleeping and then draining the main
        // looper so work posted back to the main thread gets handled; the loop stops early once
        // finish has been called.
        for (i in 0 until 50) {
            if (activity.isFinishing) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = result.getParcelableArrayExtra("EXTRA_MEDIA_IMAGES")!!.map { it as MediaStoreFile }
        assertNotEquals(firstPath, saved[0].path)
        val pixel = BitmapFactory.decodeFile(saved[0].path).getPixel(0, 0)
        assertEquals(Color.red(pixel), Color.blue(pixel))
        assertEquals(secondPath, saved[1].path)
    }
}
