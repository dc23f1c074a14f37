/*
 * Produces a downscaled, EXIF-rotated image file in the app's cache directory, from either an
 * in-memory Bitmap or a content Uri. Each source reports its pixel size and rotation, and decodes
 * a bitmap that honours the sample size in BitmapFactory.Options. compressByScale reads the size,
 * fits it into the maxWidth × maxHeight box, picks a power-of-two sample size, then decodes,
 * scales and rotates. get runs that work on the IO dispatcher and writes the result to a lazily
 * named file using the chosen format and quality. maxWidth, maxHeight and quality must be set
 * before get is called.
 */
package com.jalroro.kakaowork.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import androidx.annotation.WorkerThread
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@WorkerThread
class Compress(
    private val context: Context,
    private val imageSource: IImageSource<*>,
    private val format: CompressFormat
) {

    companion object {
        class Size(val width: Int, val height: Int)

        interface IImageSource<T> {
            val size: Size
            val rotation: Int

            /**
             * Must decode the image shrunk by options.inSampleSize; compressByScale scales the
             * result again to the exact target.
             */
            fun getOriginBitmapByOptions(options: BitmapFactory.Options): Bitmap?
        }

        /**
         * Rotation is fixed at 0, so an in-memory bitmap is never rotated.
         */
        class BitmapImageSource(private val bitmap: Bitmap) : IImageSource<Bitmap> {
            override val rotation = 0

            override fun getOriginBitmapByOptions(options: BitmapFactory.Options): Bitmap? {
                // Truncates toward zero, so a width of 1001 with inSampleSize 2 gives 500.
                val scaledWidth = (bitmap.width.toFloat() / options.inSampleSize).toInt()
                val scaledHeight = (bitmap.height.toFloat() / options.inSampleSize).toInt()
                val outBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                val ratioX = (scaledWidth.toFloat() / bitmap.width)
                val ratioY = (scaledHeight.toFloat() / bitmap.height)
                val middleX = scaledWidth / 2.0f
                val middleY = scaledHeight / 2.0f
                val scaledMatrix = Matrix()
                // The bitmap is drawn with its centre on the output's centre, and the matrix then
                // shrinks it by ratioX/ratioY about that same point, so it fills the smaller
                // output.
                scaledMatrix.setScale(ratioX, ratioY, middleX, middleY)
                val canvas = Canvas(outBitmap)
                canvas.matrix = scaledMatrix
                canvas.drawBitmap(bitmap, middleX - bitmap.width / 2, middleY - bitmap.height / 2, Paint(android.graphics.Paint.FILTER_BITMAP_FLAG))
                return outBitmap
            }

            override val size: Size
                get() = Size(bitmap.width, bitmap.height)
        }

        /**
         * Each property access or decode opens a new input stream on the uri.
         */
        class UriImageSource(private val context: Context, private val uri: Uri) : IImageSource<Uri> {

            override fun getOriginBitmapByOptions(options: BitmapFactory.Options): Bitmap? {
                var scaledBitmap: Bitmap? = null
                try {
                    // Gives null when the resolver returns no stream or decoding fails; only
                    // FileNotFoundException is caught here.
                    scaledBitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                return scaledBitmap
            }

            override val rotation: Int
                get() {
                    // Any failure, including a null stream rejected by checkNotNull, yields 0.
                    return runCatching {
                        val inputStream = checkNotNull(context.contentResolver.openInputStream(uri))
                        inputStream.use {
                            // Only the three pure-rotation tags map to an angle; mirrored or
                            // missing orientations count as 0.
                            when (ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                                else -> 0
                            }
                        }
                    }.getOrElse {
                        0
                    }
                }

            override val size: Size
                get() {
                    val options = BitmapFactory.Options()
                    // Fills outWidth/outHeight without allocating pixels; if the stream can't be
                    // opened, Size reports whatever those fields already hold.
                    options.inJustDecodeBounds = true
                    options.inSampleSize = 1
                    try {
                        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    return Size(options.outWidth, options.outHeight)
                }
        }
    }


    /**
     * The default box is 612 × 816, a width-to-height ratio of 0.75.
     */
    var maxWidth = 612.0f
    var maxHeight = 816.0f
    private val ignoreIfSmaller = true
    /**
     * Overwritten on each compressByScale call.
     */
    private var srcWidth = 0
    private var srcHeight = 0
    var quality = 100


    /**
     * Lazy, so one instance reuses one path, and a repeated get overwrites that file.
     */
    private val outFile: File by lazy {
        val cacheDir = File(context.cacheDir, "compressor")
        cacheDir.mkdirs()
        // The name is the current millis plus a random int, which may be negative.
        var filename = (System.currentTimeMillis() + Random().nextInt()).toString()
        filename += when (format) {
            CompressFormat.PNG -> {
                ".png"
            }
            CompressFormat.JPEG -> {
                ".jpeg"
            }
            CompressFormat.WEBP -> {
                ".webp"
            }
            else -> {
                ""
            }
        }
        File("${cacheDir.absolutePath}${File.separator}${filename}")
    }


    private fun compressByScale(): Bitmap? {

        val size = imageSource.size
        srcWidth = size.width
        srcHeight = size.height

        val actualWidth = srcWidth.toFloat()
        val actualHeight = srcHeight.toFloat()
        val ratio = actualWidth / actualHeight
        val limitRatio = maxWidth / maxHeight
        val scaledWidth: Int
        val scaledHeight: Int
        // Example: a 3000 × 2000 source has ratio 1.5, which is above 0.75, so the target becomes
        // 612 × (612/3000 × 2000) = 612 × 408. A 1000 × 4000 source gives (816/4000 × 1000) × 816
        // = 204 × 816.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (ratio < limitRatio) {
                scaledWidth = (maxHeight / actualHeight * actualWidth).toInt()
                scaledHeight = maxHeight.toInt()
            } else if (ratio > limitRatio) {
                scaledHeight = (maxWidth / actualWidth * actualHeight).toInt()
                scaledWidth = maxWidth.toInt()
            } else {
                scaledWidth = maxWidth.toInt()
                scaledHeight = maxHeight.toInt()
            }
        } else {
            // The source already fits, so the target is the box itself, which sends control to the
            // no-upscale branch below.
            scaledWidth = maxWidth.toInt()
            scaledHeight = maxHeight.toInt()
        }
        val options = BitmapFactory.Options()
        var inSampleSize = 1
        if (srcHeight > scaledHeight || srcWidth > scaledWidth) {
            // Largest power-of-two sample size that still keeps the decoded image above the target size
            val heightRatio = srcHeight / 2
            val widthRatio = srcWidth / 2
            // For 3000 × 2000 with target 612 × 408, the halves are 1500 and 1000. Sample 1
            // passes, giving 2. 750/500 passes, giving 4. 375/250 fails, so a Uri decode is about
            // 750 × 500.
            while (heightRatio / inSampleSize >= scaledHeight && widthRatio / inSampleSize >= scaledWidth) {
                inSampleSize *= 2
            }
        }
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        options.inDither = false
        options.inPurgeable = true
        options.inInputShareable = true
        // A 16 KiB scratch buffer for the decoder.
        options.inTempStorage = ByteArray(16 * 1024)
        val originBitmap = imageSource.getOriginBitmapByOptions(options)
        var scaledBitmap: Bitmap? = null
        // When the target is larger than the source on either side, the decoded bitmap is only
        // rotated, never enlarged.
        if (ignoreIfSmaller && (scaledWidth > srcWidth || scaledHeight > srcHeight)) {
            scaledBitmap = getRotatedBitmap(originBitmap)
        } else if (originBitmap != null) {
            val ratioX = scaledWidth.toFloat() / originBitmap.width
            val ratioY = scaledHeight.toFloat() / originBitmap.height
            val scaledMatrix = Matrix()
            scaledMatrix.setScale(ratioX, ratioY)
            // With filtering on, this scales the decoded bitmap to exactly scaledWidth ×
            // scaledHeight.
            val bmp = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.width, originBitmap.height, scaledMatrix, true)
            scaledBitmap = getRotatedBitmap(bmp)
        }
        return scaledBitmap
    }

    /**
     * Null passes through as null. A 90° or 270° angle swaps the width and height of the result.
     */
    private fun getRotatedBitmap(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val rotationAngle = imageSource.rotation
        if (rotationAngle != 0) {
            val matrix = Matrix()
            matrix.postRotate(rotationAngle.toFloat())
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        return bitmap
    }

    suspend fun get(): File = withContext(Dispatchers.IO) {
        runCatching {
            val scaledBitmap = compressByScale()
            // A null bitmap or one with zero width or height writes nothing, which fails the call.
            if (scaledBitmap != null && scaledBitmap.width != 0 && scaledBitmap.height != 0) {
                // First access here creates the cache directory and fixes the file name.
                val fos = FileOutputStream(outFile)
                val written = scaledBitmap.compress(format, quality, fos)
                fos.flush()
                fos.close()
                // compress returning false becomes an IllegalStateException.
                check(written) { "image not written to $outFile" }
            } else {
                error("no image decoded to write")
            }
        }.onFailure {
            // Failures are logged, then rethrown to the caller.
            Timber.w(it)
        }.getOrThrow()
        // Returned only when the image was written.
        outFile
    }

}
