package com.kakao.agit.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.kakao.agit.model.file.Attachments
import com.kakao.agit.model.file.MediaStoreFile
import com.kakao.agit.service.UploadService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/** The base of the workboard's post screens (write, thread): a [BaseActivity]. */
open class BaseAgitActivity : BaseActivity() {
    /** The files attached to what the screen writes. */
    val attachments = Attachments()

    /** Applies UploadService's reports to the attached file of their uniq_id: its progress, its state, its id once complete. */
    private val uploadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val file = attachments.items.firstOrNull { it.uniqId == intent.getStringExtra("uniq_id") } ?: return
            val state = intent.getSerializableExtra("state") as? MediaStoreFile.UploadState
            when {
                intent.hasExtra("progress") -> file.setProgress(intent.getIntExtra("progress", 0))
                state == MediaStoreFile.UploadState.COMPLETE -> {
                    file.id = intent.getLongExtra("file_id", 0L)
                    file.notifyUploadState(state)
                }
                state != null -> file.notifyUploadState(state)
            }
        }
    }

    /**
     * While the screen lives, each file added to [attachments] is uploaded to board [groupId] once its path is found,
     * and a file removed while still uploading is cancelled.
     */
    fun uploadAttachments(groupId: Long) {
        ContextCompat.registerReceiver(this, uploadReceiver, IntentFilter("UploadService.ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED)
        Disposables.fromAction { unregisterReceiver(uploadReceiver) }.addTo(compositeDisposable)
        attachments.mediaFiles.getOnAddedObservable()
            .subscribe { files ->
                files.forEach { file ->
                    file.prepareFile()
                        .observeOn(AndroidSchedulers.mainThread())
                        // a path not found has turned the file ERROR_UNKNOWN
                        .subscribeBy(onError = {}) {
                            startService(Intent(this, UploadService::class.java).setAction("UploadService.ACTION_START")
                                .putExtra("group_id", groupId).putExtra(MediaStoreFile::class.java.name, file))
                        }
                        .addTo(compositeDisposable)
                }
            }
            .addTo(compositeDisposable)
        attachments.mediaFiles.getOnRemovedObservable()
            .subscribe { files ->
                files.filter { it.getCurrentUploadState() !in MediaStoreFile.UploadState.FINISHED }.forEach {
                    startService(Intent(this, UploadService::class.java).setAction("UploadService.ACTION_SHUT_DOWN")
                        .putExtra("uniq_id", it.uniqId))
                }
            }
            .addTo(compositeDisposable)
    }
}
