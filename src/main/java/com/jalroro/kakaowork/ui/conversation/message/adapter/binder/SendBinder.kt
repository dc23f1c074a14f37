package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.util.Size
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

/**
 * Binds one sent-message row; the injected repositories and providers are shared by the click
 * listeners and the progress updater.
 */
class SendBinder(private val foregroundAccountId: AccountId,
                 conversationType: ConversationType,
                 private val binding: SendMessageItemBinding,
                 maxSize: Size,
                 val onFailedMessageClick: (String) -> Unit
) {
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var sendMessageRepository: SendMessageRepository
    @Inject lateinit var messageRepository: MessageRepository
    @Inject lateinit var prefProvider: PreferenceProvider
    @Inject lateinit var fileUploadProvider: FileUploadProvider
    val bundleAdapter by lazy { BundleAdapter() }
    /**
     * Must be assigned before SendBinderProgressUpdater runs, since reading an unset lateinit
     * throws.
     */
    lateinit var state: State
    val radius = binding.rootView.context.resources.getDimensionPixelSize(R.dimen.message_rounded_corner_radius)
    val imageLayoutBinding = binding.layoutImage
    val imageBundleLayoutBinding = binding.layoutImageBundle
    val fileLayoutBinding = binding.layoutFile
    val textLayoutBinding = binding.layoutTxt

    init {
        // Fills the @Inject fields through the entry point because this class is built with
        // constructor arguments rather than by Hilt; no injected field may be read before this
        // runs.
        EntryPointAccessors.fromApplication(binding.rootView.context, AppEntryPoint::class.java).inject(this)
    }
}
