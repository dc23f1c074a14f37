package com.jalroro.kakaowork.internal

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.text.DecimalFormat

/**
 * File sizes for display (1000-based units, as the upload limits are given) and the app's
 * camera and capture files in the cache folder.
 */
object FileUtil {
    /**
     * Files this large or larger ask before they go over mobile data.
     */
    const val DATA_WARNING_FILE_SIZE = 20 * 1000 * 1000L

    /**
     * The prefix ImageUtils.makeCaptureFile gives conversation captures in the cache folder.
     */
    const val CAPTURE_FILE_PREFIX = "KakaoWork_Snapshot_"

    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    fun getDataWarningFileSize(size: Long): Boolean = size >= DATA_WARNING_FILE_SIZE

    /**
     * The size with its unit ("1.5 MB"), put into [format]'s placeholder when one is given.
     */
    fun displayBytesSize(size: Long, format: String? = null, hasDecimalPoint: Boolean = true): String {
        val unit = unitIndex(size)
        val text = "${formatIn(size.toDouble(), unit, hasDecimalPoint)} ${UNITS[unit]}"
        return if (format == null) text else String.format(format, text)
    }

    /**
     * [percent] of [size], in the unit that suits the whole [size], so an upload's progress and
     * its total read alike ("1.2 / 3.4 MB"); the unit is added only when [withUnit].
     */
    fun getDisplaySize(percent: Int, size: Long, withUnit: Boolean): String {
        val unit = unitIndex(size)
        val text = formatIn(size * percent / 100.0, unit, true)
        return if (withUnit) "$text ${UNITS[unit]}" else text
    }

    private fun unitIndex(size: Long): Int {
        var unit = 0
        var value = size.toDouble()
        while (value >= 1000 && unit < UNITS.lastIndex) {
            value /= 1000
            unit++
        }
        return unit
    }

    private fun formatIn(bytes: Double, unit: Int, hasDecimalPoint: Boolean): String {
        var value = bytes
        repeat(unit) { value /= 1000 }
        return DecimalFormat(if (hasDecimalPoint) "#,##0.#" else "#,##0").format(value)
    }

    /**
     * An empty file in the cache folder for the camera to write a photo into.
     */
    suspend fun createImageFile(context: Context): File = withContext(Dispatchers.IO) {
        File(context.cacheDir, "KakaoWork_Camera_${System.currentTimeMillis()}.jpg").apply { createNewFile() }
    }

    /**
     * Copies a photo the camera took into the device's pictures; null when that fails.
     */
    suspend fun saveCameraImage(context: Context, imageFile: File): Uri? = withContext(Dispatchers.IO) {
        try {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/KakaoWork")
                }
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@withContext null
            try {
                resolver.openOutputStream(uri)?.use { output -> imageFile.inputStream().use { it.copyTo(output) } }
                    ?: return@withContext null.also { resolver.delete(uri, null, null) }
            } catch (e: Exception) {
                resolver.delete(uri, null, null)
                throw e
            }
            uri
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }

    fun deleteCaptureFilesInCacheDir(context: Context) {
        context.cacheDir.listFiles { file -> file.name.startsWith(CAPTURE_FILE_PREFIX) }
            ?.forEach { it.delete() }
    }
}
