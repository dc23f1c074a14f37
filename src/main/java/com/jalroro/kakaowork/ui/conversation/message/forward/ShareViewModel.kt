/*
 * Shares content from an incoming intent into a chat: the intent's text or files become
 * ShareItems, the user picks one user or one conversation, and sendMessage delivers the items
 * there. isUserPage and queryKeyword are state shared by the two picker lists and by the init
 * coroutines, which clear the picks of the page that is hidden. Every outcome (errors, success
 * toasts, the final Share) goes out through _shareEvent. shareItems must be assigned before
 * hasFile or sendMessage runs.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.LongTextDto
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.ShareItem
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadInfo
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.copyToCache
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.withInfo
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.SearchRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.message.HasDeniedExtensionUseCase
import com.jalroro.kakaowork.domain.usecase.message.UploadMessageException
import com.jalroro.kakaowork.internal.getNormalTitle
import com.jalroro.kakaowork.internal.UploadFileUtil
import com.jalroro.kakaowork.internal.ip
import com.jalroro.kakaowork.service.FileUploadProvider
import com.jalroro.kakaowork.ui.picker.ActivatedUserPredicate
import com.jalroro.kakaowork.ui.picker.PickActionHandler
import com.jalroro.kakaowork.ui.picker.PickerItem

import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

import timber.log.Timber

class ShareViewModel(
    val context: Context,
    val conversationRepository: ConversationRepository,
    val preferenceProvider: PreferenceProvider,
    private val accountRepository: AccountRepository,
    val spaceRepository: SpaceRepository,
    private val fileUploadProvider: FileUploadProvider,
    val sendMessageRepository: SendMessageRepository,
    private val hasDeniedExtensionUseCase: HasDeniedExtensionUseCase,
    private val favoriteRepository: FavoriteRepository,
    val searchRepository: SearchRepository,
    val userRepository: UserRepository
) : ViewModel() {
    /**
     * Read once at construction. When it is null, both item lists are empty flows and every send
     * or create method returns early.
     */
    val foregroundAccountId = accountRepository.getForegroundAccountId()

    /**
     * Assigned after the ShareViewModel is built. Reading it before then throws: hasFile fails
     * outright, and sendMessage turns the error into ShareEvent.Error.Common.
     */
    lateinit var shareItems: List<ShareItem>

    // true - user page, false - chat page
    val isUserPage = MutableStateFlow<Boolean>(true)

    val enableConfirm = MutableLiveData<Boolean>()


    /**
     * Raw search text. Each list trims it before use.
     */
    val queryKeyword = MutableStateFlow<String>("")
    /** Only activated users can be picked. */
    val pickActionHandler = viewModelScope.async {
        PickActionHandler.build<User>(PickActionHandler.Mode.Single, ActivatedUserPredicate())
    }

    /** Activated, unlocked conversations, and for files only those whose type allows uploads. */
    val pickActionHandlerForConvo = viewModelScope.async {
        // With no account, the fallback handler accepts every conversation.
        val accountId = foregroundAccountId
            ?: return@async PickActionHandler.build<Conversation>(PickActionHandler.Mode.Single) { true }

        // Keyed by conversationId so the filter can look up each conversation's settings directly.
        val settings = conversationRepository.getAllSettings(accountId).associateBy { it.conversationId }

        val property = spaceRepository.getCurrentSpaceAppProperty(accountId)
        PickActionHandler.build(PickActionHandler.Mode.Single, ConvoShareFilter(settings, this@ShareViewModel, property))
    }

    val userItems: Flow<List<PickerItem<User>>> = foregroundAccountId?.let { accountId ->
        val myAccount = viewModelScope.async {
            val account = accountRepository.getAccount(accountId)
            val favorites = favoriteRepository.getFavoriteUserIds(accountId, null)
            val users = userRepository.getUsers(accountId, favorites)

            return@async if (account != null) listOf(account.user) + users else emptyList()
        }

        ShareViewModelUserItemsFlow(
            ShareViewModelUserItemsMapFlow(
                combineTransform(queryKeyword, isUserPage) { keyword, isUserPage ->
                    if (isUserPage) emit(keyword.trim())
                }.debounce { if (it.isEmpty()) 0L else 300L }
                    .distinctUntilChanged(),
                myAccount,
                this,
                accountId
            ),
            this
        )
    } ?: emptyFlow()

    val convoItems: Flow<List<PickerItem<Conversation>>> = foregroundAccountId?.let { accountId ->
        val favoriteChats = viewModelScope.async {
            conversationRepository.observeConversations(accountId).first()
        }

        // Same keyword pipeline as userItems, but gated to the conversation page.
        combineTransform(queryKeyword, isUserPage) { keyword, isUserPage ->
            if (!isUserPage) emit(keyword.trim())
        }.debounce { if (it.isEmpty()) 0L else 300L }
            .distinctUntilChanged()
            .map { keyword ->
                when {
                    // The keyword is already trimmed, so this is effectively a non-empty check.
                    // Titles match without case, so "dev" matches "Dev Team".
                    keyword.isNotBlank() -> favoriteChats.await().filter {
                        it.getNormalTitle(context).orEmpty().contains(keyword, ignoreCase = true)
                    }
                    else -> favoriteChats.await()
                }.map { pickActionHandlerForConvo.await().newPickerItem(it) }
            }.catch {
                // Any failure upstream, including a title lookup or one of the awaits, yields an
                // empty list.
                emit(emptyList())
            }
    } ?: emptyFlow()

    fun setQueryText(text: String) {
        queryKeyword.value = text
    }

    /**
     * Changing the page makes the init coroutine clear the other page's picks, and it switches
     * which list reacts to queryKeyword.
     */
    fun onPageChanged(isUserPage: Boolean) {
        this.isUserPage.value = isUserPage
    }

    /** Once large uploads are allowed the share goes on to target picking; otherwise it ends unsent. */
    fun getBigDataUseSetting(useBigDataUsage: Boolean) {
        // ShareEvent.Share(null, null) is the same event that sendMessage emits when it finishes.
        viewModelScope.launch { _shareEvent.emit(if (useBigDataUsage) ShareEvent.Ready() else ShareEvent.Share(null, null)) }
    }

    /**
     * Replays the latest event to a new collector. A collector that subscribes after a send
     * therefore receives the last event again, which is Share.
     */
    val _shareEvent = MutableSharedFlow<ShareEvent>(replay = 1)
    val shareEvent = _shareEvent.asSharedFlow()

    /**
     * A null value is passed on as false when uploads start.
     */
    val isCaptureCacheFile = MutableLiveData<Boolean>()


    /**
     * When true, conversation shares go through sendCaptureToConvo, and the toast text travels
     * inside the Share event instead of in its own event.
     */
    val _isCaptureShare = MutableStateFlow(false)
    val isCaptureShare = _isCaptureShare.asStateFlow()

    /**
     * Written only by sendCaptureToConvo. If every item fails, it keeps its earlier value.
     */
    private val _captureShareMsg = MutableStateFlow("")
    val captureShareMsg = _captureShareMsg.asStateFlow()

    init {
        viewModelScope.launch {
            // Pager transition : User - Conversation
            isUserPage.flatMapLatest { isUserPage ->
                // if isUserPage is true, remove Convo Picks
                // else remove User Picks

                callbackFlow<Any> {

                    if (isUserPage) {
                        pickActionHandlerForConvo.await().removeAll()
                    } else {
                        pickActionHandler.await().removeAll()
                    }

                    // Guarantee flow collection
                    send(Unit)

                    // Keeps the callbackFlow open until the next page change cancels it. A
                    // callbackFlow whose block returns without awaitClose throws an
                    // IllegalStateException.
                    awaitClose {  }
                }
            }.collectLatest { }
        }
        // Confirm is enabled while the shown page's picker holds a pick.
        viewModelScope.launch {
            isUserPage.transformLatest(FlatMapLatestTransform(this@ShareViewModel)).collect(EnableConfirmCollector(this@ShareViewModel))
        }

    }

    /** Reads what the intent shares (a meeting link, text or files) and prepares or sends it. */
    fun startShareAction(intent: Intent) {
        // Runs in viewModelScope, so the action is cancelled when the ViewModel is cleared.
        viewModelScope.launch { StartShareAction(this@ShareViewModel, intent)() }
    }

    // Whether any of the share items is a file
    fun hasFile(): Boolean {
        return shareItems.any { it is ShareItem.File }
    }

    suspend fun createShareFileItem(
        uris: List<Uri>
    ): List<ShareItem> {
        // With no account, no items are created and no event is emitted.
        val accountId = foregroundAccountId ?: return emptyList()

        val files = uris.mapNotNull {
            runCatching {
                // Each uri is copied into the cache, then wrapped with the current space property.
                // The property is fetched again for every uri.
                val localUri = it.copyToCache(context)
                val property = spaceRepository.getCurrentSpaceAppProperty(accountId)
                UploadInfo(
                    localUri.withInfo(context, property),
                    asFile = false
                )
            }.also {
                // Any failure for a uri, whatever its cause, emits DeniedExtension and drops that
                // uri. For example, with three uris where the second fails, files holds two
                // entries and one event is sent.
                if (it.isFailure) {
                    _shareEvent.emit(ShareEvent.Error.DeniedExtension)
                }
            }.getOrElse {
                Timber.e(it)
                null
            }
        }

        val requests = UploadFileUtil.createUploadFiles(
            context = context,
            preferenceProvider = preferenceProvider,
            spaceRepository = spaceRepository,
            hasDeniedExtensionUseCase = hasDeniedExtensionUseCase,
            uploadInfoList = files.toList(),
            onDeniedExtension = { denied -> checkShareFileCount(files, denied) },
            onOversizedFile = { checkOverUploadSize() },
            onErrorWhileVideoCreating = { failAllTranscodingMessages(it) },
            onProcessing = { ignoreUploadRequest(it) },
        )

        // A null result means no items. Each upload request becomes one File item.
        return requests.orEmpty().map {
            ShareItem.File(it)
        }
    }

    suspend fun createShareTextItem(intent: Intent): List<ShareItem> {
        val accountId = foregroundAccountId ?: return emptyList()
        // A missing EXTRA_TEXT becomes the empty string, which yields a single empty Text item.
        val text = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""

        val maximumMessageLength = spaceRepository.getCurrentSpaceAppProperty(accountId)
            .maximumMessageLength

        // Three cases by length. For example, with a maximum of 5000 and a limit of 1000: 6000
        // characters emit OverMessageLength and return no items, 500 characters become a Text
        // item, and 3000 characters become a long-text file. Text exactly at the limit becomes a
        // file, and text exactly at the maximum is still allowed.
        return when {
            text.length > maximumMessageLength ->  {
                _shareEvent.emit(ShareEvent.Error.OverMessageLength(maximumMessageLength))
                emptyList()
            }
            text.length < LongTextDto.TEXT_LENGTH_LIMIT -> listOf(
                ShareItem.Text(
                    text = text
                )
            )
            else -> {
                val space = spaceRepository.getCurrentSpaceAppProperty(accountId)
                val request = UploadFileUtil.createLongTextFile(context, space, text, null, null,)
                listOf(
                    ShareItem.File(
                        request = request
                    )
                )
            }
        }
    }

    /**
     * Returns the number of items that failed. For example, three items where one text send fails
     * gives 1. Callers compare this number with items.size.
     */
    private suspend fun sendAllShareItem(
        conversationId: Long,
        conversationType: ConversationType,
        items: List<ShareItem>
    ): Int {
        val result = items.map {
            // The non-local return makes a missing account count every item as failed.
            val accountId = foregroundAccountId ?: return items.size

            runCatching {
                when (it) {
                    is ShareItem.File -> {
                        fileUploadProvider.startUpload(
                            accountId = accountId,
                            conversationId = conversationId,
                            conversationType = conversationType,
                            uploadRequest = it.request,
                            isCaptureCacheFile = isCaptureCacheFile.value ?: false
                        )
                        // A file counts as sent once startUpload returns without throwing.
                        true
                    }
                    is ShareItem.Text -> shareText(conversationId, conversationType, it)
                }
            }.getOrElse {
                Timber.e(it)
                // After a DeniedFile event, the 1500 ms pause spaces it out from whatever is
                // emitted next.
                if (it is UploadMessageException) {
                    _shareEvent.emit(ShareEvent.Error.DeniedFile)
                    delay(1500L)
                }
                return@map false
            }
        }

        return result.count { !it }
    }

    private suspend fun sendCaptureToConvo(conversation: Conversation, items: List<ShareItem>) {
        val title = conversation.getNormalTitle(context).orEmpty()

        val notStrictCount = sendAllShareItem(
            conversation.id,
            conversation.type,
            items
        )

        // Only a total failure is reported as an error. For example, with two items and one
        // failure, 1 does not equal 2, so the toast text is set. An empty item list gives 0 == 0
        // and is reported as a failure.
        if (items.size == notStrictCount) {
            _shareEvent.emit(ShareEvent.Error.MessageForwardFail(title))
        } else if (conversation.isMe) {
            _captureShareMsg.value = context.getString(R.string.toast_image_forward_to_me, title)
        } else {
            _captureShareMsg.value = context.getString(R.string.toast_image_forward_to_chat, title)
        }
    }

    private suspend fun sendMessageToConvo(conversation: Conversation, items: List<ShareItem>) {
        val title = conversation.getNormalTitle(context).orEmpty()

        val strictCount = sendAllShareItem(
            conversationId = conversation.id,
            conversationType = conversation.type,
            items = items,
        )

        // Any single success reports Success. An empty item list counts as a failure, because 0
        // equals 0.
        val event = if (items.size != strictCount) {
            val message = context.getString(R.string.toast_message_forward_to_chat, title)
            ShareEvent.Success(message)
        } else {
            ShareEvent.Error.MessageForwardFail(title)
        }

        _shareEvent.emit(event)
    }

    private suspend fun sendMessageToUser(user: User, items: List<ShareItem>) {
        val accountId = foregroundAccountId ?: return
        // Sends always go to the one-to-one conversation with the user, which is found or created
        // first.
        val conversation = conversationRepository.findOrCreateDM(
            accountId = accountId,
            userId = user.id
        )

        val strictCount = sendAllShareItem(
            conversationId = conversation.id,
            conversationType = conversation.type,
            items = items,
        )

        val event = if (items.size != strictCount) {
            // Picking your own account shows the "to me" toast instead of the user's name.
            if (user.id == accountId.value) {
                val message = context.getString(R.string.toast_message_forward_to_me)
                ShareEvent.Success(message)
            } else {
                val message = context.getString(R.string.toast_message_forward_to_user, user.displayName)
                ShareEvent.Success(message)
            }
        } else {
            ShareEvent.Error.MessageForwardFail(user.displayName)
        }

        _shareEvent.emit(event)
    }

    suspend fun sendMessage(sendToMeMessage: Boolean = false) {
        // runCatching is inline, so the returns below exit sendMessage without emitting any event.
        // Any exception is caught, including an empty pick list, a failed cast or an unset
        // shareItems, and becomes Error.Common.
        runCatching {
            val accountId = foregroundAccountId ?: return
            val accountUser = accountRepository.getAccount(accountId)?.user ?: return
            val userPage = isUserPage.value
            // On the conversation page without sendToMeMessage, user falls back to the account
            // user and is then left unused.
            val user = when {
                sendToMeMessage -> accountUser
                userPage -> pickActionHandler.await().currentPicks.first() as User
                else -> accountUser
            }

            when {
                // Both user branches send to `user`, which for sendToMeMessage is the account's
                // own user. The per-send Success or failure event comes first, then Share.
                sendToMeMessage -> {
                    Analytics.event(
                        "공유 익스텐션_전달 대상 선택",
                        "확인 클릭",
                        mapOf("sharewith" to "멤버")
                    )
                    sendMessageToUser(user, shareItems)
                    _shareEvent.emit(ShareEvent.Share(null, null))
                }
                userPage -> {
                    Analytics.event(
                        "공유 익스텐션_전달 대상 선택",
                        "확인 클릭",
                        mapOf("sharewith" to "멤버")
                    )
                    sendMessageToUser(user, shareItems)
                    _shareEvent.emit(ShareEvent.Share(null, null))
                }
                else -> {
                    // first() throws on an empty pick list, which ends in Error.Common.
                    val conversation = pickActionHandlerForConvo.await().currentPicks.first() as Conversation
                    Analytics.event(
                        "공유 익스텐션_전달 대상 선택",
                        "확인 클릭",
                        mapOf("sharewith" to "채팅방")
                    )
                    when {
                        // In this case and the secret-conversation case, nothing is sent and no
                        // Share event follows.
                        conversation.type == ConversationType.UNKNOWN -> {
                            //show deprecated version of client
                            _shareEvent.emit(ShareEvent.Error.UnSupportedVersion)
                        }
                        conversation.isSecret &&
                                conversation.status == ConversationStatus.FROZEN_SECURE
                        -> {
                            // The error carries whether the current space enables secret
                            // conversations, so the UI can choose its message.
                            val property = spaceRepository.getCurrentSpaceAppProperty(accountId)
                            _shareEvent.emit(
                                ShareEvent.Error.SecretConversationDisable(
                                    type = conversation.type,
                                    mySecretEnable = property.enableSecretConversation
                                )
                            )
                        }
                        isCaptureShare.value -> {
                            sendCaptureToConvo(conversation, shareItems)
                            // captureShareMsg has just been set by sendCaptureToConvo, unless
                            // every item failed.
                            _shareEvent.emit(
                                ShareEvent.Share(
                                    msg = captureShareMsg.value,
                                    convoId = conversation.id
                                )
                            )
                        }
                        else -> {
                            sendMessageToConvo(conversation, shareItems)
                            _shareEvent.emit(ShareEvent.Share(null, null))
                        }
                    }
                }
            }
        }.getOrElse {
            _shareEvent.emit(ShareEvent.Error.Common)
        }
    }

    /**
     * Returns false when there is no account or on any exception. It returns true only after the
     * message is sent and its id is passed to ip.
     */
    suspend fun shareText(
        conversationId: Long,
        conversationType: ConversationType,
        item: ShareItem.Text,
    ): Boolean {
        return runCatching {
            val accountId = foregroundAccountId ?: return false
            val message = sendMessageRepository.sendMessage(
                accountId = accountId,
                conversationId = conversationId,
                conversationType = conversationType,
                text = item.text,
            )

            ip(message.id)
            true
        }.getOrElse {
            return false
        }
    }
}
