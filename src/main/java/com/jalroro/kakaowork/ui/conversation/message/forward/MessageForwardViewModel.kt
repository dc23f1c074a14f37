/*
 * Backs a message-forward screen with two single-pick pickers, one for users and one for
 * conversations, switched by isUserPage. The forwarded item and the source conversation and
 * message ids come from saved state, and both pick handlers are built asynchronously from the
 * current space properties and stored conversation settings. One shared query keyword feeds two
 * debounced search flows, and each emits only while its own page is active. Confirm enablement
 * follows the picked list of whichever picker is current. Sending, page changes and confirmation
 * each launch a helper work object in viewModelScope.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.ForwardItem
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.SearchRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.domain.usecase.message.MessageForwardUseCase
import com.jalroro.kakaowork.internal.logForwardEvent
import com.jalroro.kakaowork.ui.picker.PickActionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class MessageForwardViewModel(
    val context: Context,
    val messageForwardUseCase: MessageForwardUseCase,
    private val getPreventDownloadResultTypeUseCase: GetPreventDownloadResultTypeUseCase,
    val spaceRepository: SpaceRepository,
    private val favoriteRepository: FavoriteRepository,
    val searchRepository: SearchRepository,
    val userRepository: UserRepository,
    private val conversationRepository: ConversationRepository,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Construction fails with IllegalArgumentException when saved state has no "message" entry, so
     * the screen cannot start without an item.
     */
    val forwardItem = kotlin.requireNotNull(savedStateHandle.get<ForwardItem>("message"))
    /**
     * May be null here, but sendMessageToUser requires it, and preventGridFileDownload answers
     * false without it.
     */
    val conversationId = savedStateHandle.get<Long>("convo_id")
    private val messageId = savedStateHandle.get<Long>("message_id")
    val accountId = accountRepository.getForegroundAccountId().let { foregroundAccountId ->
        requireNotNull(foregroundAccountId)
        foregroundAccountId
    }
    /**
     * Placed first in the default user list, ahead of the favorites.
     */
    private val localUser = accountRepository.getCurrentAccount().user

    /**
     * A user can be picked unless a file is forwarded where the space prevents uploads to direct
     * conversations.
     */
    val pickActionHandler = viewModelScope.async {
        val spaceAppProperty = spaceRepository.getCurrentSpaceAppProperty(accountId)
        PickActionHandler.Builder<User, User>(PickActionHandler.Mode.Single).apply {
            // A text item is always selectable because !isFile() is true. A file is selectable
            // only while preventUpload(DM) is false.
            isSelectableBlock = { !forwardItem.isFile() || !spaceAppProperty.preventUpload(ConversationType.DM) }
        }.build()
    }

    /**
     * Settings are keyed by conversation id; a conversation with no stored settings counts as
     * unlocked.
     */
    val pickActionHandlerForConvo = viewModelScope.async {
        val properties =
            conversationRepository.getAllSettings(accountId).associateBy<ConvoExtraEntity, Long?> { it.conversationId }
        val spaceAppProperty = spaceRepository.getCurrentSpaceAppProperty(accountId)
        PickActionHandler.Builder<Conversation, Conversation>(PickActionHandler.Mode.Single).apply {
            isSelectableBlock = ForwardableConversationFilter(this@MessageForwardViewModel, properties, spaceAppProperty)
        }.build()
    }

    /**
     * Starts true, so the user page is the first page shown.
     */
    val isUserPage = MutableStateFlow(true)

    val showAlert = MutableLiveData<Pair<String, () -> Unit>>()
    val showSecretWarningAlert = MutableLiveData<Pair<ConversationType, Boolean>>()
    val showUpdate = MutableLiveData<Unit>()
    val successForward = MutableLiveData<Pair<String, Long>>()

    /**
     * flatMapLatest drops the previous picker's flow when the page flips. await suspends until
     * that handler is built, so nothing is emitted before then.
     */
    val enableConfirm = isUserPage.flatMapLatest {
        if (it) {
            pickActionHandler.await().pickedList.map { picked -> picked.isNotEmpty() }
        } else {
            pickActionHandlerForConvo.await().pickedList.map { picked -> picked.isNotEmpty() }
        }
    }

    /**
     * Both pages share this keyword. Each list flow takes it only while its own page is active.
     */
    val queryKeyword = MutableStateFlow("")

    val userItems = run {
        // Default list: the local user followed by the favorite users, loaded once.
        val defaultUsers = viewModelScope.async {
            val favoriteUserIds = favoriteRepository.getFavoriteUserIds(accountId, null)
            val users = userRepository.getUsers(accountId, favoriteUserIds)
            listOf(localUser) + users
        }
        // A query is emitted only while the user page is active. Because of distinctUntilChanged,
        // coming back with the same query does not search again.
        UserItemsPickerFlow(
            UserItemsMapFlow(
                combineTransform(queryKeyword, isUserPage) { query, isUser -> if (isUser) emit(query) }
                    .debounce(SearchDebounceTimeout())
                    .distinctUntilChanged(),
                defaultUsers,
                this
            ),
            this
        )
    }

    /**
     * Both builds start at construction, so an initial conversation list is loading before the
     * conversation page is opened.
     */
    val convoItems = run {
        val conversations = viewModelScope.async {
            // first() takes one snapshot, so later conversation changes do not reach the list.
            val entities = conversationRepository.getAllSettings(accountId).associateBy<ConvoExtraEntity, Long?> { it.conversationId }
            val property = spaceRepository.getCurrentSpaceAppProperty(accountId)
            conversationRepository.observeConversations(accountId).first()
                .filter(ForwardableConversationFilter(this@MessageForwardViewModel, entities, property))
        }
        // The conversation list is filtered once at load with the same rule the conversation
        // picker uses, so conversations the picker would reject are not shown.
        MessageForwardViewModelConvoItemsFlow(
            combineTransform(queryKeyword, isUserPage) { query, isUser -> if (!isUser) emit(query) }
                .debounce(SearchDebounceTimeout())
                .distinctUntilChanged(),
            conversations,
            this
        ).catch {
            // After catch handles an error, the flow completes with empty items, so later queries
            // no longer update the conversation list.
            Timber.e(it)
            emitEmptyItems()
        }
    }

    /**
     * LongText sits in the first branch, so it logs without the extra label even though it is a
     * File.
     */
    fun logResult(item: ForwardItem, targetConversationId: Long) = when (item) {
        is ForwardItem.Text, is ForwardItem.File.LongText -> logForwardEvent(targetConversationId)
        is ForwardItem.ImageBundle, is ForwardItem.VideoBundle, is ForwardItem.File ->
            logForwardEvent(targetConversationId, "첨부파일 발송")
    }

    fun sendMessageToUser(user: User) {
        // Checked before launching, so a missing source id throws on the caller's thread, not in
        // the coroutine.
        val sourceConversationId = kotlin.requireNotNull(conversationId)
        viewModelScope.launch { ForwardMessageSender(this@MessageForwardViewModel, sourceConversationId, user).sendMessageToUser() }
    }

    /** Shows the picker of one page and clears the picks of the other. */
    fun onPageChanged(isUserPage: Boolean) {
        // Set synchronously before the launch, so enableConfirm and both search flows switch pages
        // at once.
        this.isUserPage.value = isUserPage
        viewModelScope.launch { OnPageChangedWork(this@MessageForwardViewModel, isUserPage).run() }
    }

    fun sendMessageToConvo(conversation: Conversation) {
        viewModelScope.launch { SendMessageToConvoWork(conversation, this@MessageForwardViewModel).run() }
    }

    fun onClickConfirm() {
        viewModelScope.launch { OnClickConfirmWork(this@MessageForwardViewModel).run() }
    }

    /**
     * Returns true only when both ids exist, the item is a file and the use case answers
     * PreventGridDownload.
     */
    suspend fun preventGridFileDownload(): Boolean {
        return kotlin.runCatching {
            // Skipping the use case here means it is called only for file items with both ids
            // present.
            if (conversationId != null && messageId != null && forwardItem.isFile()) {
                getPreventDownloadResultTypeUseCase.invoke(
                    accountId,
                    conversationId,
                    messageId,
                    null
                ) == SpaceProperty.PreventDownloadResultType.PreventGridDownload
            } else {
                // A missing id or a non-file item never prevents download.
                false
            }
        }.getOrDefault(true)
    }
}
