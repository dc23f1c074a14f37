/*
 * Holds the display state of an outgoing message row as LiveData fields. Public read-only views
 * are exposed for the file name, subtitle, path, size, line limit and thumbnail size. updateState
 * turns a send state into progress, complete, editable and failed flags. onSendClick builds an
 * image or file block from the attached upload and passes it to the send listener.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.main.core.ui.conversation.message.item.ItemListener
import app.main.core.ui.conversation.message.item.UploadUseCase
import com.jalroro.kakaowork.domain.model.message.SendMessage
import com.jalroro.kakaowork.domain.model.message.attachment.UploadFile
import com.jalroro.kakaowork.domain.model.message.block.normal.FileBlock
import com.jalroro.kakaowork.domain.model.message.block.normal.ImageBlock
import com.jalroro.kakaowork.ui.BaseViewModel

class SendMessageItemViewModel(private val sendListener: ItemListener?, private val uploadUseCase: UploadUseCase?) : BaseViewModel() {
    private lateinit var message: SendMessage

    private val isEditable = MutableLiveData(false)

    private val isFailed = MutableLiveData(false)
    private val progress = MutableLiveData(0)
    private val isCompleteVisible = MutableLiveData(false)
    private val isProgressVisible = MutableLiveData(false)
    private val isRetryVisible = MutableLiveData(false)
    private val isCancelVisible = MutableLiveData(false)

    private val text = MutableLiveData("")
    private val textHint = MutableLiveData("")

    private val fileName = MutableLiveData("")
    val fileNameData: LiveData<String> = fileName
    private val subtitle = MutableLiveData("")
    val subtitleData: LiveData<String> = subtitle
    private val thumbnailSize = MutableLiveData(8)
    /**
     * Unlike the other exposed fields, this one is typed as MutableLiveData, so callers can also
     * write it.
     */
    val thumbnailSizeData: MutableLiveData<Int> = thumbnailSize
    private val path = MutableLiveData("")
    val pathData: LiveData<String> = path
    private val size = MutableLiveData("")
    val sizeData: LiveData<String> = size
    private val maxLines = MutableLiveData(8)
    val maxLinesData: LiveData<Int> = maxLines

    fun getUploadFile(): UploadFile? = message.file
    fun getText(): String? = message.text

    /**
     * READY, PENDING and COMPLETE each set all four flags. Any other state leaves them as they
     * were, and the retry and cancel flags are never touched here. postValue makes this callable
     * from any thread, but the values are applied later on the main thread.
     */
    fun updateState(state: SendMessage.State) {
        when (state) {
            SendMessage.State.READY -> {
                isProgressVisible.postValue(false)
                isCompleteVisible.postValue(false)
                isEditable.postValue(true)
                isFailed.postValue(false)
            }
            SendMessage.State.PENDING -> {
                isProgressVisible.postValue(true)
                isCompleteVisible.postValue(false)
                isEditable.postValue(false)
                isFailed.postValue(false)
            }
            SendMessage.State.COMPLETE -> {
                isProgressVisible.postValue(false)
                isCompleteVisible.postValue(true)
                isEditable.postValue(false)
                isFailed.postValue(false)
            }
            else -> Unit
        }
    }

    fun onSendClick(view: View) {
        // Only messages without text go on, so a message with text does nothing here.
        if (getText() == null) {
            getUploadFile()?.let {
                // An image upload becomes an ImageBlock and any other upload a FileBlock. A
                // missing name becomes an empty string, and the remaining numeric and string
                // fields are zero and empty.
                val block = if (it.isImage) {
                    ImageBlock(it.name ?: "", it.size, it.path, 0, 0, 0L, "")
                }else {
                    FileBlock(it.name ?: "", it.size, it.path, 0L, "")
                }
                // With a null listener the click has no effect.
                sendListener?.onSendMessageClick(view, message, block)
            }
        }
    }

    /**
     * Stops any subscriptions once the view stops.
     */
    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
    }
}
