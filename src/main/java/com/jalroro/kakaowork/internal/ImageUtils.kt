/*
 * Helpers for picked images and conversation screenshots, all held in a companion object. Picked
 * images are sorted by MIME type: some are copied to the cache unchanged and the rest are
 * re-encoded through Compress at a chosen quality. Capture walks message positions from last to
 * start and groups view holders into pages by accumulated measured height. For each page it calls
 * makeCaptureFile, which renders the bitmap at once and returns a cold Flow that scales the
 * bitmap, writes a JPEG and emits its path. collectFlowsAsList then runs those flows at the same
 * time and emits one list, and getCapturePageCount repeats the same paging rule to count pages.
 */
package com.jalroro.kakaowork.internal

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.copyToCache
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.withInfo
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.security.Watermark
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toCollection
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Has no instance members, so every helper is reached through the companion object.
 */
class ImageUtils {

    companion object {
        /**
         * MIME types that can be copied unchanged at ORIGINAL quality; both the "jpg" and "jpeg"
         * spellings are listed.
         */
        val UPLOAD_SUPPORTED_MIME_TYPE_LIST = listOf(
            "image/gif", "image/png", "image/jpg", "image/jpeg"
        )

        /**
         * These are only accepted on API 26 and above, as checked in isSupported and
         * preprocessingImage.
         */
        val ONLY_CONVERSION_SUPPORTED_MIME_TYPE_LIST_FROM_OREO = listOf(
            "image/heic", "image/heif"
        )
        /**
         * Accepted types that preprocessingImage always re-encodes through compressImageFile and
         * never copies unchanged.
         */
        val ONLY_CONVERSION_SUPPORTED_MIME_TYPE_LIST = listOf(
            "image/webp", "image/x-ms-bmp", "image/bmp"
        )

        /**
         * preprocessingImage copies these unchanged at every quality type, so compression never
         * applies to them.
         */
        val NOT_TO_COMPRESS_MIME_TYPE_LIST = listOf("image/gif")

        val captureJobList = ArrayList<Job>()

        // kakaowork 모바일에서 지원하는 이미지 = 업로드 지원 이미지 + 확장자만 지원 리스트
        fun isSupported(mimeType: String): Boolean {
            // Matching is exact and case-sensitive, so "IMAGE/PNG" is rejected; nine types pass on
            // API 26+ and seven below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // heic, heif 지원
                return UPLOAD_SUPPORTED_MIME_TYPE_LIST.contains(mimeType)
                        || ONLY_CONVERSION_SUPPORTED_MIME_TYPE_LIST.contains(mimeType)
                        || ONLY_CONVERSION_SUPPORTED_MIME_TYPE_LIST_FROM_OREO.contains(mimeType)
            } else {
                return UPLOAD_SUPPORTED_MIME_TYPE_LIST.contains(mimeType)
                        || ONLY_CONVERSION_SUPPORTED_MIME_TYPE_LIST.contains(mimeType)
            }
        }

        /**
         * 이미지 파일을 압축하여 압축된 이미지 파일을 반환 해주는 함수
         * @param type 변환 할 이미지 품질 타입
         */
        suspend fun compressImageFile(
            context: Context,
            uriInfo: UriInfo,
            type: ImageQualityType
        ): File {
            // Other UriInfo subclasses skip this block and reach the IllegalStateException below.
            if (uriInfo is UriInfo.ImageFileUriInfo) {
                if (!isSupported(uriInfo.mimeType)) {
                    throw IllegalArgumentException("not supported compress mimeType == ${uriInfo.mimeType})")
                }

                // At ORIGINAL quality, webp and png sources become lossless PNG, which keeps the
                // alpha that JPEG drops; any other source, or any lower quality, becomes JPEG, so
                // a HEIC at ORIGINAL still becomes JPEG.
                val compressFormat = if (type == ImageQualityType.ORIGINAL) {
                    if (uriInfo.mimeType.endsWith("webp") || uriInfo.mimeType.endsWith("png")) {
                        Bitmap.CompressFormat.PNG
                    } else {
                        Bitmap.CompressFormat.JPEG
                    }
                } else {
                    Bitmap.CompressFormat.JPEG
                }

                val sourceUri = Uri.parse(uriInfo.uriString)
                val compress = Compress(
                    context,
                    Compress.Companion.UriImageSource(context, sourceUri),
                    compressFormat
                )
                // Quality and bounds come from the quality type; the bounds are derived from the
                // width and height recorded in uriInfo.
                compress.quality = type.quality
                compress.maxWidth = type.adjustSize(uriInfo.width)
                compress.maxHeight = type.adjustSize(uriInfo.height)
                // Compress.get does the decoding and file writing, so it runs on the IO
                // dispatcher.
                return withContext(Dispatchers.IO) { compress.get() }
            }

            throw IllegalStateException("${uriInfo.uriString} should be image")
        }

        /**
         * Reads the URI's metadata, then always compresses at HIGH, so an unsupported type throws
         * IllegalArgumentException and a non-image throws IllegalStateException.
         */
        suspend fun prepareProfile(context: Context, uri: Uri, spaceProperty: SpaceProperty): File =
            withContext(Dispatchers.IO) {
                val uriInfo = uri.withInfo(context, spaceProperty)
                compressImageFile(context, uriInfo, ImageQualityType.HIGH)
            }

        fun getTintDrawable(context: Context, @DrawableRes drawableId: Int, @ColorRes colorId: Int): Drawable {
            // requireNotNull throws IllegalArgumentException when the resource can't be loaded;
            // the tint is set on the returned drawable itself.
            val targetDrawable = requireNotNull(ResourcesCompat.getDrawable(context.resources, drawableId, context.theme))
            val color = ContextCompat.getColor(context, colorId)
            DrawableCompat.setTint(targetDrawable, color)
            return targetDrawable
        }

        fun isGif(extension: String?): Boolean {
            if (extension.isNullOrBlank()) return false
            // 3.coerceAtMost is applied before the subtraction, so this takes at most the last
            // three characters: "photo.GIF" gives "GIF", which matches; "ab" is compared whole and
            // fails; "jpeg" gives "peg".
            return extension.substring(extension.length - 3.coerceAtMost(extension.length))
                .lowercase(Locale.US) == "gif"
        }

        /**
         * Keeps the aspect ratio and caps only the longer side, never enlarging: 4000x3000 with a
         * max of 1280x1280 gives ratio 1.333 and 1280x960; 1000x2000 gives 640x1280.
         */
        fun getImageSize(width: Int, height: Int, maxSize: Size): Size {
            val newWidth: Int
            val newHeight: Int
            if (width >= height) {
                val ratio = width.toFloat() / height.toFloat()
                newWidth = width.coerceAtMost(maxSize.width)
                newHeight = (newWidth.toFloat() / ratio).toInt()
            } else {
                val sampleRatio = height.toFloat() / width.toFloat()
                newHeight = height.coerceAtMost(maxSize.height)
                newWidth = (newHeight.toFloat() / sampleRatio).toInt()
            }
            return Size(newWidth, newHeight)
        }

        /**
         * layoutManager here is the RecyclerView. A page is 2x the width when it is wider than
         * tall, otherwise 4x the width; for example, 1080 wide in portrait gives 4320.
         */
        fun getCapturePageCount(
            layoutManager: RecyclerView,
            startPosition: Int,
            lastPosition: Int,
            captureHolderMap: HashMap<Int, RecyclerView.ViewHolder>,
            captureMessageEntry: List<MessageEntry>
        ): Int {
            val pageHeight = if (layoutManager.width > layoutManager.height) {
                layoutManager.width * 2
            } else {
                layoutManager.width * 4
            }

            var viewY = 0
            var page = 0

            if (startPosition >= 0 && lastPosition >= 0 && startPosition <= lastPosition) {
                // Mirrors the loop in capture, so the count can be passed as totalPage. With a
                // 4320 page and heights 3000, 3000, 1000, the sum reaches 6000 and closes page 1,
                // then 1000 at startPosition closes page 2. An entry with no holder is skipped
                // before the startPosition check.
                for (i in lastPosition downTo startPosition) {
                    val targetMessageEntry = captureMessageEntry[i]
                    val targetHash = targetMessageEntry.hashCode()
                    val holder = captureHolderMap[targetHash] ?: continue
                    viewY += holder.itemView.measuredHeight

                    if (viewY >= pageHeight || i == startPosition) {
                        page++
                        viewY = 0
                    }
                }
            }

            return page
        }

        suspend fun makeCaptureFile(
            context: Context, originWidth: Int, verticalScrollRange: Int,
            totalHeight: Int,
            imageScaleWidth: Int,
            backgroundDrawable: ColorDrawable,
            holders: ArrayList<RecyclerView.ViewHolder>,
            convoId: Long,
            watermark: Watermark,
            page: Int,
            totalPage: Int
        ): Flow<String> {
            // The timestamp has one-second resolution; all pages share it and differ only by the
            // page suffix.
            val currentTime = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            // Pads to two digits: page 3 gives "03", page 12 gives "12".
            val finalPage: String = if (page < 10) "0$page" else page.toString()
            val file = File(context.cacheDir,
                if (totalPage == 1) {
                    "KakaoWork_Snapshot_$currentTime.jpg"
                } else {
                    "KakaoWork_Snapshot_${currentTime}_${finalPage}.jpg"
                }
            ).apply {
                // createNewFile returns false if the name exists; the FileOutputStream below then
                // overwrites that file.
                createNewFile()
            }
            // Rendering runs now, when makeCaptureFile is called, not when the flow is collected;
            // only scaling and writing are deferred.
            val finalBitmap: Bitmap = withContext(Dispatchers.IO) {
                Bitmap.createBitmap(
                    originWidth,
                    totalHeight,
                    Bitmap.Config.ARGB_8888
                ).let { bitmap ->
                    val backgroundBitmap =
                        backgroundDrawable.toBitmap(originWidth, verticalScrollRange)
                    val canvas = Canvas(bitmap)
                    val srcRect = Rect(0, 0, originWidth, verticalScrollRange)

                    (0..totalHeight step verticalScrollRange).forEach { top ->
                        canvas.save()
                        canvas.translate(0f, top.toFloat())
                        // A null source rect draws the whole background bitmap into srcRect at the
                        // translated offset.
                        canvas.drawBitmap(backgroundBitmap, null, srcRect, null)
                        canvas.restore()
                    }

                    // Contents draw
                    var viewY = 0
                    // Holders are stacked in list order, each shifted by the sum of the earlier
                    // heights. Offsets use the laid-out height, while capture sized totalHeight
                    // from measuredHeight.
                    holders.forEach {
                        canvas.save()
                        canvas.translate(0f, viewY.toFloat())
                        it.itemView.draw(canvas)
                        canvas.restore()
                        viewY += it.itemView.height
                    }

                    // Drawn last across the full bitmap, so it sits over the contents; it is
                    // skipped when no watermark is returned.
                    watermark.getWatermarkAtAttachment(convoId)?.run {
                        setBounds(0, 0, originWidth, totalHeight)
                        draw(canvas)
                    }

                    bitmap
                }
            }

            // 이미지를 스케일 변경하여 파일로 저장
            val flow = flowOf(finalBitmap).map { newBitmap ->
                val outputBitmap = if (originWidth > imageScaleWidth) {
                    // Scales down only when wider than the target width: 1080x4320 with a 720
                    // target gives ratio 0.667 and 720x2880.
                    val heightAdjustRatio = (imageScaleWidth.toFloat() / originWidth.toFloat())
                    Bitmap.createScaledBitmap(
                        newBitmap, imageScaleWidth,
                        (heightAdjustRatio * totalHeight).toInt(),
                        true
                    )
                } else {
                    newBitmap
                }

                // Writes JPEG at quality 50; use closes the stream even when compress fails.
                FileOutputStream(file).use { os ->
                    outputBitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        50,
                        os
                    )
                }
                // The flow emits exactly one path, and flowOn moves the scaling and writing onto
                // IO.
                file.absolutePath
            }.flowOn(Dispatchers.IO)

            return flow
        }

        /**
         * 화면 캡쳐 function
         * - 캡쳐화면에 나타나는 아이템은 watermark 뒤에 그려짐.
         */
        suspend fun capture(
            layoutManager: ViewGroup,
            drawBackgroundRes: Int,
            startPosition: Int,
            lastPosition: Int,
            convoId: Long,
            holderMap: HashMap<Int, RecyclerView.ViewHolder>,
            messageEntries: List<MessageEntry>,
            watermark: Watermark,
            totalPage: Int
        ): Flow<List<String>> {
            // Holders for the page being built; a copy goes to makeCaptureFile because this list
            // is cleared right after.
            val currentClips = ArrayList<RecyclerView.ViewHolder>()
            val flowList = ArrayList<Flow<String>>()
            // Maximum output width in pixels; narrower captures keep their width.
            val imageScaleWidth = 720

            val pageHeight = if (layoutManager.width > layoutManager.height) {
                layoutManager.width * 2
            } else {
                layoutManager.width * 4
            }
            var viewY = 0
            var page = 0
            // A negative position yields a flow that emits one empty list. If startPosition is
            // greater than lastPosition, the loop never runs and the result is also an empty list.
            if (lastPosition >= 0 && startPosition >= 0) {
                for (i in lastPosition downTo startPosition) {
                    val targetMessageEntry = messageEntries[i]
                    val targetHash = targetMessageEntry.hashCode()
                    val holder = holderMap[targetHash] ?: continue
                    val view = holder.itemView

                    currentClips.add(holder)
                    viewY += view.measuredHeight

                    // Each page's bitmap is rendered inside this loop on the IO dispatcher, so
                    // capture suspends until all rendering is done.
                    if (viewY >= pageHeight || i == startPosition) {
                        page++
                        val info = makeCaptureFile(
                            context = layoutManager.context,
                            originWidth = layoutManager.width,
                            verticalScrollRange = layoutManager.height,
                            totalHeight = viewY,
                            imageScaleWidth = imageScaleWidth,
                            backgroundDrawable = ColorDrawable(
                                layoutManager.context.getColor(
                                    drawBackgroundRes
                                )
                            ),
                            holders = ArrayList(currentClips),
                            convoId = convoId,
                            watermark = watermark,
                            page = page,
                            totalPage = totalPage
                        )
                        // The list is reversed before collection, so the emitted paths run from
                        // the highest page number down to page 1.
                        flowList.add(info)
                        currentClips.clear()
                        viewY = 0
                    }
                }
            } else {
                return flowOf(emptyList())
            }

            // 파일 정보를 저장하는 플로우
            // flowOf(listOf(String 정보)) 형태로 반환 한다.
            return collectFlowsAsList(flowList.reversed())
        }

        // 각 플로우를 동시에 수집하여 하나의 리스트로 합쳐서 내보낸다.
        private fun collectFlowsAsList(flows: List<Flow<String>>): Flow<List<String>> = flow {
            // awaitAll keeps the input order, not the completion order; if any flow throws, the
            // others are cancelled and the exception reaches the collector.
            val results = coroutineScope {
                flows.map { singleFlow ->
                    async { singleFlow.toCollection(ArrayList()) }
                }.awaitAll()
            }
            // Emits one combined list, since each inner flow yields one path.
            emit(results.flatten())
        }

        // 압축 제외 타입이거나 원본 품질이면 캐시로 복사, 그 외에는 압축
        suspend fun preprocessingImage(context: Context, imageInfo: UriInfo, qualityType: ImageQualityType) =
            if (NOT_TO_COMPRESS_MIME_TYPE_LIST.contains(imageInfo.mimeType)) {
                // GIFs are copied at every quality type, never re-encoded.
                Uri.parse(imageInfo.uriString).copyToCache(context)
            } else {
                // Only ORIGINAL quality of a type needing no conversion is copied. Below API 26
                // the HEIC/HEIF check is skipped, so a HEIC at ORIGINAL is copied there; at a
                // lower quality it throws in compressImageFile. WEBP at ORIGINAL becomes PNG.
                if (qualityType == ImageQualityType.ORIGINAL &&
                    !ONLY_CONVERSION_SUPPORTED_MIME_TYPE_LIST.contains(imageInfo.mimeType) &&
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) true else !ONLY_CONVERSION_SUPPORTED_MIME_TYPE_LIST_FROM_OREO.contains(imageInfo.mimeType)
                ) {
                    Uri.parse(imageInfo.uriString).copyToCache(context)
                } else {
                    val converted = compressImageFile(context, imageInfo, qualityType)
                    // The compressed file is returned as a file Uri.
                    Uri.fromFile(converted)
                }
            }

        suspend fun saveBitmapToCache(context: Context, bitmap: Bitmap): File {
            val compress = Compress(
                context,
                Compress.Companion.BitmapImageSource(bitmap),
                Bitmap.CompressFormat.JPEG
            )
            // Quality 100 with bounds equal to the bitmap's own size.
            compress.quality = 100
            compress.maxWidth = bitmap.width.toFloat()
            compress.maxHeight = bitmap.height.toFloat()

            val compressed = withContext(Dispatchers.IO) { compress.get() }
            // 저장 후 캐시 폴더 미디어 스캔
            MediaScannerConnection.scanFile(context, arrayOf(context.cacheDir.absolutePath), null) { path, uri ->
                Timber.d("$path Updated $uri")
            }
            return compressed
        }

        /**
         * Returns compress's result, or null if no output stream opens; throws IOException if
         * MediaStore insert returns null. The file name is used as given, with a fixed JPEG MIME
         * type.
         */
        suspend fun saveBitmapToMediaStore(
            context: Context,
            bitmap: Bitmap,
            targetFileName: String
        ): Boolean? = withContext(Dispatchers.IO) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, targetFileName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            val uri: Uri? = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
            if (uri != null) {
                context.contentResolver.openOutputStream(uri)?.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
            } else {
                throw IOException("image Uri not found")
            }
        }

    }

}
