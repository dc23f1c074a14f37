package com.jalroro.kakaowork.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message

import app.shared.core.domain.message.usecase.SendFileUseCase
import app.shared.core.domain.message.usecase.UploadUseCase
import app.shared.core.domain.transfer.sender.FileSender
import app.shared.core.prefs.PreferenceStore
import app.shared.core.upload.SendToConvoMapper
import app.shared.core.upload.UploadCancellation
import app.shared.core.upload.UploadRequestMapper
import com.jalroro.kakaowork.common.util.showToast

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.message.attachment.UploadFile

import e.f.b.b_2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Runs upload requests on its own HandlerThread and feeds them into one Rx pipeline. It stops
 * itself whenever the uploads list is empty.
 */
class UploadService : Service(), KoinComponent {

    @Volatile
    lateinit var mServiceLooper: Looper
    @Volatile
    lateinit var mServiceHandler: ServiceHandler
    var disposable: Disposable? = null
    val configLazy = inject<PreferenceStore>()
    val repoLazy = inject<SendFileUseCase>()
    val uploadUseCaseLazy = inject<UploadUseCase>()
    val fileSenderLazy = inject<FileSender>()
    val uploads = mutableListOf<UploadCancellation>()

    companion object {
        const val DEFAULT_WHAT = 0
    }

    /**
     * Each element is (convoId, file, localUserId), in that order. It is emitted from the handler
     * thread.
     */
    val sendRequestStream = b_2<Triple<Long, UploadFile, Long>>()

    inner class ServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                DEFAULT_WHAT -> {
                    // 전송할 파일 정보를 꺼내 업로드 스트림에 넣는다.
                    (msg.obj as Intent).run {
                        val file = getSerializableExtra("file") as? UploadFile
                        val convoId = getLongExtra("convo_id", 0)
                        val localUserId = getLongExtra("user_id", 0)

                        // A missing or non-UploadFile extra, or a convo id of 0 or less, is not
                        // queued. The service then stops if nothing else is running.
                        if (convoId > 0 && file != null) {
                            sendRequestStream.accept(Triple(convoId, file, localUserId))
                        } else {
                            stopIfIdle()
                        }
                    }
                }
                else -> { // 나머지 액션들은 별도로 처리하지 않고, 제거만 한다.
                    // Any what other than DEFAULT_WHAT is handled as a cancel.
                    handleCancel(msg.obj as Intent)
                }
            }
        }
    }

    fun findUploadByRequestId(requestId: String): UploadCancellation? {
        for (upload in uploads) {
            if (upload.requestId == requestId) return upload
        }
        return null
    }

    fun getFileSender() = fileSenderLazy.value
    fun getUploadUseCase() = uploadUseCaseLazy.value

    /// 실행 요청한 intent의 액션에 따라 요청을 처리한다.
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        mServiceHandler.obtainMessage().apply {
            arg1 = startId

            // Intent의 action에 따라 handle 메시지에 우선 순위를 부여한다.
            this.obj = intent
            // Only these two actions are acted on. For any other action the message is never sent.
            when (intent.action) {
                "UploadService.ACTION_CANCEL" -> {
                    // 취소는 바로 처리해야 하는 메시지이니 핸들러 큐를 거치지 않고 바로 실행 하도록 한다.
                    handleCancel(intent)
                }
                "UploadService.ACTION_START" -> {
                    what = DEFAULT_WHAT
                    mServiceHandler.sendMessage(this)
                }
            }
        }

        // The system will not restart the service after its process dies, so intent is never
        // redelivered as null.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        // We don't provide binding, so return null
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Start up the thread running on its own.
        HandlerThread("UploadService").apply {
            start()
            // Get the HandlerThread's Looper and use it for our Handler
            mServiceLooper = looper
            // onCreate runs before any onStartCommand, so the lateinit handler is always set
            // before use.
            mServiceHandler = ServiceHandler(mServiceLooper)
        }

        // 요청을 차례로 업로드해 대화방에 전송하고, 업로드할 수 없었던 경우 토스트로 알린다.
        this.disposable = sendRequestStream
            .concatMapEager(UploadRequestMapper(this))
            .concatMapSingle(SendToConvoMapper(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorLogAction, onNext = { canNotUpload ->
                if (canNotUpload) {
                    showToast(getString(R.string.toast_msg_can_upload_false))
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        mServiceLooper.quit()
        if (this.disposable?.isDisposed == false) {
            this.disposable?.dispose()
        }
    }

    /// 백그라운드로 전송 중인 타스크를 제거한다. requestId가 없으면 모든 타스크를 비운다.
    fun handleCancel(intent: Intent?) {
        val convoId = intent?.getLongExtra("convo_id", 0) ?: 0

        // A missing request_id reads as empty, which cancels everything.
        val requestId = intent?.getStringExtra("request_id") ?: ""

        if (requestId.isEmpty()) {
            uploads.clear()
        } else {
            // UseCase에서 업로드 타스크를 제거한다.
            getUploadUseCase().pendingUploads.remove(convoId, requestId)

            // 스트림에 올라간 실시간 타스크를 취소한다.
            findUploadByRequestId(requestId)?.interrupt?.onComplete()
            // remove(null) does nothing when the id is not found.
            uploads.remove(findUploadByRequestId(requestId))
        }

        stopIfIdle()
    }

    // 실시간 전송이 모두 완료됐고, 타스크가 남아 있지 않을때 종결 처리
    fun stopIfIdle() {
        if (uploads.size == 0) {
            // The file sender is kept alive while the store reports on hold.
            if (!configLazy.value.isOnHold()) {
                getFileSender().release()
            }
            stopSelf()
        }
    }

    // 태스크가 제거되면 남은 타스크를 모두 비우고 종결 처리한다.
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Clearing first makes stopIfIdle always stop the service.
        uploads.clear()
        stopIfIdle()
    }
}
