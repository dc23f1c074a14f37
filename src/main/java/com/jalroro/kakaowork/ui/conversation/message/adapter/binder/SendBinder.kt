/*
 * Binds one outgoing message item by holding its view bindings and injected repositories, building
 * click listeners and a rounded media outline, and tracking the message's upload state. The init
 * block injects the repositories through the application entry point during construction.
 * sendMessageCollector must run at least once before anything reads state, because
 * SendBinderProgressUpdater checks state on every progress update.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.graphics.Outline
import android.util.Size
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.internal.generatePreviewMessage
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import timber.log.Timber
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.databinding.SendMessageItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.service.FileUploadProvider
import com.jalroro.kakaowork.ui.conversation.message.adapter.BundleAdapter
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

class SendBinder(private val foregroundAccountId: AccountId,
                 private val conversationType: ConversationType,
                 private val binding: SendMessageItemBinding,
                 maxSize: Size,
                 val onFailedMessageClick: (String) -> Unit
) {
    /**
     * The init block fills these injected fields, not the constructor, so any read before that
     * block runs throws.
     */
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var sendMessageRepository: SendMessageRepository
    @Inject lateinit var messageRepository: MessageRepository
    @Inject lateinit var prefProvider: PreferenceProvider
    @Inject lateinit var fileUploadProvider: FileUploadProvider
    val bundleAdapter by lazy { BundleAdapter() }
    /**
     * Only sendMessageCollector sets this, and reading it before the first update throws, so
     * progress updates must follow at least one state update.
     */
    lateinit var state: State
    /**
     * Corner radius in whole pixels from the dimension resource, used by the outline built below.
     */
    val radius = binding.rootView.context.resources.getDimensionPixelSize(R.dimen.message_rounded_corner_radius)
    val imageLayoutBinding = binding.layoutImage
    val imageBundleLayoutBinding = binding.layoutImageBundle
    val fileLayoutBinding = binding.layoutFile
    val textLayoutBinding = binding.layoutTxt


    /** Rounds the corners of a media container by [radius] pixels. */
    fun mediaOutlineProvider(radius: Int): ViewOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }

    /**
     * Built once from radius during construction, so every view that is given it gets the same
     * corners.
     */
    val imageBundleOutlineProvider = mediaOutlineProvider(radius)

    /** Two states of the message are the same for the view while the upload state and result stay. */
    fun sendBinderComparator(): (SendMessage, SendMessage) -> Boolean =
        { old, new -> old.currentUploadState == new.currentUploadState && old.uploadedInfo == new.uploadedInfo }

    /** Follows the message's upload state: the sending icon while it goes, the fail button once it failed. */
    fun sendMessageCollector(message: SendMessage): suspend (SendMessage) -> Unit = { updated ->
        state = updated.currentUploadState
        binding.layoutFail.isVisible = state == State.FAILED
        binding.icSending.isVisible = state != State.FAILED && state != State.SENT
    }

    /**
     * A click reports this message's requestId through onFailedMessageClick.
     */
    fun sendFailClickListener(message: SendMessage): View.OnClickListener = SendBinderClickListener(this, message)

    /**
     * The media, bundle and file buttons all get the same listener kind, which cancels only while
     * the message is SENDING.
     */
    fun mediaIconClickListener(message: SendMessage): View.OnClickListener = SendBinderUploadCancelClickListener(message, this)

    fun bundleIconClickListener(message: SendMessage): View.OnClickListener = SendBinderUploadCancelClickListener(message, this)

    fun fileCancelClickListener(message: SendMessage): View.OnClickListener = SendBinderUploadCancelClickListener(message, this)

    /** Fills the reply preview with the name of the replied-to user and the replied-to message. */
    suspend fun bindSourceMessage(senderId: Long, message: SendMessage, messageId: Long, holder: MessageHolder) {
        val preview = textLayoutBinding.preview
        val context = binding.rootView.context
        // A failed user lookup is only logged and leaves the previous name in place, so the
        // content line below still gets filled.
        runCatching { userRepository.getUser(foregroundAccountId, senderId) }
            .onSuccess { preview.tvUser.text = it.displayName }
            .onFailure(Timber::e)
        // When there is no preview, the content text becomes empty instead of keeping an old
        // value.
        preview.tvContent.text = message.preview?.generatePreviewMessage(context, false, conversationType, false).orEmpty()
    }

    init {
        // Kotlin runs property initializers and init blocks in text order, so this injection comes
        // after every field above is set, and none of those initializers may touch the injected
        // fields.
        EntryPointAccessors.fromApplication(binding.rootView.context, AppEntryPoint::class.java).inject(this)
    }
}
