/*
 * Builds mention autocomplete lists for conversations and workboards. For conversations,
 * getSuggests takes the bot path for "/" keywords when isChatBot is set and the member path for
 * "@" keywords. Each path loads the conversation's ids through getConvoChatBotUserIds or
 * getConvoUserIds, which cache them in repository-provided mutable lists keyed by the last
 * conversation id. Search results are then kept only if they are among those ids, resolved to
 * space users and sorted Hangul-first. updateConversationUserIds edits the same cached lists in
 * place as members join or leave, and getSuggestsForBoard puts board-type group mentions before
 * user entries carrying vacation, work-status and external-space data.
 */
package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.common.util.HANGUL_FIRST_COMPARATOR
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.mention.MentionSuggestItem
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestUserDto
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceUser
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SearchRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetWorkStatusUseCase
import kotlinx.coroutines.coroutineScope

import timber.log.Timber

/**
 * 멘션을 사용할 수 있는 경우는 [Conversation] / 보드 2가지 경우이다.
 */
class MentionUseCase(
    private val conversationRepository: ConversationRepository,
    private val searchRepository: SearchRepository,
    private val getSpaceUsers: GetSpaceUserUseCase,
    private val checkUserIsOnVacation: CheckUserIsOnVacationUseCase,
    private val getWorkStatus: GetWorkStatusUseCase,
    private val workboardRepository: WorkboardRepository,
    private val accountRepository: AccountRepository,
    private val spaceRepository: SpaceRepository,
    private val userRepository: UserRepository,
    private val getCustomWorkStatusBadgeTypeUseCase: GetCustomWorkStatusBadgeTypeUseCase,
) {

    /**
     * These lists are cleared and refilled in place rather than reassigned, so both stay the same
     * objects the repository returned.
     */
    private val cacheConvoUserIds = conversationRepository.getCacheConvoUserIds()
    private val cacheConvoChatBotUserIds = conversationRepository.getCacheConvoChatBotUserIds()
    /**
     * Id of the conversation whose user ids cacheConvoUserIds currently holds; a lookup counts as
     * a hit only when this matches and the list is non-empty.
     */
    private var lastedCachedConvoId: Long
    private var lastedCachedChatBotConvoId: Long = 0L

    init {
        // 저장소의 값은 사용하지 않고 항상 0부터 시작한다.
        conversationRepository.getLastedCachedConvoId()
        lastedCachedConvoId = 0L
    }

    /**
     * 그룹 멘션을 가져옴.
     * - OPEN (all / 보드 이름)
     * - PRIVATE (보드 이름)
     * - ENTERPRISE (all)
     */
    private suspend fun getGroupSuggest(accountId: AccountId, boardId: Long, boardType: BoardType): List<MentionSuggestItem.Group> {
        // With no space on the account there are no group mentions, so the method returns an empty
        // list before fetching the space or the board.
        val spaceId = accountRepository.getAccount(accountId)?.space?.id ?: return emptyList()
        val space = spaceRepository.getSpace(accountId, spaceId, false)
        val board = workboardRepository.getBoard(accountId, boardId)

        // For example, an OPEN board titled "T" in a space named "S" gives [All(S), Board(T)], a
        // PRIVATE board gives [Board(T)] and an ENTERPRISE board gives [All(S)].
        return when (boardType) {
            BoardType.OPEN -> listOf(
                MentionSuggestItem.Group.All(space.name),
                MentionSuggestItem.Group.Board(board.title),
            )
            BoardType.PRIVATE -> listOf(MentionSuggestItem.Group.Board(board.title))
            BoardType.ENTERPRISE -> listOf(MentionSuggestItem.Group.All(space.name))
        }
    }

    suspend fun getConvoChatBotUserIds(id: AccountId, conversation: Conversation): List<Long> {
        // A temporary conversation returns no ids and leaves both the cache and its id untouched.
        if (conversation.isTemp) return emptyList()
        // The chatbot-id cache keeps its own conversation id, so a load of user ids does not
        // mark the chatbot ids as cached.
        if (lastedCachedChatBotConvoId == conversation.id) {
            // An empty list counts as a miss, so a conversation with no chatbots is fetched again
            // on every call.
            if (cacheConvoChatBotUserIds.isNotEmpty()) {
                Timber.d("hit - use cached conversation ChatBotUser ids")
                // distinct removes duplicates that updateConversationUserIds can add, while the
                // fresh-load path below returns the server list unchanged.
                return cacheConvoChatBotUserIds.distinct()
            }
        }

        Timber.d("hit - load conversation ChatBotUser ids")
        val userIds = conversationRepository.getConvoChatbotUserIds(id, conversation.id, null)
        // The id and the list are replaced only after the fetch returns, so a failing fetch leaves
        // the previous cache in place.
        lastedCachedChatBotConvoId = conversation.id
        cacheConvoChatBotUserIds.clear()
        cacheConvoChatBotUserIds.addAll(userIds)
        return userIds
    }

    /**
     * 대화방의 유저 id 목록을 가져옴.
     */
    suspend fun getConvoUserIds(id: AccountId, conversation: Conversation): List<Long> {
        if (conversation.isTemp) return emptyList()
        if (lastedCachedConvoId == conversation.id) {
            if (cacheConvoUserIds.isNotEmpty()) {
                Timber.d("hit - use cached conversation user ids")
                return cacheConvoUserIds.distinct()
            }
        }

        Timber.d("hit - load conversation user ids")
        val userIds = conversationRepository.getConvoUserIds(id, conversation.id, null)
        lastedCachedConvoId = conversation.id
        cacheConvoUserIds.clear()
        cacheConvoUserIds.addAll(userIds)
        return userIds
    }
    /**
     * 대화방에서 유저 자동완성 리스트를 가져옴.
     */
    suspend fun getSuggests(accountId: AccountId, conversation: Conversation, keyword: String, isChatBot: Boolean): List<SpaceUser> {
        if (conversation.isTemp || keyword.isEmpty()) return emptyList()
        // A "/" keyword means a bot search only when isChatBot is set; otherwise it reaches the
        // final else and yields an empty list, since it does not start with "@".
        return if (keyword.startsWith("/") && isChatBot) {
            val userIds = getConvoChatBotUserIds(accountId, conversation)
            val key = keyword.removePrefix("/")
            // A bare "/" skips the server search and takes the first 100 cached bot ids.
            val suggests = if (key.isEmpty()) {
                userIds.take(100)
            } else {
                // Server results are kept only if they belong to this conversation's bot ids.
                searchRepository.getSuggestBots(accountId, key, conversation.id)
                    .filterIsInstance<SuggestUserDto>()
                    .map { it.id }
                    .filterTo(mutableListOf()) { userIds.contains(it) }
            }
            // Only bot users survive this filter, and sorting by display name happens after the
            // 100-id cap, so the cap follows cache order rather than name order.
            getSpaceUsers(accountId, suggests).filterTo(mutableListOf()) { it.user.isBot }
                .sortedWith { u1, u2 -> HANGUL_FIRST_COMPARATOR.compare(u1.user.displayName, u2.user.displayName) }
        } else if (keyword.startsWith("@")) {
            val userIds = getConvoUserIds(accountId, conversation)
            val key = keyword.removePrefix("@")
            val suggests = if (key.isEmpty()) {
                userIds.take(100)
            } else {
                searchRepository.getSuggestMembers(accountId, key, conversation.id)
                    .filterIsInstance<SuggestUserDto>()
                    .map { it.id }
                    .filterTo(mutableListOf()) { userIds.contains(it) }
            }
            // This mirrors the bot path but excludes bots, so "@" never suggests a bot.
            getSpaceUsers(accountId, suggests).filterTo(mutableListOf()) { !it.user.isBot }
                .sortedWith { u1, u2 -> HANGUL_FIRST_COMPARATOR.compare(u1.user.displayName, u2.user.displayName) }
        } else {
            emptyList()
        }
    }

    /**
     * lastedCachedConvoId is not checked here, so the change applies to whichever conversation's
     * ids are cached, and ids that getUsers does not return are ignored.
     */
    suspend fun updateConversationUserIds(accountId: AccountId, isAdds: Boolean, userIds: List<Long>) {
        val users = userRepository.getUsers(accountId, userIds)
        val botUserIds = users.filter { it.isBot }.map { it.id }
        // This shadows the parameter; for input [1, 2, 3] with user 2 a bot, userIds becomes [1,
        // 3] and botUserIds becomes [2].
        val userIds = users.map { it.id }.minus(botUserIds.toSet())
        if (isAdds) {
            cacheConvoUserIds.addAll(userIds)
            cacheConvoChatBotUserIds.addAll(botUserIds)
        } else {
            // removeAll drops every occurrence, including duplicates left by earlier adds.
            cacheConvoUserIds.removeAll(userIds)
            cacheConvoChatBotUserIds.removeAll(botUserIds)
        }
    }

    /**
     * 보드에서 유저 자동완성 리스트를 가져옴.
     */
    suspend fun getSuggestsForBoard(rawKeyword: String, accountId: AccountId, boardId: Long, boardType: BoardType): List<MentionSuggestItem> = coroutineScope {
        // The "@" prefix is optional here, so "ab" and "@ab" run the same search.
        val key = rawKeyword.removePrefix("@")
        val groupSuggest = getGroupSuggest(accountId, boardId, boardType)
        val userSuggest = run {
            // An empty key skips the member search, so only the group suggestions are returned.
            val suggests = if (key.isEmpty()) emptyList() else {
                val suggestedUserIds = workboardRepository.getSuggestMemberIds(
                    accountId,
                    key,
                    boardId.takeIf { boardType == BoardType.PRIVATE },
                )
                getSpaceUsers(accountId, suggestedUserIds)
            }
            suggests.map {
                val vacationUserIds = checkUserIsOnVacation(
                    accountId,
                    it.user,
                    spaceRepository.isExternalSpace(it.user.spaceId),
                )
                // The vacation result and the user's working type combine with the profile status
                // to choose the badge.
                val workStatusType = getCustomWorkStatusBadgeTypeUseCase(it.profileWorkStatusType, vacationUserIds, it.user.workingType)
                val isExternal = spaceRepository.isExternalSpace(it.user.spaceId)
                MentionSuggestItem.User(
                    user = it.user,
                    isExternal = isExternal,
                    workStatus = getWorkStatus(accountId, it.user),
                    space = it.space,
                    customWorkStatusBadgeType = workStatusType,
                    profileWorkStatusType = it.profileWorkStatusType,
                    enableSchedule = it.enableSchedule,
                )
            }
        }
        // Group mentions always come before user suggestions in the returned list.
        groupSuggest + userSuggest
    }
}
