/*
 * Loads emoticon images and sounds for views and keeps the per-view request keys. Each load
 * records the view's key, draws a placeholder, then does its file or network work off the main
 * thread and returns to the main thread to draw. Every network fetch goes through downloadFile,
 * which reuses the item's disk folder (named by its signature) and saves what it downloads. The
 * disk cache factory is set on the first load, so downloadFile needs a load call to have run
 * first.
 */
package com.kakao.emoticon.controller

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import com.kakao.digitalitem.image.lib.AnimatedItemImageContainer
import com.kakao.emoticon.cache.DiskCacheFactory
import com.kakao.emoticon.cache.Key
import com.kakao.emoticon.cache.module.MemoryLruCache
import com.kakao.emoticon.interfaces.EmoticonViewLoadListener
import com.kakao.emoticon.model.DrawType
import com.kakao.emoticon.model.EmoticonLoadParam
import com.kakao.emoticon.model.EmoticonViewParam
import com.kakao.emoticon.net.EmoticonApiError
import com.kakao.emoticon.util.SafetyBitmapFactory
import java.io.File
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads emoticon images into views: memory cache, then the item's disk cache folder, then the
 * network. A view remembers the key of its latest request, so a late answer for an earlier
 * request (a recycled list row) is not drawn.
 */
object EmoticonResourceLoader {
    /**
     * SupervisorJob keeps one failed load from cancelling the others; Main lets each launched
     * block draw views directly.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val client by lazy { OkHttpClient() }
    /**
     * Weak keys let a view be collected without removing its entry; a new request for the same
     * view overwrites the old key.
     */
    private val keySet = WeakHashMap<View, String>()
    internal lateinit var diskCacheFactory: DiskCacheFactory

    private fun init(context: Context) {
        // Only the first context counts; later calls keep the same factory.
        if (!::diskCacheFactory.isInitialized) {
            diskCacheFactory = DiskCacheFactory(File(context.applicationContext.cacheDir, "emoticon"))
        }
    }

    /** Draws the full (animated) emoticon. */
    fun loadEmoticon(view: AnimatedItemImageContainer, param: EmoticonViewParam, listener: EmoticonViewLoadListener?) {
        init(view.context)
        val loadParam = EmoticonLoadParam(param, DrawType.EMOTICON)
        // The key is stored before the work starts, so isSameKeySet can later tell whether this is
        // still the view's latest request.
        keySet[view] = loadParam.key
        // Setting null stops the previous animation before the placeholder is drawn.
        view.setAnimatedImage(null)
        drawImageRes(view, loadParam.drawType.placeHolder)
        scope.launch {
            runCatching { withContext(Dispatchers.IO) { executeLoadEmoticonPath(loadParam) } }
                .onSuccess { executeLoadEmoticonView(it, view, loadParam, listener) }
                .onFailure { executeLoadEmoticonFailure(it.asApiError(), view, listener) }
        }
    }

    /** Draws the still thumbnail of the emoticon. */
    fun loadThumbnail(view: ImageView, param: EmoticonViewParam, listener: EmoticonViewLoadListener?) {
        init(view.context)
        val loadParam = EmoticonLoadParam(param, DrawType.THUMBNAIL)
        keySet[view] = loadParam.key
        scope.launch {
            // executeLoadResource switches to IO itself, and a missing bitmap reaches onFailure as
            // an exception.
            runCatching { executeLoadResource(view, loadParam) }
                .onSuccess { executeLoadResource(view, loadParam, listener, it) }
                .onFailure { executeLoadResource(view, loadParam, listener, it.asApiError()) }
        }
    }

    /**
     * An EmoticonApiError passes through unchanged; anything else is wrapped with its message and
     * kept as the cause.
     */
    private fun Throwable.asApiError() = this as? EmoticonApiError ?: EmoticonApiError(message, this)

    fun isSameKeySet(view: View, key: String): Boolean = keySet[view] == key

    /** The cached file of the resource, downloading it first when the cache lacks it. */
    fun downloadFile(url: String, signature: String, key: Key): File? {
        // If the folder can't be made, the download still happens, but nothing is written to disk
        // and null is returned.
        val cache = diskCacheFactory.build(signature)
        cache?.get(key)?.let { return it }
        // A non-success status throws, while a missing body returns null.
        val bytes = client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw EmoticonApiError("HTTP ${response.code} for $url")
            response.body?.bytes()
        } ?: return null
        MemoryLruCache.addToMemoryCache(key, bytes)
        return cache?.put(key, bytes)
    }

    fun getRemoteBitmap(url: String, signature: String, key: Key): Bitmap? =
        downloadFile(url, signature, key)?.readBytes()?.let { SafetyBitmapFactory.decodeByteArray(it, it.size) }

    /**
     * Bypasses both caches, and an unsuccessful response gives null instead of throwing.
     */
    fun getBitmapFromExternalUrl(url: String): Bitmap? =
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            response.body?.bytes()?.takeIf { response.isSuccessful }
        }?.let { SafetyBitmapFactory.decodeByteArray(it, it.size) }

    /**
     * The suffix keeps the sound apart from the image in the same folder: id e1 is stored as
     * e1_sound.
     */
    fun loadSoundPath(loadParam: EmoticonLoadParam): File? =
        downloadFile(loadParam.soundUrl, loadParam.signature, Key(loadParam.emoticonId.value + "_sound"))

    /** A sound emoticon plays its sound once as it is shown. */
    fun setupSoundView(soundFile: File?, view: View) {
        // A view that isn't attached plays nothing.
        if (soundFile == null || !view.isAttachedToWindow) return
        val player = MediaPlayer()
        runCatching {
            player.apply {
                setDataSource(soundFile.path)
                setOnCompletionListener { it.release() }
                // prepare blocks until the file is ready, and if it or setDataSource fails, the
                // player is released.
                prepare()
                start()
            }
        }.onFailure { player.release() }
    }
}
