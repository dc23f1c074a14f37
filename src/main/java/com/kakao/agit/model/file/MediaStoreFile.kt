/*
 * Models a device file chosen by Uri for upload. It holds identity and metadata, survives Parcel
 * round trips, and publishes upload state and progress through Rx subjects. prepareFile and
 * executeFindPath resolve a local path on an IO thread through FileUtils.getPath unless one is
 * already stored. They save it in path and emit PREPARE_FILE; executeFindPath also pushes the path
 * to getPathSync subscribers. diffCallback lets a list adapter match items by uniqId and compare
 * contents with equals.
 */
package com.kakao.agit.model.file

import android.net.Uri
import android.os.CancellationSignal
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.kakao.agit.util.FileUtils
import com.kakao.agit.util.MediaTypes
import com.kakao.agit.application.Agit
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.EnumSet
import java.util.Objects
import java.util.UUID

// 기기 내 파일 관리를 위한 class
class MediaStoreFile : Parcelable {
    /**
     * Upload lifecycle emitted through notifyUploadState; FINISHED groups the three terminal
     * states so callers can test for completion with one contains check.
     */
    enum class UploadState {
        BEFORE_UPLOAD,
        PREPARE_FILE,
        START,
        UPLOADING,
        COMPLETE,
        CANCELLED,
        ERROR_UNKNOWN;

        companion object {
            val FINISHED = EnumSet.of(COMPLETE, CANCELLED, ERROR_UNKNOWN)
        }
    }

    /**
     * Random per instance, so two objects built from the same Uri still differ; it is kept across
     * parceling and is what DiffUtil uses as item identity.
     */
    val uniqId: String
    var uri: Uri
    var id: Long = 0

    /**
     * PublishSubject, so a subscriber that attaches after executeFindPath has emitted misses the
     * path.
     */
    private val completeSyncronizedPath = PublishSubject.create<String>()

    /**
     * BehaviorSubject replays the latest state to new subscribers but starts empty, so
     * getCurrentUploadState throws until some state has been notified.
     */
    private val uploadStateSubject = BehaviorSubject.create<UploadState>()
    private val uploadProgressSubject = PublishSubject.create<Int>()

    var path: String? = null
    var fileName: String? = null
    var size: Long = 0
    var thumbnailUrl: String? = null
    var downloadUrl: String? = null
    val mimeType: String?

    constructor(uri: Uri, mimeType: String) {
        this.uri = uri
        this.mimeType = mimeType
        uniqId = UUID.randomUUID().toString()

        // The name is looked up with the global application context, which must be set or the !!
        // throws; size -1 marks the size as unknown and path stays null until it is resolved.
        fileName = FileUtils.getFileName(Agit.globalApplicationContext!!, uri)
        size = -1
    }

    constructor(
        id: Long,
        fileName: String?,
        size: Long,
        uri: Uri,
        thumbnailUrl: String?,
        downloadUrl: String?,
        mimeType: String
    ) {
        uniqId = UUID.randomUUID().toString()
        this.id = id
        this.fileName = fileName
        this.size = size
        this.uri = uri
        // Path starts as the Uri string here, so prepareFile and executeFindPath skip the
        // FileUtils lookup for objects built this way.
        path = uri.toString()
        this.thumbnailUrl = thumbnailUrl
        this.downloadUrl = downloadUrl
        this.mimeType = mimeType
    }

    constructor(parcel: Parcel) {
        // Fields are read in exactly the order writeToParcel writes them, so changing one side
        // means changing the other; a null uniqId gets a fresh random value.
        uniqId = parcel.readString() ?: "${UUID.randomUUID()}"
        id = parcel.readLong()
        fileName = parcel.readString()
        path = parcel.readString()
        size = parcel.readLong()
        uri = Uri.parse(parcel.readString())
        mimeType = parcel.readString()
        downloadUrl = parcel.readString()
        thumbnailUrl = parcel.readString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || MediaStoreFile::class.java != other.javaClass) return false
        val localFile = other as MediaStoreFile
        // fileName, size and thumbnailUrl are left out, so objects differing only in those are
        // equal; hashCode hashes the same six fields to stay consistent.
        return (id == localFile.id && uri == localFile.uri && path == localFile.path && downloadUrl == localFile.downloadUrl && uniqId == localFile.uniqId && mimeType == localFile.mimeType)
    }

    override fun hashCode(): Int {
        return Objects.hash(uri, path, downloadUrl, id, uniqId, mimeType)
    }

    override fun toString(): String {
        return "MediaStoreFile{" +
                "uri=" + uri +
                ", path='" + path + '\'' +
                ", id=" + id +
                ", uniqId='" + uniqId + '\'' +
                ", mimeType='" + mimeType + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uniqId)
        dest.writeLong(id)
        dest.writeString(fileName)
        dest.writeString(path)
        dest.writeLong(size)
        dest.writeString(uri.toString())
        dest.writeString(mimeType)
        dest.writeString(downloadUrl)
        dest.writeString(thumbnailUrl)
    }

    fun isMediaFile(): Boolean {
        return MediaTypes.isImage(mimeType) || MediaTypes.isVideo(mimeType)
    }

    // executeFindPath()로 찾은 경로를 전달
    fun getPathSync(): Observable<String> {
        return completeSyncronizedPath
    }

    fun getUploadState(): Observable<UploadState> {
        return uploadStateSubject
    }

    fun getUploadProgress(): Observable<Int> {
        return uploadProgressSubject
    }

    fun getCurrentUploadState(): UploadState {
        // The !! throws if no state has been pushed yet.
        return uploadStateSubject.value!!
    }

    fun notifyUploadState(value: UploadState) {
        uploadStateSubject.onNext(value)
    }

    fun setProgress(percent: Int) {
        // Every progress call re-emits UPLOADING before the percent, so state subscribers see
        // UPLOADING repeatedly during an upload.
        uploadStateSubject.onNext(UploadState.UPLOADING)
        uploadProgressSubject.onNext(percent)
    }

    // 파일 경로를 찾아 path에 저장하고 PREPARE_FILE 상태를 알림
    fun prepareFile(): Single<String> {
        val progressCallback: FileUtils.ProgressCallback = object : FileUtils.ProgressCallback {
            override fun onCanceled() {}
            override fun onDownloadInitialized() {}
            override fun onError(errorCode: Int) {}
            override fun onFinished() {}
        }
        // Handed to getPath; disposing the returned Single cancels it through doOnDispose.
        val signal = CancellationSignal()
        return Observable.fromCallable {
            // This local value shadows the property; a non-blank stored path is reused without
            // calling FileUtils.
            val path = if (path.isNullOrBlank()) {
                FileUtils.getPath(Agit.globalApplicationContext, uri, progressCallback, signal)
            } else {
                path
            }

            // A null or blank result becomes an error, which emits ERROR_UNKNOWN and fails the
            // Single.
            if (path.isNullOrBlank()) {
                throw IllegalStateException()
            }

            return@fromCallable path
        }
            .doFinally { progressCallback.onFinished() }
            .doOnDispose { signal.cancel() }
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // Runs after subscribeOn, so the path is stored and PREPARE_FILE is emitted on the
                // IO thread.
                path = it
                notifyUploadState(UploadState.PREPARE_FILE)
            }
            .doOnError { notifyUploadState(UploadState.ERROR_UNKNOWN) }
            .singleOrError()
    }

    /**
     * Same lookup as prepareFile, but the caller gets no value back. The path reaches getPathSync
     * subscribers instead, and the returned Disposable is the only way to cancel.
     */
    fun executeFindPath(progressCallback: FileUtils.ProgressCallback): Disposable {
        val signal = CancellationSignal()
        return Observable.fromCallable {
            val path = if (path.isNullOrBlank()) {
                FileUtils.getPath(
                    Agit.globalApplicationContext,
                    uri,
                    progressCallback,
                    signal
                )
            } else {
                path
            }

            if (path.isNullOrBlank()) {
                throw IllegalStateException()
            }

            return@fromCallable path
        }
            .doOnComplete { progressCallback.onFinished() }
            .doOnDispose { signal.cancel() }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { notifyUploadState(UploadState.ERROR_UNKNOWN) },
                onNext = {
                    path = it
                    notifyUploadState(UploadState.PREPARE_FILE)
                    completeSyncronizedPath.onNext(it)
                }
            )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaStoreFile> = object : Parcelable.Creator<MediaStoreFile> {
            override fun createFromParcel(parcel: Parcel): MediaStoreFile {
                return MediaStoreFile(parcel)
            }

            override fun newArray(size: Int): Array<MediaStoreFile?> {
                return arrayOfNulls(size)
            }
        }

        // 항목은 uniqId로, 내용은 equals로 비교
        val diffCallback: DiffUtil.ItemCallback<MediaStoreFile> =
            object : DiffUtil.ItemCallback<MediaStoreFile>() {
                override fun areItemsTheSame(oldItem: MediaStoreFile, newItem: MediaStoreFile): Boolean {
                    // Identity is the random uniqId, so a re-created object for the same file
                    // counts as a different item.
                    return oldItem.uniqId == newItem.uniqId
                }

                override fun areContentsTheSame(
                    oldItem: MediaStoreFile,
                    newItem: MediaStoreFile
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
