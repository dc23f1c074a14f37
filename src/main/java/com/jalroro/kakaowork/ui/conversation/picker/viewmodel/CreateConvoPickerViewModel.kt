/*
 * Starts a new conversation from the users picked on this screen. Depending on the picks and
 * retention settings, it creates either a direct conversation or a temporary group, and emits the
 * result on a shared flow for the screen to collect. confirm runs its checks in a fixed order: the
 * pick-count limit, then secret-conversation support in each picked user's space, then external
 * deactivated users. Any check that blocks emits an alert and stops. Some alerts carry an action
 * that unpicks the offending users and then creates the conversation. A paging source also lists
 * existing conversations with the same members.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.first
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.FriendRepository
import com.jalroro.kakaowork.domain.repository.ProfileRepository
import com.jalroro.kakaowork.domain.repository.SearchRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.conversation.CreateTempConvoUseCase
import com.jalroro.kakaowork.domain.usecase.space.GetExternalDeactivatedUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetUserListUseCase
import com.jalroro.kakaowork.internal.withLoading
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Seeds the base picker with the ids stored under "selected_user_ids", or an empty set when that
 * key is absent. It marks the picker as secret whenever "retention_period" holds any non-null
 * value.
 */
class CreateConvoPickerViewModel @Inject constructor(
    private val generateNormalTempConversationUseCase: CreateTempConvoUseCase,
    conversationRepository: ConversationRepository,
    getExternalDeactivatedUserUC: GetExternalDeactivatedUserUseCase,
    checkUserIsOnVacationUseCase: CheckUserIsOnVacationUseCase,
    getUserWorkStatusUseCase: GetCustomWorkStatusBadgeTypeUseCase,
    getProfileWorkStatusUseCase: GetProfileWorkStatusTypeUseCase,
    favoriteRepository: FavoriteRepository,
    getSpaceUserUC: GetSpaceUserUseCase,
    getUserListUC: GetUserListUseCase,
    userRepository: UserRepository,
    spaceRepository: SpaceRepository,
    searchRepository: SearchRepository,
    accountRepository: AccountRepository,
    friendRepository: FriendRepository,
    savedStateHandle: SavedStateHandle,
    profileRepository: ProfileRepository,
) : PickerViewModel(
    selectedUserIds = savedStateHandle.get<LongArray>("selected_user_ids")?.toSet() ?: emptySet(),
    getExternalDeactivatedUser = getExternalDeactivatedUserUC,
    favoriteRepository = favoriteRepository,
    getSpaceUserUseCase = getSpaceUserUC,
    getUserListUseCase = getUserListUC,
    userRepository = userRepository,
    spaceRepository = spaceRepository,
    searchRepository = searchRepository,
    accountRepository = accountRepository,
    friendRepository = friendRepository,
    conversationRepository = conversationRepository,
    createSecretConversation = savedStateHandle.get<Int?>("retention_period") != null,
    profileRepository = profileRepository,
    checkUserIsOnVacation = checkUserIsOnVacationUseCase,
    getProfileWorkStatusTypeUseCase = getProfileWorkStatusUseCase,
    getCustomWorkStatusBadgeTypeUseCase = getUserWorkStatusUseCase,
) {
    // Created with no replay and no buffer, so a conversation emitted while nothing collects is
    // dropped rather than delivered later.
    private val _createTempConvo = MutableSharedFlow<Conversation>()
    val createTempConvo = _createTempConvo.asSharedFlow()

    // Read once at construction and reused by every call below, so later changes to the foreground
    // account do not reach this instance.
    val accountId = requireNotNull(accountRepository.getForegroundAccountId())

    // Reads the current space's app property on every call; nothing is cached between calls.
    suspend fun secretConversationEnable(): Boolean {
        val spaceAppProperty = spaceRepository.getCurrentSpaceAppProperty(accountId)
        return spaceAppProperty.enableSecretConversation
    }

    // Only positive values count as set retention periods; zero or negative means none.
    fun confirm(
        retentionPeriod: Long,
        retentionMaxPeriod: Long
    ) {
        viewModelScope.launch {
            withLoading {
                val pickedItems = pickedUserItems()
                val pickedUserList = pickedItems.map { it.user.id }
                // The limit is inclusive: exactly 1000 picks proceed, while 1001 show the alert
                // with count 1000 and create nothing.
                if (pickedUserList.size > 1000) {
                    _showAlert.emit(
                        AlertData(
                            msgResId = R.string.alert_msg_picked_max_user,
                            count = 1000
                        )
                    )
                    // Leaves only the withLoading block, so no later check or creation runs for
                    // this confirm.
                    return@withLoading
                }

                val spaceAppProperty = spaceRepository.getCurrentSpaceAppProperty(accountId)
                // A missing list is treated as empty, which keeps the secret-space check below
                // active.
                val removableConversationType =
                    spaceAppProperty.removableConversationTypes
                        ?: listOf()

                // The per-space check runs only when both periods are positive and neither SGROUP
                // nor SXGROUP is removable. For example, periods 7 and 30 with SGROUP listed skip
                // straight to the external check.
                if (retentionPeriod > 0 &&
                    retentionMaxPeriod > 0 &&
                    !(
                        removableConversationType.contains(ConversationType.SGROUP.type) ||
                            removableConversationType.contains(ConversationType.SXGROUP.type)
                        )
                ) {
                    // Duplicate spaces are collapsed first, so each distinct space is looked up
                    // once, one after another.
                    val spaceIds =
                        pickedItems.map { it.user.spaceId }.toSet()
                    val spaceWithSecretEnabled = spaceIds.map {
                        val spaceProperty = spaceRepository.getSpaceProperty(accountId, it)
                        it to spaceProperty.enableSecretConversation
                    }
                    val spacesSecretEnabled =
                        spaceWithSecretEnabled.filter { it.second }.map { it.first }
                    // Kept separately so the alert action below knows which users to drop.
                    val secretDisableSpaceIds = spaceWithSecretEnabled.filter { !it.second }.map { it.first }
                    // For example, picks from spaces A and B that both have secrets disabled end
                    // here with no conversation.
                    if (spacesSecretEnabled.isEmpty()) {
                        _showAlert.emit(AlertData(msgResId = R.string.create_secret_conversation_warning_msg_02))
                        return@withLoading
                    } else if (spacesSecretEnabled.size != spaceIds.size) {
                        _showAlert.emit(
                            AlertData(
                                msgResId = R.string.create_secret_conversation_warning_msg_01,
                                positiveButtonTitle = R.string.make_chat_room,
                                cancel = true,
                                action = {
                                    viewModelScope.launch(ignoreExceptionHandler) {
                                        // Uses the items captured at confirm time. The action then
                                        // calls createConversation directly, so the
                                        // external-member check below is not run on this path.
                                        val pickedIds = pickedItems
                                            .filter { secretDisableSpaceIds.contains(it.user.spaceId) }
                                            .map { it.user.id }
                                        unpickUserIds(ArrayList(pickedIds))
                                        createConversation(retentionPeriod, retentionMaxPeriod)
                                    }
                                }
                            )
                        )
                        return@withLoading
                    }
                }

                // 외부멤버 체크
                val conversationFlag = friendIds.isNotEmpty() && isExternal
                // The external check applies only when friends are picked and isExternal holds;
                // otherwise creation proceeds immediately.
                if (!conversationFlag) {
                    // Retention arguments pass through unchanged; createConversation turns
                    // non-positive values into null.
                    createConversation(retentionPeriod, retentionMaxPeriod)
                    return@withLoading
                }

                // The lookup covers only the users picked from other spaces (otherSpacePicked).
                val externalDeactivatedUsers = getExternalDeactivatedUser(
                    accountId = accountId,
                    userIds = otherSpacePicked.keys.toList()
                )
                // An empty lookup means no picked user is blocked, so creation goes ahead at once.
                if (externalDeactivatedUsers.isNotEmpty()) {
                    // Compares against all picked users, not only those from other spaces. For
                    // example, 3 picked with 3 deactivated shows this alert, while 3 picked with 1
                    // deactivated asks for confirmation.
                    if (pickedUserList.size == externalDeactivatedUsers.size) {
                        _showAlert.emit(AlertData(msgResId = R.string.external_member_permision_02_msg))
                        return@withLoading
                    } else {
                        _showAlert.emit(
                            AlertData(
                                msgResId = R.string.external_member_permision_01_msg,
                                cancel = true,
                                action = {
                                    viewModelScope.launch(ignoreExceptionHandler) {
                                        // Only the deactivated users are removed; the remaining
                                        // picks stay and are used for creation.
                                        val pickedIds = externalDeactivatedUsers.map { it.id }
                                        unpickUserIds(ArrayList(pickedIds))
                                        createConversation(retentionPeriod, retentionMaxPeriod)
                                    }
                                },
                            )
                        )
                        return@withLoading
                    }
                } else {
                    createConversation(retentionPeriod, retentionMaxPeriod)
                }
            }
        }
    }

    // A single pick without retention opens a DM; anything else becomes a group conversation.
    private fun createConversation(
        retentionPeriod: Long,
        retentionMaxPeriod: Long
    ) {
        // Non-positive values become null, so 0 means no retention is sent to group creation.
        val retentionPeriodLimit = if (retentionPeriod > 0) retentionPeriod else null
        val retentionMaxPeriodLimit = if (retentionMaxPeriod > 0) retentionMaxPeriod else null

        // pickedUserItems is read again here, so any unpicks done by an alert action are already
        // reflected. For example, one pick with periods 0 and 0 opens a DM, while one pick with
        // period 7 creates a group of one.
        if (pickedUserItems().size == 1 && retentionPeriodLimit == null && retentionMaxPeriodLimit == null) {
            createDM()
        } else {
            createGroup(pickedUserItems(), retentionPeriodLimit, retentionMaxPeriodLimit)
        }
    }

    private fun createDM() {
        // Any failure from findOrCreateDM or the emit is caught and reported as a creation-failure
        // alert instead of propagating.
        viewModelScope.launch {
            runCatching {
                val conversation = conversationRepository.findOrCreateDM(
                    accountId = accountId,
                    userId = pickedUserItems().first().user.id
                )
                _createTempConvo.emit(conversation)
            }.onFailure {
                _showAlert.emit(AlertData(msgResId = R.string.failed_to_create_conversation_msg))
            }
        }
    }

    // Receives retention values already normalised to null or positive by createConversation.
    private fun createGroup(
        pickedList: List<UserPickerItem>,
        retentionPeriod: Long?,
        retentionMaxPeriod: Long?
    ) {
        // Failures here go to the base class errorHandler rather than the DM path's alert.
        viewModelScope.launch(errorHandler) {
            // isGrid and isExternal come from the base picker state at the moment this coroutine
            // runs.
            val conversation = generateNormalTempConversationUseCase.create(
                accountId,
                pickedList.map { it.user.id },
                isGrid,
                isExternal,
                retentionPeriod,
                retentionMaxPeriod
            )
            _createTempConvo.emit(conversation)
        }
    }

    /** The conversations whose members are exactly the picked ones, loaded as one page. */
    fun createDupConvoPagingSource() = object : PagingSource<Int, Conversation>() {
        // Returning null makes every refresh start from the initial key.
        override fun getRefreshKey(state: PagingState<Int, Conversation>): Int? = null

        // Collects only the first emission of the repository flow and returns it as one page. Both
        // adjacent keys are null, so paging never asks for another page. It uses the base class
        // foregroundAccountId and pickedList, not accountId or pickedUserItems from this class.
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Conversation> = LoadResult.Page(
            conversationRepository.getDuplicatedConversationWithPickedMembers(foregroundAccountId, pickedList.value.map { it.id }).first(),
            null,
            null
        )
    }
}
