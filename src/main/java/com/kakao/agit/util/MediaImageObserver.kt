package com.kakao.agit.util

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import com.kakao.agit.application.Agit

/**
 * The observers of the phone's images (external and internal media store) while the workboard runs; no screen of
 * the workboard listens to their changes. Agit.init registers them (counted), Agit.terminate posts a StopTask that
 * unregisters them if no init came since.
 */
class MediaImageObserver private constructor() {
    val handler = Handler(Looper.getMainLooper())
    var projection: Array<String> = emptyArray()
    var startCount = 0
    var stopTask: StopTask? = null
    var externalObserver: ContentObserver? = null
    var internalObserver: ContentObserver? = null

    inner class ExternalContentObserver : ContentObserver(handler)

    inner class InternalContentObserver : ContentObserver(handler)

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
