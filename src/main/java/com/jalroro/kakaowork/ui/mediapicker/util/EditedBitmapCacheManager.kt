/*
 * Keeps edited bitmaps and finger-drawing overlays in a process-wide, memory-bounded cache keyed
 * by URI string, with each overlay stored under "finger_draw_" plus the URI. Reads go through the
 * object's get, which drops entries whose soft reference was cleared or whose bitmap was recycled.
 * The nested BitmapCache records estimated bytes per entry and flags unusually big bitmaps as
 * large. After each put it recomputes a byte budget from the heap and evicts until it is under
 * that budget. convertJpegFileWhenEditedBitmapUri maps a URI list, replacing each edited entry
 * with the URI of a file saved from the merged bitmap.
 */
package com.jalroro.kakaowork.ui.mediapicker.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import androidx.core.net.toUri
import com.jalroro.kakaowork.internal.ImageUtils
import com.jalroro.kakaowork.ui.BaseActivity
import java.lang.ref.SoftReference

object EditedBitmapCacheManager {

    @JvmField
    val bitmapCache = BitmapCache<String>()

    // Estimated size assuming 4 bytes per pixel
    private fun Bitmap.getNumBytes(): Long = width.toLong() * height * 4

    @Synchronized
    fun evictAll() {
        bitmapCache.evictAll()
    }

    @Synchronized
    operator fun get(key: String): Bitmap? {
        // Locking bitmapCache as well keeps the lookup and the dead-entry removal from
        // interleaving with BitmapCache's own synchronized methods.
        return synchronized(bitmapCache) {
            bitmapCache.cacheMap[key]?.let { entry ->
                val bitmap = entry.srBitmap.get()
                if (bitmap == null || bitmap.isRecycled) {
                    bitmapCache.remove(key)
                    null
                } else
                    bitmap
            }
        }
    }

    @Synchronized
    fun put(key: String?, bitmap: Bitmap?) {
        // A null key is stored under the empty string, and a null bitmap removes the entry.
        bitmapCache.put(key ?: "", bitmap)
    }

    @Synchronized
    fun remove(key: String) {
        bitmapCache.remove(key)
    }

    fun removeEdit(uri: String) {
        remove(uri)
        remove("finger_draw_" + uri)
    }

    fun getEditedImageCheck(uri: String) : Boolean {
        // Returns true if either the edited image or its overlay is still cached.
        return uri.isNotEmpty() && (get(uri) != null || get("finger_draw_" + uri) != null)
    }

    class BitmapCache<K> {
        /**
         * Access order makes iteration start at the least recently read or written entry, and
         * updateCacheCapacity evicts from there.
         */
        val cacheMap: LinkedHashMap<K, CacheEntry> = LinkedHashMap(32, .75f, true)
        val largeBitmapKeySet = LinkedHashSet<K>()

        var mMaxBytes = 0L
        var currentTotalBytes = 0L
        var currentLargeBitmapBytes = 0L

        @Synchronized
        fun evictAll() {
            cacheMap.clear()
            largeBitmapKeySet.clear()
            currentTotalBytes = 0
            currentLargeBitmapBytes = 0
            updateCacheCapacity()
        }

        fun put(key: String, bitmap: Bitmap?) {

            @Suppress("UNCHECKED_CAST")
            if (bitmap == null)
                remove(key as K)

            else {
                // Example: 4 entries totalling 4,000,000 bytes average 1,000,000, so a 1500x1000
                // bitmap (6,000,000) counts as large. The first bitmap in an empty cache never
                // does.
                val averageBitmapSize = if (cacheMap.size > 0) currentTotalBytes / cacheMap.size else 0
                val isLarge = if (cacheMap.size > 0) bitmap.width.toLong() * bitmap.height * 4 > averageBitmapSize * 5 else false

                try {
                    synchronized(this) {

                        @Suppress("UNCHECKED_CAST")
                        cacheMap.put(key as K, CacheEntry(key as K, bitmap, isLarge))?.let { onRemoveEntry(it) }

                        currentTotalBytes += bitmap.getNumBytes()
                        if (isLarge) {
                            currentLargeBitmapBytes += bitmap.getNumBytes()

                            @Suppress("UNCHECKED_CAST")
                            largeBitmapKeySet.add(key as K)
                        }

                    }

                } finally {
                    // Placed in finally so the budget is enforced even if the insertion throws.
                    updateCacheCapacity()
                }
            }
        }

        @Synchronized
        fun remove(key: K): Bitmap? {
            return cacheMap.remove(key)?.let { onRemoveEntry(it) }
        }

        fun updateCacheCapacity() {
            val usingMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
            // The cache's own bytes are added back so they don't count against it. Example: 512 MB
            // max, 200 MB in use and 50 MB cached give (512 - 200 + 50) / 5 = 72.4 MB.
            mMaxBytes = (Runtime.getRuntime().maxMemory() - usingMemory + currentTotalBytes) / 5

            while (currentTotalBytes > mMaxBytes) {

                // While large bitmaps hold over 30% of cached bytes, the earliest-added large one
                // goes first; otherwise the least recently used entry does.
                if (currentLargeBitmapBytes > currentTotalBytes * .3f) {
                    synchronized(this) {
                        largeBitmapKeySet.iterator().let {
                            if (it.hasNext()) {
                                it.next()?.let {
                                    remove(it)
                                }
                            }
                        }
                    }

                } else {
                    synchronized(this) {
                        cacheMap.values.iterator().let {
                            if (it.hasNext()) {
                                val entry = it.next()
                                // Removing through the iterator keeps the map consistent, and
                                // onRemoveEntry then corrects the counters.
                                it.remove()
                                onRemoveEntry(entry)
                            }
                        }
                    }
                }
            }
        }

        fun onRemoveEntry(removedEntry: CacheEntry?): Bitmap? {
            if (removedEntry == null)
                return null

            // Uses the size recorded at insertion, since the soft reference may already be
            // cleared.
            currentTotalBytes -= removedEntry.bitmapSize
            if (removedEntry.isLarge) {
                currentLargeBitmapBytes -= removedEntry.bitmapSize
                largeBitmapKeySet.remove(removedEntry.key)
            }
            return removedEntry.srBitmap.get()
        }

        inner class CacheEntry(
                val key: K,
                bitmap: Bitmap?,
                val isLarge : Boolean
        ) {
            /**
             * A soft reference lets the collector reclaim the bitmap under memory pressure; get
             * then treats the entry as missing.
             */
            val srBitmap: SoftReference<Bitmap?> = SoftReference(bitmap)
            val bitmapSize: Long = if (bitmap != null) bitmap.getNumBytes() else 0

        }
    }

    fun getCombineFingerDrawBitmap(uri: String, bitmap: Bitmap?, fingerToBack: Boolean): Bitmap? {
        var combineBitmap : Bitmap? = bitmap
        val drawBitmap = get("finger_draw_" + uri)
        if (drawBitmap != null && bitmap != null) {
            // The result takes the base bitmap's size and config, and the overlay is drawn
            // unscaled at the origin.
            val result = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
            val canvas = Canvas(result)
            if (fingerToBack) {
                canvas.drawBitmap(drawBitmap, Matrix(), null)
                canvas.drawBitmap(bitmap, Matrix(), null)
            } else {
                canvas.drawBitmap(bitmap, Matrix(), null)
                canvas.drawBitmap(drawBitmap, Matrix(), null)
            }
            combineBitmap = result
        }
        return combineBitmap
    }

    fun getImageBitmap(context: Context, uri: String?, size: Size) : Bitmap {
        val bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            MediaStore.Images.Media.getBitmap(context.contentResolver, Uri.parse(uri))
        } else {
            val source = ImageDecoder.createSource(context.contentResolver, Uri.parse(uri))
            ImageDecoder.decodeBitmap(source)
        }
        // The decoded image is copied to mutable ARGB_8888, then scaled without filtering to the
        // exact size, ignoring aspect ratio.
        return Bitmap.createScaledBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), size.width, size.height, false)
    }

    suspend fun convertJpegFileWhenEditedBitmapUri(context: BaseActivity, uriList: List<String>): List<String> {
        return uriList.mapTo(ArrayList(uriList.size)) {
            var uri = it
            val drawBitmap = get("finger_draw_" + uri)
            // When only an overlay exists, the original is decoded at the overlay's size so both
            // layers line up.
            if (drawBitmap != null && get(uri) == null) {
                getImageBitmap(context, uri, Size(drawBitmap.width, drawBitmap.height)).let {
                    getCombineFingerDrawBitmap(uri, it, false) ?: it
                }.let {
                    uri = ImageUtils.saveBitmapToCache(context, it).toUri().toString()
                }

            } else {
                get(uri)?.let { photoBitmap ->
                    getCombineFingerDrawBitmap(uri, photoBitmap, false)?.let {
                        uri = ImageUtils.saveBitmapToCache(context, it).toUri().toString()

                    } ?: run {
                        uri = ImageUtils.saveBitmapToCache(context, photoBitmap).toUri().toString()
                    }
                }
            }
            uri
        }
    }

}
