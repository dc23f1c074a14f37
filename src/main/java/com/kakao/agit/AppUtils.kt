package com.kakao.agit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.CalendarContract
import com.jalroro.kakaowork.ui.mediapicker.ImageCropActivity
import com.kakao.agit.application.Agit
import com.kakao.agit.memory.MemoryCache
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * Helpers shared by the workboard's screens, models and view models.
 */
object AppUtils {
    /** A stream's error that the screen does not show is logged. */
    @JvmStatic
    fun handleThrowable(throwable: Throwable?) {
        AppLog.logError(throwable)
    }

    /** True for null and for the empty text. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** Opens the phone's calendar on a new event with these times (milliseconds), notes and reminder (minutes). */
    @JvmStatic
    fun addCalendarEvent(context: Context, title: String?, begin: Long, end: Long, description: String?,
                         location: String?, remindMinutes: Int, allDay: Boolean) {
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, allDay)
            .putExtra(CalendarContract.Events.HAS_ALARM, remindMinutes > 0)
        context.startActivity(intent)
    }

    /** The bitmap kept under [key] in the named memory cache, if any. */
    @JvmStatic
    fun getCachedBitmap(key: String?, cacheName: String): Bitmap? = key?.let { MemoryCache.Holder.INSTANCE.get(cacheName).get(it) }

    @JvmStatic
    fun cacheBitmap(bitmap: Bitmap?, key: String?, cacheName: String) {
        if (bitmap != null && key != null) MemoryCache.Holder.INSTANCE.get(cacheName).put(key, bitmap)
    }

    @JvmStatic
    fun clearCache(cacheName: String) {
        MemoryCache.Holder.INSTANCE.get(cacheName).evictAll()
    }

    /**
     * The phone's crop screen on the picture at [source]. It starts free (its own default, as [mode] asks) and keeps
     * the crop as the edit of that uri, its "uri" result; the caller writes it to [output]. [forProfileImage]: the
     * crop screen has no profile mode of its own.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun createCropIntent(context: Context, source: Uri, output: Uri, mode: ImageCropActivity.CropType, forProfileImage: Boolean): Intent =
        Intent(context, ImageCropActivity::class.java).putExtra("uri", source.toString())

    /** A fixed pool of [threads] threads made by [factory]. */
    @JvmStatic
    fun createExecutor(threads: Int, factory: ThreadFactory): ExecutorService = Executors.newFixedThreadPool(threads, factory)

    /** A link without a host (a path on the workboard's server) is read from that server. */
    @JvmStatic
    fun shouldRewriteUrl(url: String?): Boolean = url != null && url.startsWith("/") && !url.startsWith("//")

    @JvmStatic
    fun rewriteUrl(url: String): String = Agit.baseUrl().trimEnd('/') + url
    /** A list's search row: the binding's view as the list's first adapter. */
    @JvmStatic
    fun searchAdapter(binding: androidx.viewbinding.ViewBinding) =
        com.kakao.agit.adapter.EmptyViewAdapter(binding.root)

    /** Runs [action] each time the list is scrolled to its end. */
    @JvmStatic
    fun setRefreshAction(recyclerView: androidx.recyclerview.widget.RecyclerView, action: () -> Unit) =
        com.kakao.agit.util.RecyclerViewUtils.addOnScrollEndListener(recyclerView, action)

    /** The pass code as it is stored: its SHA-256 digest in hex, never the digits themselves. */
    @JvmStatic
    fun encodePasscode(passcode: String): String =
        java.security.MessageDigest.getInstance("SHA-256").digest(passcode.toByteArray()).joinToString("") { "%02x".format(it) }
}
