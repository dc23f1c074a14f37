/*
 * Drives the invite step of a member picker for an existing conversation. It reads the target
 * conversation id, the original members and a secret flag from saved state, and loads that
 * conversation in the background. On confirm() it decides whether the picked users are invited
 * into that conversation or a new conversation is created from them. confirm() first deals with
 * externally deactivated users behind an alert, then shows one alert per conversation type, whose
 * action calls invite() or create(). Both paths report through finishWithResult, and all three
 * methods read the shared conversation field.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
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
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Passes most dependencies straight to PickerViewModel. From saved state, a missing
 * original_user_ids gives an empty set, and a missing or false secret gives false.
 */
class ConvoInvitePickerViewModel constructor(
    private val tempConvoUseCase: CreateTempConvoUseCase,
    conversationRepository: ConversationRepository,
    geduuc: GetExternalDeactivatedUserUseCase,
    cuiovuc: CheckUserIsOnVacationUseCase,
    gcwsbtuc: GetCustomWorkStatusBadgeTypeUseCase,
    gpwstuc: GetProfileWorkStatusTypeUseCase,
    favoriteRepository: FavoriteRepository,
    gsuuc: GetSpaceUserUseCase,
    guluc: GetUserListUseCase,
    userRepository: UserRepository,
    spaceRepository: SpaceRepository,
    searchRepository: SearchRepository,
    accountRepository: AccountRepository,
    friendRepository: FriendRepository,
    savedStateHandle: SavedStateHandle,
    profileRepository: ProfileRepository
) : PickerViewModel(
    conversationRepository = conversationRepository,
    getExternalDeactivatedUser = geduuc,
    favoriteRepository = favoriteRepository,
    getSpaceUserUseCase = gsuuc,
    getUserListUseCase = guluc,
    userRepository = userRepository,
    spaceRepository = spaceRepository,
    searchRepository = searchRepository,
    accountRepository = accountRepository,
    friendRepository = friendRepository,
    originalUserIds = savedStateHandle.get<LongArray>("original_user_ids")?.toSet() ?: emptySet(),
    createSecretConversation = savedStateHandle.get<Boolean>("secret") == true,
    profileRepository = profileRepository,
    checkUserIsOnVacation = cuiovuc,
    getProfileWorkStatusTypeUseCase = gpwstuc,
    getCustomWorkStatusBadgeTypeUseCase = gcwsbtuc
) {


    // A missing convo_id becomes 0L, and that value is still passed to getConversation and
    // inviteUser.
    private val conversationId = savedStateHandle.get<Long>("convo_id") ?: 0L

    // Written only by the load in init. invite() gives up without sending a request while it is
    // null.
    private var conversation: Conversation? = null

    /**
     * The conversation loads asynchronously, so confirm() can run while it is still null; in that
     * case the external check falls back to isExternal, isStatic is true, and the type switch
     * takes the else branch to create().
     */
    init {
        viewModelScope.launch {
            conversation = conversationRepository.getConversation(foregroundAccountId, conversationId)
        }
    }

    /**
     * 초대 확인
     */
    fun confirm() = viewModelScope.launch {

        // External handling runs when the loaded conversation is in an external space or when
        // isExternal is set. Otherwise control goes straight to the type switch.
        if (conversation?.isExternalSpace == true || isExternal) {
            // Original members are checked along with users picked from other spaces. So a
            // deactivated original member triggers this alert even if nobody new was picked.
            val unPickUsers = getExternalDeactivatedUser(foregroundAccountId, originalUserIds.toList() + otherSpacePicked.keys.toList())
            if (unPickUsers.isNotEmpty()) {
                // Only XXGROUP counts as non-static, and a null conversation counts as static. For
                // a DM with originals [1,2] and pick [3], selectedItems is [1,2,3]. For XXGROUP it
                // would be just [3].
                val isStatic = (conversation?.type != ConversationType.XXGROUP)
                val persistedUserItems = if (isStatic) originalUserIds.toList() else emptyList()
                val selectedItems = persistedUserItems + pickedUserItems().map { it.user.id }

                // A static case shows the external-permission message, and XXGROUP shows the
                // invite message. In both cases nothing is unpicked until the action runs.
                _showAlert.emit(
                    AlertData(
                        msgResId = if (isStatic) R.string.external_member_permision_01_msg else R.string.alert_msg_convo_invite,
                        action = {
                            viewModelScope.launch(ignoreExceptionHandler) {
                                val unPickUserIds = unPickUsers.map { it.id }
                                // The excluded users are unpicked before the emptiness check
                                // below. That check still compares against selectedItems, which
                                // was captured before the alert was shown.
                                unpickUserIds(ArrayList(unPickUserIds))

                                // 아무도 선택하지 않았다면...
                                if (selectedItems.all { it in unPickUserIds }) {
                                    // Nobody valid is left when every user in the combined
                                    // selection is excluded. For example, 2 originals plus
                                    // 1 pick with 3 excluded shows a second alert instead of
                                    // creating or inviting.
                                    val alertData = AlertData(msgResId = R.string.external_member_permision_02_msg)
                                    _showAlert.emit(alertData)
                                } else {
                                    // 초대, 생성인지 판별
                                    if (isStatic) {
                                        val userIds = unPickUsers.map { it.id }
                                        // create() subtracts these ids from originals plus picks,
                                        // so excluded original members are left out of the new
                                        // conversation.
                                        create(userIds)
                                    } else {
                                        // invite() sends only picked users that are not already
                                        // original members, so excluded originals need no extra
                                        // handling here.
                                        invite()
                                    }
                                }
                            }
                        }
                    )
                )
                // Returning here keeps the type switch below from emitting a second alert when
                // deactivated users were found.
                return@launch
            }
        }

        // Each branch emits one alert whose action only runs create() or invite() when it is
        // invoked, so nothing is sent before that. A null type, XXGROUP and any other unlisted
        // type fall into else.
        when (conversation?.type) {
            ConversationType.DM,
            ConversationType.XDM,
            ConversationType.XXDM -> {
                create()
            }
            ConversationType.GROUP -> {
                // GROUP creates a new conversation when the pick is external or grid, and
                // otherwise invites. XGROUP below checks only isExternal.
                if (isExternal || isGrid) {
                    _showAlert.emit(
                        AlertData(
                            msgResId = R.string.alert_msg_create_convo_with_x_user,
                            action = {
                                create()
                            }
                        )
                    )
                } else {
                    _showAlert.emit(
                        AlertData(
                            msgResId = R.string.alert_msg_convo_invite,
                            action = {
                                invite()
                            }
                        )
                    )
                }
            }

            ConversationType.XGROUP -> {
                if (isExternal) {
                    _showAlert.emit(
                        AlertData(
                            msgResId = R.string.alert_msg_create_convo_with_x_user,
                            action = {
                                create()
                            }
                        )
                    )
                } else {
                    _showAlert.emit(
                        AlertData(
                            msgResId = R.string.alert_msg_convo_invite,
                            action = {
                                invite()
                            }
                        )
                    )
                }
            }

            // This branch never invites. Even its last case creates a new conversation, shown with
            // the reveal_prev_conversation title and description.
            ConversationType.SGROUP -> {
                if (isExternal || isGrid) {
                    _showAlert.emit(
                        AlertData(
                            msgResId = R.string.alert_msg_create_convo_with_x_user,
                            action = {
                                create()
                            }
                        )
                    )
                } else {
                    _showAlert.emit(
                        AlertData(
                            titleResId = R.string.reveal_prev_conversation,
                            msgResId = R.string.reveal_prev_conversation_desc,
                            action = {
                                create()
                            }
                        )
                    )
                }
            }
            // SXGROUP always creates, whatever isExternal and isGrid hold.
            ConversationType.SXGROUP -> {
                _showAlert.emit(
                    AlertData(
                        titleResId = R.string.reveal_prev_conversation,
                        msgResId = R.string.reveal_prev_conversation_desc,
                        action = {
                            create()
                        }
                    )
                )
            }

            else -> {
                // The fallback shows the invite message, but its action calls create() rather than
                // invite().
                _showAlert.emit(
                    AlertData(
                        msgResId = R.string.alert_msg_convo_invite,
                        action = {
                            create()
                        }
                    )
                )
            }
        }
    }

    /**
     * 기존 대화방에 새로 선택된 사용자 초대
     */
    private fun invite() {
        // errorHandler receives any failure from the repository call, and in that case no result
        // is emitted.
        viewModelScope.launch(errorHandler) {
            // Original members are filtered out, so only newly picked users are sent. A pick that
            // only repeats original members sends an empty list.
            val userIds = pickedUserItems()
                .filter { !originalUserIds.contains(it.user.id) }
                .map { it.user.id }
            // Without a loaded conversation nothing is sent and nothing is emitted.
            conversation ?: return@launch
            // The account id here comes from accountRepository.getCurrentAccount(), not from
            // foregroundAccountId as in create().
            conversationRepository.inviteUser(
                accountRepository.getCurrentAccount().accountId,
                conversationId,
                userIds
            )
            // Only finished = true is set, so convoId stays 0 and conversationType stays null.
            _finishWithResult.emit(FinishWithResult(finished = true))
        }
    }

    /**
     * 대화방 생성
     */
    fun create(externalDeactivatedUserIds: List<Long> = emptyList()) {
        viewModelScope.launch(errorHandler) {
            // Take originals [1,2], picks [2,3] and excluded ids [1]. The combined list [1,2,2,3]
            // minus [1] gives [2,2,3], and toSet keeps the first occurrences in order, giving
            // [2,3].
            val users = pickedUserItems().map { it.user.id }
            // 추가된 유저 리스트
            val newSelectedUsers = (originalUserIds.toList() + users - externalDeactivatedUserIds).toSet().toList()
            // This uses the same external rule as confirm(), so a null conversation falls back to
            // isExternal alone. For a secret conversation the two expiry arguments are 1440 and
            // 20160 minutes. Otherwise both are null.
            val isExternalConvo = conversation?.isExternalSpace == true || isExternal
            // A failed creation is rethrown, so the error handler reports it and no result is
            // emitted.
            val convo = runCatching {
                // In order: the account, the members, grid, external, then the read and delete
                // expiry that make the conversation secret.
                tempConvoUseCase.create(
                    foregroundAccountId,
                    newSelectedUsers,
                    isGrid,
                    isExternalConvo,
                    if (conversation?.isSecret == true) TimeUnit.DAYS.toMinutes(1) else null,
                    if (conversation?.isSecret == true) TimeUnit.DAYS.toMinutes(14) else null
                )
            }.getOrThrow()

            // A null result from the use case emits nothing, so no result reaches
            // finishWithResult.
            convo?.let {
                _finishWithResult.emit(FinishWithResult(it.id, it.type))
            }
        }
    }

    // Created with no replay, so a result emitted while nothing is collecting is not delivered
    // later.
    private val _finishWithResult = MutableSharedFlow<FinishWithResult>()
    val finishWithResult = _finishWithResult

    // invite() fills only finished, and create() fills only convoId and conversationType. A
    // collector can tell the two apart by which fields differ from their defaults.
    data class FinishWithResult(val convoId: Long = 0L,
                                val conversationType: ConversationType? = null,
                                val finished: Boolean = false)
}
