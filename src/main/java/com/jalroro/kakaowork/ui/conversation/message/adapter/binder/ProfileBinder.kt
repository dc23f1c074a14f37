package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.view.View
import androidx.databinding.ViewStubProxy
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.databinding.MessageItemProfileBinding
import com.jalroro.kakaowork.databinding.MessageItemUserWorkStatusBinding
import com.jalroro.kakaowork.databinding.MessageItemUsernameBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.conversation.ObserveConvoBgColorUseCase
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetWorkStatusUseCase
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Shows the sender of another member's message: profile image, name with a badge for members of
 * other workspaces, work status, and the check-out frame tinted like the conversation background.
 */
class ProfileBinder(
    private val ownerAccountId: AccountId,
    private val root: View,
    private val tvName: MessageItemUsernameBinding,
    private val profileView: MessageItemProfileBinding,
    private val ivWorkStatus: ViewStubProxy,
    val messageItemListener: MessageItemListener
) {
    lateinit var prefProvider: PreferenceProvider
    lateinit var userRepository: UserRepository
    lateinit var checkUserIsOnVacationUseCase: CheckUserIsOnVacationUseCase
    lateinit var workStatusUseCase: GetWorkStatusUseCase
    lateinit var observeConvoBgColorUseCase: ObserveConvoBgColorUseCase

    init {
        // Hilt does not build this class, so the fields are filled here through the entry point.
        EntryPointAccessors.fromApplication(root.context, AppEntryPoint::class.java).inject(this)
    }

    enum class ProfileBadgeType { NONE, GRID, EXTERNAL }

    val accountId: AccountId get() = ownerAccountId
    val nameBinding: MessageItemUsernameBinding get() = tvName
    val profileBinding: MessageItemProfileBinding get() = profileView
    val mySpaceId: Long get() = prefProvider.localAccount.entry.space.id

    suspend fun getUser(accountId: AccountId, id: Long): User = userRepository.getUser(accountId, id)

    suspend fun subscribeWorkStatus(accountId: AccountId, user: User) {
        val isOnVacation = checkUserIsOnVacationUseCase(accountId, user, user.id == accountId.value)
        ProfileBindWorkStatusUpdater(user, isOnVacation, this).update(workStatusUseCase(accountId, user))
    }

    fun observeConvoBg(accountId: AccountId, convoId: Long): Flow<ConvoBgColorType> =
        observeConvoBgColorUseCase(accountId, convoId)

    /** The work status icon's binding; the stub is inflated first when [inflate] is true, else null until it is. */
    fun workStatusView(inflate: Boolean): MessageItemUserWorkStatusBinding? {
        if (inflate && !ivWorkStatus.isInflated) {
            ivWorkStatus.viewStub?.inflate()
        }
        return ivWorkStatus.root?.let { MessageItemUserWorkStatusBinding.bind(it) }
    }

    suspend fun bind(item: MessageHolder) = coroutineScope {
        launch { ProfileBindConvoBgObserver(this@ProfileBinder, item).observe() }
        ProfileBindUserBinder(this@ProfileBinder, item).bind(this)
    }

    suspend fun bindName(senderId: Long) {
        nameBinding.tvName.text = getUser(accountId, senderId).displayName
    }
}
