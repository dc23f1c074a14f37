/*
 * Checks that BackgroundDetector.onForeground starts false even when a worker thread reads it
 * first, then tracks the process lifecycle's resume and pause.
 */
package com.jalroro.kakaowork.data

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's foreground flag follows the process lifecycle, whichever thread touches it first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackgroundDetectorTest {
    @Test
    fun firstUseFromABackgroundThreadRegistersOnTheMainThreadAndFollowsResumeAndPause() {
        var failure: Throwable? = null
        // The assertion runs on the worker thread, so its failure is caught and checked on the
        // test thread; otherwise a failure there would not fail the test.
        thread { failure = runCatching { assertFalse(BackgroundDetector.onForeground.value) }.exceptionOrNull() }.join()
        assertEquals(null, failure)

        // Runs whatever the first use posted to the main looper before any lifecycle event is
        // sent.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast lets the test drive process lifecycle events directly.
        val lifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        assertTrue(BackgroundDetector.onForeground.value)
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        assertFalse(BackgroundDetector.onForeground.value)
    }
}
