/*
 * Models an outgoing message while it is still pending on the client, and reports its send or
 * upload progress. The two newInstance factories build either a file message, keyed by the
 * upload's requestId, or a text or block message, keyed by a fresh UUID. Both stamp sendTime in
 * epoch seconds and createdAt from System.nanoTime. The state methods change currentUploadState
 * and isFail together, then push the new values through RxJava PublishSubjects that observers
 * subscribe to. The subjects live in the class body, so they are not part of the data class's
 * equals, hashCode or copy, and a copy gets fresh subjects with no subscribers.
 */
package com.jalroro.kakaowork.domain.model.message

import com.jalroro.kakaowork.domain.model.message.attachment.UploadFile
import com.jalroro.kakaowork.domain.model.message.block.Block
import com.jalroro.kakaowork.domain.model.message.mention.MentionType
import io.reactivex.subjects.PublishSubject
import java.util.UUID

data class SendMessage(
    override val convoId: Long,
    override val requestId: String,
    override val text: String? = null,
    override val id: Long = 0,
    override val userId: Long,
    override val blocks: List<Block>? = null,
    override var sendTime: Int,

    override val updateTime: Int = sendTime,

    override val reactions: Map<String, List<Long>>? = null,

    override val sourceMsgId: Long? = null,
    override val sourceUserId: Long? = null,
    override val preview: MessagePreview? = null,
    override val altText: String? = null,
    override val orgText: LongText? = null,

    override val type: String = MessageType.NORMAL.raw,
    override val mention: MentionType = MentionType.NONE,
    override val linkScrap: LinkScrap? = null,
    override val translate: String? = null,
    val emoticon: String? = null,
    val blindText: String? = null,
    var isFail: Boolean = false,
    var file: UploadFile? = null,
    var currentUploadState: State = State.Sending,

    val createdAt: Long
) : BaseMessage {
    companion object {
        /**
         * File variant: reusing file.requestId lets upload callbacks and SendMessageSet lookups
         * share one key, while blocks, altText and emoticon stay null.
         */
        fun newInstance(
            localUserId: Long,
            convoId: Long,
            file: UploadFile,
            sourceMsgId: Long? = null,
            sourceUserId: Long? = null,
            preview: MessagePreview? = null,
            txt: String? = null
        ): SendMessage = SendMessage(
            convoId = convoId,
            requestId = file.requestId,
            text = txt,
            userId = localUserId,
            sendTime = (System.currentTimeMillis() / 1000L).toInt(),
            sourceMsgId = sourceMsgId,
            sourceUserId = sourceUserId,
            preview = preview,
            type = MessageType.NORMAL.raw,
            file = file,
            createdAt = System.nanoTime()
        )

        /**
         * Text variant: each call draws a new UUID unless the caller passes requestId, for example
         * to resend under the same key.
         */
        fun newInstance(
            localUserId: Long,
            convoId: Long,
            text: String?,
            altText: String? = null,
            blocks: List<Block>? = null,
            blindText: String? = null,
            emoticon: String? = null,
            sourceMsgId: Long? = null,
            sourceUserId: Long? = null,
            preview: MessagePreview? = null,
            requestId: String = UUID.randomUUID()
                .toString()
        ): SendMessage = SendMessage(
            convoId = convoId,
            requestId = requestId,
            text = text,
            userId = localUserId,
            blocks = blocks,
            sendTime = (System.currentTimeMillis() / 1000L).toInt(),
            sourceMsgId = sourceMsgId,
            sourceUserId = sourceUserId,
            preview = preview,
            altText = altText,
            type = MessageType.NORMAL.raw,
            emoticon = emoticon,
            blindText = blindText,
            createdAt = System.nanoTime()
        )
    }

    enum class State {
        Sending, Success, Fail;
    }

    /**
     * PublishSubject does not replay, so a subscriber that attaches late sees only later events
     * and should read currentUploadState() for the present value.
     */
    private val _stateEvent: PublishSubject<State> = PublishSubject.create<State>()
    val getUploadStateEvent: PublishSubject<State> = _stateEvent
    private val _progressEvent: PublishSubject<Int> = PublishSubject.create<Int>()
    val getUploadProgressEvent: PublishSubject<Int> = _progressEvent

    override val isDeleted: Boolean get() = false

    /**
     * Every progress tick also re-emits Sending, so observers of the state stream see Sending on
     * each update.
     */
    fun onProgress(progress: Int) {
        currentUploadState = State.Sending
        _progressEvent.onNext(progress)
        _stateEvent.onNext(currentUploadState)
    }

    /**
     * Only sendTime moves here; updateTime keeps the value sendTime had at construction.
     */
    fun refreshSendTime() {
        sendTime = (System.currentTimeMillis() / 1000L).toInt()
    }

    fun setSending() {
        currentUploadState = State.Sending
        isFail = false
        _stateEvent.onNext(currentUploadState)
    }

    fun setSuccess() {
        isFail = false
        currentUploadState = State.Success
        _stateEvent.onNext(currentUploadState)
    }

    /**
     * Text messages (file == null) have no guard, so every call emits Fail again.
     */
    fun setFail() {
        // 파일 전송 응답이 완료된 이후에 호출되는 메소드는 무시한다.
        if (file != null && (currentUploadState() == State.Success || currentUploadState() == State.Fail)) {
            return
        }

        isFail = true
        currentUploadState = State.Fail
        // Progress is reset to 0 before Fail is emitted, so a progress bar is already cleared when
        // state observers react.
        _progressEvent.onNext(0)
        _stateEvent.onNext(currentUploadState)
    }

    fun currentUploadState(): State {
        return currentUploadState
    }
}
