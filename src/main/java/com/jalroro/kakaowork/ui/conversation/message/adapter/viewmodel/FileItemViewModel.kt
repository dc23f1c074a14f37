/*
 * Tracks download progress for a file message. Progress uses 100 for a file that is already
 * downloaded and -1 for no download or a failed one. setItem clears earlier subscriptions, then
 * for a FILE message either posts 100, resumes tracking a known download id, or posts -1.
 * startDownload forwards every progress value from the downloader into progress.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.viewmodel

import androidx.lifecycle.MutableLiveData
import app.main.core.data.PreferenceStore
import com.jalroro.kakaowork.domain.model.message.BaseMessage
import com.jalroro.kakaowork.domain.model.message.Message
import com.jalroro.kakaowork.domain.model.message.blockType
import com.jalroro.kakaowork.domain.model.message.block.BlockType
import com.jalroro.kakaowork.domain.model.message.block.normal.FileBlock
import com.jalroro.kakaowork.ui.conversation.FileDownloader
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class FileItemViewModel(
    private val recentConvoId: () -> Long,
    private val fileDownloader: FileDownloader,
    private val activityTracker: PreferenceStore
) : AdapterViewModel<BaseMessage>() {

    private val progress = MutableLiveData<Int>()
    private var downloadDisposable: Disposable? = null

    override fun setItem(item: BaseMessage?) {
        super.setItem(item)
        // Clearing on each item stops a reused view model from posting progress for the message it
        // showed before.
        compositeDisposable.clear()

        if (item is Message && item.blockType == BlockType.FILE) {
            val block = item.blocks!!.first() as FileBlock
            // The let returns Unit when a downloaded file is found, so the comparison with null is
            // true only when there is no such file.
            if (fileDownloader.findDownloadedFile(block.fileUrl)?.let { progress.postValue(100) } == null) {
                fileDownloader.findDownloadId(block.fileUrl)?.let { startDownload(it.toLong()) } ?: run {
                    progress.postValue(-1)
                }
            }
        }
    }

    fun startDownload(downloadId: Long) {
        // Drops any earlier progress stream before starting a new one for this id.
        downloadDisposable?.dispose()
        downloadDisposable = fileDownloader
            .bindProgress(downloadId)
            .doOnNext { progress.postValue(it) }
            .doOnError { progress.postValue(-1) }
            .ignoreElements()
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(compositeDisposable)
    }
}
