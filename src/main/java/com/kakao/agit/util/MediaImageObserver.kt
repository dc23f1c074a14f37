package com.kakao.agit.util

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.kakao.agit.application.Agit
import io.reactivex.subjects.PublishSubject

/**
 * Watches the phone's images (external and internal media store) while the workboard runs: each change is
 * published on `changes` with the image's row read with `projection`. Agit.init starts it (counted), Agit.terminate
 * posts a StopTask that unregisters the observers if no init came since.
 */
class MediaImageObserver private constructor() {
    val handler = Handler(Looper.getMainLooper())
    var projection: Array<String> = emptyArray()
    var startCount = 0
    var stopTask: StopTask? = null
    var externalObserver: ContentObserver? = null
    var internalObserver: ContentObserver? = null

    /** The newest image's columns (by `projection`) after each change. */
    val changes: PublishSubject<Map<String, String?>> = PublishSubject.create()

    private fun publishLatest(uri: Uri) {
        runCatching {
            Agit.globalApplicationContext.contentResolver.query(uri, projection, null, null, "date_added DESC")?.use {
                if (it.moveToFirst()) {
                    changes.onNext(projection.indices.associate { i -> projection[i] to it.getString(i) })
                }
            }
        }
    }

    inner class ExternalContentObserver : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            publishLatest(uri ?: android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }
    }

    inner class InternalContentObserver : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            publishLatest(uri ?: android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI)
        }
    }

    /** Stops the observers unless init() ran again after the terminate() that posted it. */
    inner class StopTask : Runnable {
        var requestCount = 0

        override fun run() {
            if (requestCount != startCount) return
            val resolver = Agit.globalApplicationContext.contentResolver
            externalObserver?.let { resolver.unregisterContentObserver(it) }
            internalObserver?.let { resolver.unregisterContentObserver(it) }
            externalObserver = null
            internalObserver = null
        }
    }

    companion object {
        private val single by lazy { MediaImageObserver() }

        @JvmStatic
        fun getInstance(): MediaImageObserver = single
    }
}
