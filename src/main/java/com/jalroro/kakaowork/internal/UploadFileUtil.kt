/*
 * Turns picked attachments and long text into UploadRequest values for sending. createUploadFiles
 * first drops files with denied extensions and oversized files, asking the caller through
 * callbacks whether to continue. It then splits the rest into videos to transcode, inline images
 * and plain files, and announces each request through onProcessing. Only after that does it do the
 * slow work of copying files to cache, preprocessing images and transcoding videos. The requestIds
 * handed to onProcessing are copied onto the finished requests, so callers can pair early
 * placeholders with results. needBigDataUploadCheck is a separate check on total size and network
 * type, and createLongTextFile wraps text in a one-file request.
 */
package com.jalroro.kakaowork.internal

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RequestType
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadInfo
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.copyToCache
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.withInfo
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.usecase.message.HasDeniedExtensionUseCase
import com.jalroro.kakaowork.ui.conversation.message.video.Transcoder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

object UploadFileUtil {

    /**
     * 업로드 할 파일들에 대하여 대량 데이터 업로드를 허용하는 지
     *
     * @return 대량 데이터 업로드를 허용해야 하면 true 반환, 허용할 필요 없으면 false 반환
     * */
    @JvmStatic
    fun needBigDataUploadCheck(
        context: Context,
        prefs: PreferenceProvider,
        uriInfoList: List<UriInfo>
    ) = uriInfoList.sumOf { it.size }.let {
        // Returns true only when the big-data preference is off, FileUtil.getDataWarningFileSize
        // flags the summed size, and no network reports Wi-Fi transport. With no networks at all
        // the result is still true. With the preference on, the size is never checked and the
        // result is false.
        if (!prefs.bigDataEnable.get() && FileUtil.getDataWarningFileSize(it)) {
            val cm = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            var isMobileConnected = true
            // One Wi-Fi network among all of them is enough to clear the flag. A null capabilities
            // result counts as not Wi-Fi.
            for (network: Network in cm.allNetworks) {
                val networkInfo = cm.getNetworkCapabilities(network)
                if (networkInfo?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                    isMobileConnected = false
                    break
                }
            }
            isMobileConnected
        } else {
            false
        }
    }

    /**
     * Writes the text to a fixed cache file name, so each call overwrites the previous file. It
     * then wraps the file as a one-item LONG_TEXT request sent as a file, carrying the text,
     * source message id and emoticon. checkNotNull turns a null from UploadRequest.from into an
     * IllegalStateException.
     */
    suspend fun createLongTextFile(
        context: Context,
        spaceProperty: SpaceProperty,
        inputText: String,
        sourceMessageId: Long?,
        emoticon: String?,
    ): UploadRequest = withContext(Dispatchers.IO) {
        val file = File(context.cacheDir, "long_text.txt").apply {
            writeText(inputText)
        }

        checkNotNull(
            UploadRequest.from(
                listOf(
                    UploadInfo(
                        uriInfo = Uri.fromFile(file).withInfo(
                            context,
                            spaceProperty,
                        ),
                        asFile = true,
                    ),
                ),
                RequestType.LONG_TEXT,
                inputText,
                sourceMessageId,
                emoticon,
            )
        )
    }

    /**
     * Returns null when the caller declines denied or oversized files, or when nothing is left to
     * send. Otherwise it returns finished requests in build order: copied plain files, then at
     * most one image request, then transcoded videos. Entries that fail image preprocessing or
     * transcoding are logged and left out.
     */
    suspend fun createUploadFiles(
        context: Context,
        preferenceProvider: PreferenceProvider,
        spaceRepository: SpaceRepository,
        hasDeniedExtensionUseCase: HasDeniedExtensionUseCase,
        uploadInfoList: List<UploadInfo>,
        // 불허용 확장자 파일에게 취해질 액션
        onDeniedExtension: suspend (deniedExtensionFiles: List<UploadInfo>) -> Boolean,
        // 파일 최대 용량 초과 파일에게 취해질 액션
        onOversizedFile: suspend (oversizedFiles: List<UploadInfo>) -> Boolean,
        onErrorWhileVideoCreating: suspend (uploadRequest: UploadRequest) -> Unit,
        onProcessing: suspend (uploadRequest: UploadRequest) -> Unit,
    ): List<UploadRequest>? {
        // Limits come from the current space's app property for the stored account, with separate
        // byte limits for images, videos and all files.
        val account = preferenceProvider.localAccount.entry.accountId
        val appProp = spaceRepository.getCurrentSpaceAppProperty(account)
        val imageQualityType = preferenceProvider.imageQualityType.get(account)
        val maxImageSize = appProp.maxUploadImageSizeInBytes
        val maxVideoSize = appProp.maxUploadVideoSizeInBytes
        val fileMaxSize = appProp.maxUploadSizeInBytes

        // Denied entries are never sent. The callback only decides whether the rest go on (true)
        // or the whole call returns null (false).
        val groupByDeniedExtension =
            uploadInfoList.groupBy { hasDeniedExtensionUseCase(account, it.uriInfo.extension) }
        val deniedExtensionFiles = groupByDeniedExtension[true].orEmpty()

        if (deniedExtensionFiles.isNotEmpty() && onDeniedExtension(deniedExtensionFiles).not())
            return null

        // The test is strict, so a file exactly at maxUploadSizeInBytes passes. Oversized files
        // are dropped even when the callback lets the rest continue.
        val groupByOversized = groupByDeniedExtension[false].orEmpty()
            .groupBy { it.uriInfo.size > fileMaxSize }
        val oversizedFiles = groupByOversized[true].orEmpty()
        if (oversizedFiles.isNotEmpty() && onOversizedFile(oversizedFiles).not()) return null

        val passed = groupByOversized[false]

        // passed is null when every entry was denied or oversized.
        if (passed.isNullOrEmpty()) return null

        // Everything below, including every onProcessing and onErrorWhileVideoCreating call, runs
        // on the IO dispatcher.
        val processed = coroutineScope {
            async(Dispatchers.IO) {
                // A video is transcoded only if all of these hold: it is not forced to be a file,
                // its duration is below 300000, both AVC video and AAC audio codecs are found, and
                // its expected size is below maxVideoSize.
                val groupByTranscoding = passed.groupBy { uploadInfo ->
                    uploadInfo.asFile.not()
                            && uploadInfo.uriInfo.run {
                        this is UriInfo.VideoFileUriInfo && this.duration < 300000
                                && Transcoder.findCodecType("video/avc") != null
                                && Transcoder.findCodecType("audio/mp4a-latm") != null
                                && Transcoder.createVideoExtractor(
                            context,
                            Uri.parse(this.uriString),
                        )
                            .let { extractor ->
                                val expectedSize = if (Transcoder.isAvcFormat(extractor)) {
                                    // An AVC source is expected to keep its current size.
                                    this.size
                                } else {
                                    // AVC 포맷이 아니면 비트레이트를 상한으로 제한해 예상 크기 계산
                                    val asH264Bitrate = this.size * 8 * 1000 / this.duration
                                    (minOf(asH264Bitrate, 2049536L) * this.duration / 8 / 1000).let {
                                        // Adds 8% headroom, truncated to an integer. For example,
                                        // size 50,000,000 over duration 100,000 gives a bitrate of
                                        // 4,000,000, which is capped at 2,049,536. That makes a
                                        // base of 25,619,200 and an estimate of 27,668,736. Size
                                        // 10,000,000 stays under the cap and estimates 10,800,000.
                                        it + (it * 0.08).toInt()
                                    }
                                }
                                // The comparison is strict, so an estimate equal to the limit
                                // sends the video down the non-transcoding path.
                                maxVideoSize > expectedSize
                            }
                    } == true
                }

                // Each eligible video gets a single-entry VIDEO request that still points at the
                // original file. Later it is matched by uriInfo so its requestId can be reused.
                val videoTranscodeUploadRequests = groupByTranscoding[true]
                    ?.mapNotNull { uploadInfo ->
                        UploadRequest.from(
                            listOf(
                                UploadInfo(
                                    uriInfo = uploadInfo.uriInfo,
                                    asFile = false,
                                )
                            ),
                            RequestType.VIDEO,
                        )
                    }.orEmpty()

                videoTranscodeUploadRequests.forEach {
                    onProcessing(it)
                }

                val nonTranscodingUriInfoList = groupByTranscoding[false]
                // Videos that failed any transcoding test land here with everything else and are
                // judged as images or files.
                val groupByImageAndFile = nonTranscodingUriInfoList.orEmpty().groupBy { uploadInfo ->
                    val uriInfo = uploadInfo.uriInfo
                    uploadInfo.asFile.not()
                            && ImageUtils.isSupported(uriInfo.mimeType)
                            && run {
                        // With any quality other than ORIGINAL, every supported image counts as an
                        // image whatever its size.
                        if (imageQualityType != ImageQualityType.ORIGINAL)
                            return@run true
                        // 원본 타입인 경우 이미지가 제한 용량 이하이면 사진형 처리
                        val mimeType = uriInfo.mimeType
                        // Types in ONLY_CONVERSION_SUPPORTED_MIME_TYPE_LIST, or in the Oreo list
                        // from API 26 on, must fit in 75% of maxImageSize; other types may use all
                        // of it. With a 20,000,000 limit, such an image up to 15,000,000 stays an
                        // image and a larger one becomes a file.
                        val ratio = if (!ImageUtils.ONLY_CONVERSION_SUPPORTED_MIME_TYPE_LIST.contains(mimeType)
                            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                                    || !ImageUtils.ONLY_CONVERSION_SUPPORTED_MIME_TYPE_LIST_FROM_OREO.contains(mimeType))
                        ) 1.0F else 0.75F
                        return@run uriInfo.size.toFloat() <= maxImageSize.toFloat() * ratio
                    }
                }

                // 이미지의 경우 이미지 처리
                val imageUploadMessage = groupByImageAndFile[true].orEmpty()
                    .run {
                        // All images share one request: IMAGE_BUNDLE for two or more, IMAGE for
                        // one. The null check below covers UploadRequest.from returning no
                        // request.
                        UploadRequest.from(
                            map { UploadInfo(it.uriInfo, asFile = false) },
                            if (count() > 1) RequestType.IMAGE_BUNDLE else RequestType.IMAGE,
                        )
                    }

                if (imageUploadMessage != null) onProcessing(imageUploadMessage)

                // 이미지가 아닌 파일는 그대로 처리
                val nonImageUploadRequests = groupByImageAndFile[false]
                    ?.map { uploadInfo ->
                        UploadRequest(
                            uriInfo = listOf(uploadInfo.uriInfo),
                            type = RequestType.FILE,
                        )
                    }
                    .orEmpty()

                // Each file request is announced before its cache copy is made below.
                nonImageUploadRequests.forEach {
                    onProcessing(it)
                }

                // 그 중에 asFile로 전송하는 파일들도 존재
                val pickUriInfoList = nonImageUploadRequests.map { uploadMessage ->
                    uploadMessage.uriInfo.map {
                        // Each file is copied into the cache and re-read with the app property,
                        // keeping the announced requestId. A failure here is not caught, so the
                        // exception leaves the whole call.
                        Uri.parse(it.uriString).copyToCache(
                            context,
                        ).withInfo(context, appProp)
                    }.let {
                        UploadRequest(
                            requestId = uploadMessage.requestId,
                            uriInfo = it,
                            type = RequestType.FILE,
                        )
                    }
                }.toMutableList()

                groupByImageAndFile[true].orEmpty().mapNotNull {
                    runCatching {
                        preferenceProvider.localAccount.entry
                        // Images are preprocessed one by one at the chosen quality. One that
                        // throws is logged and dropped without failing the others.
                        ImageUtils.preprocessingImage(
                            context,
                            it.uriInfo,
                            imageQualityType,
                        ).run { UploadInfo(withInfo(context, appProp), false) }
                    }.onFailure { Timber.w(it) }.getOrNull()
                }.run {
                    // No announced image request means none is built. Otherwise the processed
                    // images reuse the announced type and requestId.
                    if (imageUploadMessage == null) return@run null
                    UploadRequest.from(
                        this,
                        imageUploadMessage.type,
                    )?.copy(requestId = imageUploadMessage.requestId)
                }?.apply {
                    pickUriInfoList.add(this)
                }

                groupByTranscoding[true].orEmpty().mapNotNull { uploadInfo ->
                    runCatching {
                        // Transcoding is capped by maxVideoSize. Any exception from here to the
                        // request build, including the VideoFileUriInfo check, goes to onFailure.
                        val transcodedUri = Transcoder.transcode(
                            context,
                            uploadInfo.uriInfo,
                            maxVideoSize,
                        )
                        // The announced request is found by comparing its one-element uriInfo list
                        // with this entry. Without a match the video is dropped without any
                        // callback.
                        val uploadRequest = videoTranscodeUploadRequests.firstOrNull {
                            it.uriInfo == listOf(uploadInfo.uriInfo)
                        } ?: return@runCatching null

                        transcodedUri.withInfo(
                            context,
                            appProp,
                        ).apply {
                            check(this is UriInfo.VideoFileUriInfo)
                        }.let { transcodedUriInfo ->
                            MediaMetadataRetriever().let { retriever ->
                                try {
                                // The thumbnail is the frame at time 0 of the source, not of the
                                // transcoded output. A null frame fails requireNotNull, so the
                                // whole video fails.
                                retriever.setDataSource(
                                    context,
                                    Uri.parse(uploadInfo.uriInfo.uriString),
                                )
                                val bitmap = requireNotNull(retriever.getFrameAtTime(0))

                                val file =
                                    ImageUtils.saveBitmapToCache(
                                        context,
                                        bitmap,
                                    )

                                val uri = Uri.fromFile(file)
                                uri.withInfo(
                                    context,
                                    appProp,
                                )
                                } finally {
                                    // Runs in finally, so the retriever is released even when
                                    // frame extraction or saving throws.
                                    retriever.release()
                                }
                            }.let { thumbnailUriInfo ->
                                UploadRequest.from(
                                    listOf(
                                        UploadInfo(
                                            uriInfo = thumbnailUriInfo,
                                            asFile = false,
                                        ),
                                        UploadInfo(
                                            uriInfo = transcodedUriInfo,
                                            asFile = false,
                                        ),
                                    ),
                                    RequestType.VIDEO,
                                )?.copy(
                                    requestId = uploadRequest.requestId,
                                )
                            }
                        }
                    }.onFailure {
                        // A failed video is reported to onErrorWhileVideoCreating with its
                        // announced request and left out of the result.
                        Timber.w(it)
                        videoTranscodeUploadRequests.firstOrNull { uploadRequest ->
                            uploadRequest.uriInfo == listOf(uploadInfo.uriInfo)
                        }?.let { uploadRequest ->
                            onErrorWhileVideoCreating(uploadRequest)
                        }
                    }.getOrNull()
                }.run {
                    // Videos are appended last, each as a VIDEO request listing the thumbnail
                    // before the transcoded file.
                    pickUriInfoList.addAll(this)
                }
                pickUriInfoList
            }
        }
        // getCompleted can read the value without awaiting because coroutineScope returns only
        // after its async child has finished.
        return processed.getCompleted().filterNotNull()
    }
}
