/*
 * Drives a member picker: it loads the space's favourite departments and users as header rows
 * above a paged list of space members, runs a debounced search, and keeps the current picks.
 * pickedList holds the picks. toggle and unpickUserIds rewrite it, and a collector started in init
 * copies each new value into _state with the user count and the conversations whose members match
 * the picked users. Department member ids are fetched once and cached in departmentUserIdsMap.
 * Users picked from another space are tracked in otherSpacePicked, which isGrid and isExternal
 * read. isEnable decides whether a row can be picked and is handed to each paging source as
 * checkEnable.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import android.graphics.Color
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteSpaceUserList
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.FriendStatusType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.FriendRepository
import com.jalroro.kakaowork.domain.repository.ProfileRepository
import com.jalroro.kakaowork.domain.repository.SearchRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.space.GetExternalDeactivatedUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetUserListUseCase
import com.jalroro.kakaowork.ui.user.getJobTitle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * isEnable always reports users in originalUserIds as not pickable. createSecretConversation
 * switches both the duplicate-conversation lookup and the enable rules to their secret variant.
 */
open class PickerViewModel(
    val selectedUserIds: Set<Long> = setOf(),
    val originalUserIds: Set<Long> = setOf(),
    val getExternalDeactivatedUser: GetExternalDeactivatedUserUseCase,
    val favoriteRepository: FavoriteRepository,
    val getSpaceUserUseCase: GetSpaceUserUseCase,
    val getUserListUseCase: GetUserListUseCase,
    val userRepository: UserRepository,
    val spaceRepository: SpaceRepository,
    val searchRepository: SearchRepository,
    val accountRepository: AccountRepository,
    val friendRepository: FriendRepository,
    val conversationRepository: ConversationRepository,
    val createSecretConversation: Boolean,
    val profileRepository: ProfileRepository,
    val checkUserIsOnVacation: CheckUserIsOnVacationUseCase,
    val getProfileWorkStatusTypeUseCase: GetProfileWorkStatusTypeUseCase,
    val getCustomWorkStatusBadgeTypeUseCase: GetCustomWorkStatusBadgeTypeUseCase
) : ViewModel() {

    val foregroundAccountId: AccountId

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block runs
     * before currentAccount and the flows below exist. foregroundAccountId must be assigned here
     * because nearly every later call passes it.
     */
    init {
        val accountId = accountRepository.getForegroundAccountId()
        requireNotNull(accountId)
        foregroundAccountId = accountId
    }

    /**
     * Read once at construction and reused as a snapshot, while isEnable asks the repository for
     * the current account again on each call.
     */
    val currentAccount = accountRepository.getCurrentAccount()

    /**
     * Matches on id only, whatever kind of Pick the list entry is.
     */
    private fun isPicked(pick: Pick): Boolean = pickedList.value.any { it.id == pick.id }

    /**
     * Emits the current space's id, or null while there is no current space.
     */
    val foregroundSpaceId = accountRepository.observeCurrentSpace().map { it?.id }

    /**
     * Ordered picks. A picked department and each of its members sit in the list as separate
     * entries.
     */
    val pickedList = MutableStateFlow(listOf<Pick>())
    /**
     * Feeds the debounced search below, while PickerState.query holds the text shown on screen.
     */
    val _query = MutableStateFlow("")

    /**
     * Keyed by user id. User toggles add or remove entries and department unpicks remove them;
     * unpickUserIds alone leaves entries here.
     */
    val otherSpacePicked = mutableMapOf<Long, UserPickerItem>()

    /**
     * With no replay and no extra buffer, emit suspends until every subscriber has taken the
     * value, and a value sent while nobody collects is lost.
     */
    val _showAlert = MutableSharedFlow<AlertData>()
    val showAlert = _showAlert.asSharedFlow()

    val _showWarningToast = MutableSharedFlow<Int>()
    val showWarningToast = _showWarningToast.asSharedFlow()

    /**
     * The one extra slot lets tryEmit succeed without suspending while a subscriber is still
     * handling the previous error.
     */
    val _showErrorToast = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    val showErrorToast = _showErrorToast.asSharedFlow()

    val _state = MutableStateFlow(PickerState())

    /**
     * Clears the loading flag when a coroutine launched with this handler fails. Without it, a
     * throwing fetch in wholeUserIds would leave the flag set.
     */
    val errorHandler = CoroutineExceptionHandler { _, _ ->
        _state.update { it.copy(showLoading = false) }
    }

    /**
     * Passed into every SpaceUserPagingSource, so all paging sources and this class share this one
     * map.
     */
    val userMap = mutableMapOf<Long, User>()
    /**
     * Department id to the first DepartmentPickerItem built for it in getRecommendList.
     */
    val departmentMap = mutableMapOf<Long, DepartmentPickerItem>()
    /**
     * Member ids per department, filled by wholeUserIds. An empty list also counts as cached.
     */
    val departmentUserIdsMap = mutableMapOf<Long, List<Long>>()
    val friendIds = mutableListOf<Long>()

    /**
     * This block reads _state, currentAccount and the maps above, so it must stay below all of
     * them.
     */
    init {
        // getRecommendList runs only after getSpaceInfo returns, so a failure in getSpaceInfo
        // means the recommend list is never built.
        viewModelScope.launch(ignoreExceptionHandler) {
            getSpaceInfo()
            getRecommendList()
        }
        // A query unchanged for 300 ms is searched; an empty one keeps the last results.
        _query.debounce(300)
            .filter { it.isNotEmpty() }
            .distinctUntilChanged()
            .onEach {
                // Swallowing a failed search keeps the launchIn collection alive for later
                // queries. Because empty queries are filtered before distinctUntilChanged, typing
                // "ab", clearing it, and typing "ab" again starts no second search.
                try {
                    bindSearch(it)
                } catch (e: Exception) {
                    // Cancellation is rethrown so that clearing viewModelScope still stops this
                    // flow.
                    if (e is CancellationException) throw e
                }
            }
            .launchIn(viewModelScope)
        // Every change of the picks reaches the screen with the user count and the conversations
        // that hold exactly the picked users ("secure" ones for a secret conversation); a failed
        // lookup gives none.
        viewModelScope.launch {
            // StateFlow conflates values, so picks that change several times during one lookup are
            // handled once, with the latest list.
            pickedList.collect { picks ->
                val duplicatedConversation = runCatching {
                    conversationRepository.getDuplicatedConversationWithPickedMemberIds(
                        foregroundAccountId,
                        picks.filterIsInstance<UserPickerItem>().map { it.user.id },
                        if (createSecretConversation) "secure" else null,
                    )
                }.getOrElse { emptyList() }
                // Only users are counted. For picks [department 7, user 1, user 2], pickCount is
                // 2, while all three entries go into pickedList.
                _state.update {
                    it.copy(
                        pickCount = picks.count { pick -> pick is UserPickerItem },
                        pickedList = picks,
                        dupConvoListWithPickedMemberIds = duplicatedConversation
                    )
                }
            }
        }
    }

    /**
     * Department entries are always kept, even when their id is in ids. For ids [3, 5] and picks
     * [department 5, user 3, user 4], the result is [department 5, user 4].
     */
    fun unpickUserIds(ids: ArrayList<Long>) {
        pickedList.update { list ->
            list.filter { it is DepartmentPickerItem || !ids.contains(it.id) }
        }
    }

    /**
     * Carries string resource ids, an optional count and an optional callback for one alert sent
     * through showAlert.
     */
    data class AlertData(
        @StringRes val titleResId: Int = 0,
        @StringRes val msgResId: Int,
        @StringRes val positiveButtonTitle: Int = 0,
        val count: Int = 0,
        val cancel: Boolean = false,
        val action: (() -> Unit)? = null
    )

    /**
     * Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, which
     * ends the init coroutine before getRecommendList runs.
     */
    private suspend fun getSpaceInfo() {
        _state.update { state ->
            state.copy(
                externalActivated = spaceRepository.getCurrentSpaceAppProperty(foregroundAccountId).enableExternalConversation,
                spaceColor = Color.parseColor(currentAccount.space.colorSet.c)
            )
        }
    }

    private suspend fun getTitle() {
        _state.update { state ->
            state.copy(
                recommendTitle = if (favoriteRepository.hasFavorites()) R.string.bookmark else R.string.space_all_member
            )
        }
    }

    /**
     * Builds the favourites rows: departments first, then active favourite users. Each favourite
     * user gets a job title, a work-status badge and an enabled flag. These rows are then placed
     * as headers above the paged space member list.
     */
    private suspend fun getRecommendList() {
        val favorite = favoriteListUseCase()

        // A favourite list without departments yields no department rows.
        val departmentItems = favorite.departments?.map { department ->
            if (departmentMap[department.id] == null) {
                // The first time a department appears, its members are cached through
                // wholeUserIds, which also toggles the loading flag. The item is kept in
                // departmentMap.
                val item = DepartmentPickerItem(department)
                wholeUserIds(item)
                departmentMap[department.id] = item
            }
            // Members are fetched again for the row itself, leaving out the current user and
            // inoperative users, as wholeUserIds does.
            val memberIds = getUserListUseCase(foregroundAccountId, department).filter {
                it.id != currentAccount.user.id && it.isInoperative().not()
            }.map { it.id }

            // The row is a new instance, separate from the one stored in departmentMap.
            // userIdsInDept is set only when at least one member remains.
            DepartmentPickerItem(department).apply {
                if (memberIds.isNotEmpty()) userIdsInDept = memberIds
            }
        } ?: emptyList()

        // Inoperative favourites are dropped before any per-user lookups run.
        val userItems = favorite.spaceUsers?.filter { it.user.isInoperative().not() }?.map { spaceUser ->
            val isExternal = spaceRepository.isExternalSpace(spaceUser.user.spaceId)
            // The external-conversation flag is looked up only for external spaces. Internal users
            // get false, which isEnable does not consult for them.
            val enableExternalConversation =
                if (isExternal) {
                    spaceRepository.getSpaceProperty(foregroundAccountId, spaceUser.user.spaceId).enableExternalConversation
                } else {
                    false
                }

            // The badge combines the favourite's profile work status, the vacation check and the
            // user's working type. The vacation badge shows only for VACATION_TYPE.
            val isOnVacation = checkUserIsOnVacation(currentAccount.accountId, spaceUser.user, isExternal)

            val workingType =
                getCustomWorkStatusBadgeTypeUseCase(
                    spaceUser.profileWorkStatusType,
                    isOnVacation,
                    spaceUser.user.workingType
                )

            val jobTitle = spaceUser.user.getJobTitle(spaceUser.space, currentAccount.user.spaceId, isExternal)

            // Passing friendStatus as null makes isEnable fetch the friend status for each enabled
            // external user.
            UserPickerItem(
                user = spaceUser.user,
                displayJob = jobTitle,
                vacationBadgeVisibility = (workingType == CustomWorkStatusBadgeType.VACATION_TYPE),
                customWorkStatusBadgeType = workingType,
                isEnable = isEnable(
                    isExternal = isExternal,
                    user = spaceUser.user,
                    enableExternalConversation = enableExternalConversation,
                    friendStatus = null
                )
            )
        } ?: emptyList()

        val recommendItems: List<Pick> = departmentItems + userItems

        // userPagingList also writes recommendTitle, but the title set here is the one left in
        // state. The favourite user ids are excluded from the paged list so they are not shown
        // twice. foldRight inserts from the last item backwards, so for [A, B, C] it inserts C,
        // then B ahead of C, then A ahead of B, keeping the order A, B, C.
        _state.update { state ->
            state.copy(
                recommendTitle = if (recommendItems.isNotEmpty()) R.string.bookmark else R.string.space_all_member,
                recommendList = if (recommendItems.isNotEmpty()) {
                    // The favourites head the paged space member list, which leaves them out.
                    userPagingList(false, userItems.map { it.user.id }).map { paging ->
                        recommendItems.foldRight(paging) { item, page -> page.insertHeaderItem(item = item) }
                    }
                } else {
                    // With no favourites, the plain paged member list is used with nothing
                    // excluded.
                    userPagingList(false)
                }
            )
        }
    }

    /**
     * Returns the ids of a department's members, excluding the current user and inoperative users,
     * and caches them by department id.
     */
    suspend fun wholeUserIds(item: DepartmentPickerItem): List<Long> {
        val departmentId = item.id

        // A cache hit returns at once and leaves the loading flag untouched.
        departmentUserIdsMap[departmentId]?.let { return it }

        // If the fetch below throws, the flag stays on and nothing is cached. In toggle,
        // errorHandler then clears the flag.
        _state.update { it.copy(showLoading = true) }

        val users = getUserListUseCase(foregroundAccountId, item.department).filter {
            it.id != currentAccount.user.id && it.isInoperative().not()
        }
        val memberIds = users.map { it.id }

        _state.update { it.copy(showLoading = false) }

        departmentUserIdsMap[departmentId] = memberIds
        return memberIds
    }

    // 다른 스페이스에서 선택된 유저가 모두 현재 계정의 그리드 스페이스 소속인지 여부
    val isGrid
        get() = otherSpacePicked.isNotEmpty() && otherSpacePicked.all { currentAccount.grid.spaceIds.contains(it.value?.user?.spaceId) }

    /**
     * Example: other-space picks from spaces 10 and 20, with only 10 in the grid, give isGrid
     * false and isExternal true. With no other-space picks, both are false.
     */
    val isExternal
        get() = otherSpacePicked.isNotEmpty() && !isGrid

    /**
     * Builds a picker row for each id, using the same external, vacation, badge and enable rules
     * as the favourite rows.
     */
    suspend fun getUserPickerItems(
        userIds: List<Long>,
        enableSelection: Boolean
    ): List<UserPickerItem> {
        // Each user costs a chain of sequential suspend calls, so long id lists take
        // proportionally longer.
        return userRepository.getUsers(foregroundAccountId, userIds).map { user ->
            val isExternal = spaceRepository.isExternalSpace(user.spaceId)
            val enableExternalConversation =
                when (isExternal) {
                    true -> spaceRepository.getSpaceProperty(foregroundAccountId, user.spaceId).enableExternalConversation
                    false -> false
                }

            val isOnVacation = checkUserIsOnVacation(currentAccount.accountId, user, isExternal)

            // The work status is looked up for the user's own space, not taken from a profile as
            // for favourites.
            val workStatusType =
                getProfileWorkStatusTypeUseCase(foregroundAccountId, user.spaceId)

            val workingType =
                getCustomWorkStatusBadgeTypeUseCase(
                    workStatusType,
                    isOnVacation,
                    user.workingType
                )

            // enableSelection only decides whether a job title is looked up. toggle passes false,
            // so members added through a department show an empty job title and skip the
            // space-user lookup.
            if (enableSelection) {
                val spaceUser = getSpaceUserUseCase(foregroundAccountId, user.id)
                val jobTitle = user.getJobTitle(spaceUser.space, currentAccount.user.spaceId, isExternal)

                UserPickerItem(
                    user = user,
                    displayJob = jobTitle,
                    vacationBadgeVisibility = (workingType == CustomWorkStatusBadgeType.VACATION_TYPE),
                    customWorkStatusBadgeType = workingType,
                    isEnable = isEnable(
                        isExternal = isExternal,
                        user = user,
                        enableExternalConversation = enableExternalConversation,
                        friendStatus = null
                    )
                )
            } else {
                UserPickerItem(
                    user = user,
                    displayJob = "",
                    vacationBadgeVisibility = (workingType == CustomWorkStatusBadgeType.VACATION_TYPE),
                    customWorkStatusBadgeType = workingType,
                    isEnable = isEnable(
                        isExternal = isExternal,
                        user = user,
                        enableExternalConversation = enableExternalConversation,
                        friendStatus = null
                    )
                )
            }
        }
    }

    /**
     * Writing both keeps the shown text and the debounced search input in step.
     */
    fun onQueryChanged(query: String) {
        _query.value = query
        _state.update { it.copy(query = query) }
    }

    /**
     * _query is left as it was. Since StateFlow drops equal values, typing the previous query
     * again starts no new search.
     */
    fun queryClear() {
        _state.update { it.copy(query = "") }
    }

    /**
     * Returns a new list, so later changes to the picks do not affect it.
     */
    fun pickedUserItems(): ArrayList<UserPickerItem> =
        pickedList.value.filterIsInstanceTo(ArrayList<UserPickerItem>())

    private fun pickedDepartmentItems(): ArrayList<DepartmentPickerItem> =
        pickedList.value.filterIsInstanceTo(ArrayList<DepartmentPickerItem>())

    private fun selectedPickWithDepartment(list: List<Pick>): List<Pick> {
        // 선택된 유저 id 와 구성원이 일치하는 부서를 함께 반환
        val currentSelectedUserIds = list.map { it.id }

        val fitDepartmentIds = departmentUserIdsMap.filter {
            it.value == currentSelectedUserIds
        }.keys

        val selectedDepartmentIds =
            if (currentSelectedUserIds.containsAll(fitDepartmentIds)) setOf() else fitDepartmentIds

        val extractedDepartments = selectedDepartmentIds.mapNotNull {
            departmentMap[it]
        }

        val distinctDepartments = list.plus(extractedDepartments).toSet().toList()

        return distinctDepartments
    }

    /**
     * Adds or removes a department together with its members, or a single user. The change is
     * written back to pickedList.
     */
    fun toggle(pick: Pick) {
        when (pick) {
            is DepartmentPickerItem -> {
                // errorHandler clears the loading flag if fetching the members fails.
                viewModelScope.launch(errorHandler) {
                    val wholeMemberIds = wholeUserIds(pick)

                    // This check runs after wholeUserIds may have suspended, so it sees the picks
                    // as they are once the members are known.
                    if (isPicked(pick)) {
                        pickedList.update { list ->
                            list.filter { it !is DepartmentPickerItem || it.id != pick.id }
                        }
                        // Removes every member, including members that had been picked one by one
                        // before the department.
                        unpickUserIds(ArrayList(wholeMemberIds))
                        // Members from other spaces are also dropped from otherSpacePicked.
                        otherSpacePicked.keys.removeAll(wholeMemberIds.toSet())
                    } else {
                        // Members already picked are not added twice. Members added here are not
                        // recorded in otherSpacePicked.
                        val memberItems = getUserPickerItems(wholeMemberIds, false).filterNot { isPicked(it) }
                        pickedList.update { list -> list + pick + memberItems }
                    }
                }
            }

            is UserPickerItem -> {
                viewModelScope.launch {
                    if (isPicked(pick)) {
                        // Unpicking a user leaves in place any picked department that contains
                        // that user.
                        pickedList.update { list ->
                            list.filter { it is DepartmentPickerItem || it.id != pick.id }
                        }
                        otherSpacePicked.remove(pick.id)
                    } else {
                        // Users whose space differs from the current account's space are recorded
                        // for isGrid and isExternal.
                        if (pick.user?.spaceId != currentAccount.user.spaceId) {
                            otherSpacePicked[pick.id] = pick
                        }
                        pickedList.update { list -> list + pick }
                    }
                }
            }
        }
    }

    /**
     * Decides whether a user can be picked. Users in originalUserIds and users whose status is not
     * ACTIVATED never can. Internal users depend on the secret-conversation rules, and external
     * users on the space's external-conversation setting and the friend status.
     */
    suspend fun isEnable(
        isExternal: Boolean,
        user: User,
        enableExternalConversation: Boolean,
        friendStatus: FriendStatusType?
    ): Boolean {
        if (user.id in originalUserIds) return false
        if (user.status != UserStatusType.ACTIVATED) return false

        return when {
            !isExternal -> {
                accountRepository.getCurrentAccount().let {
                    // Only a secret conversation with a user from another non-external space needs
                    // the checks below. Every other internal user is enabled.
                    if (createSecretConversation && user.spaceId != it.user.spaceId) {
                        val removableTypes =
                            spaceRepository.getCurrentSpaceAppProperty(it.accountId).removableConversationTypes
                                ?: emptyList()
                        // If the current space lists SGROUP or SXGROUP as removable types, the
                        // user is enabled. Otherwise the user's own space must allow secret
                        // conversations.
                        if (removableTypes.contains(ConversationType.SGROUP.type) ||
                            removableTypes.contains(ConversationType.SXGROUP.type)
                        ) {
                            true
                        } else {
                            spaceRepository.getSpaceProperty(foregroundAccountId, user.spaceId).enableSecretConversation
                        }
                    } else {
                        true
                    }
                }
            }

            // An external user whose space disables external conversations is never enabled.
            !enableExternalConversation -> {
                false
            }

            else -> {
                // 친구 상태 조회에 실패하면 차단된 것으로 간주
                val status = friendStatus?.value ?: runCatching {
                    profileRepository.getProfileAndStatus(foregroundAccountId, user.id).friendStatus
                }.getOrElse { FriendStatusType.BLOCKED.value }

                val isNotBlocked =
                    status != FriendStatusType.BLOCKED.value && status != FriendStatusType.BLOCKING.value

                // In a secret conversation an external user is never enabled, whatever the friend
                // status.
                !createSecretConversation && isNotBlocked
            }
        }
    }

    /**
     * Returns space members as paged rows of Pick. With enableSelection false, it also resets
     * recommendTitle to the all-members title.
     */
    fun userPagingList(enableSelection: Boolean, favoriteUserIds: List<Long> = emptyList()): Flow<PagingData<Pick>> {
        if (enableSelection.not()) _state.update {
            it.copy(recommendTitle = R.string.space_all_member)
        }
        // Pager calls this factory for each new paging generation, so each refresh gets a new
        // SpaceUserPagingSource with pages of 30.
        return Pager(PagingConfig(pageSize = 30)) {
            if (enableSelection) {
                SpaceUserPagingSource(
                    accountId = foregroundAccountId,
                    userRepository = userRepository,
                    spaceRepository = spaceRepository,
                    checkUserIsOnVacation = checkUserIsOnVacation,
                    getCustomWorkStatusBadgeTypeUseCase = getCustomWorkStatusBadgeTypeUseCase,
                    getProfileWorkStatusTypeUseCase = getProfileWorkStatusTypeUseCase,
                    favoriteUserIds = favoriteUserIds,
                    enableSelection = enableSelection,
                    checkEnable = this::isEnable,
                    userMap = userMap,
                )
            } else {
                SpaceUserPagingSource(
                    accountId = foregroundAccountId,
                    userRepository = userRepository,
                    spaceRepository = spaceRepository,
                    checkUserIsOnVacation = checkUserIsOnVacation,
                    getCustomWorkStatusBadgeTypeUseCase = getCustomWorkStatusBadgeTypeUseCase,
                    getProfileWorkStatusTypeUseCase = getProfileWorkStatusTypeUseCase,
                    favoriteUserIds = favoriteUserIds,
                    enableSelection = enableSelection,
                    checkEnable = this::isEnable,
                    userMap = userMap,
                )
            }
        }.flow
            .map { paging -> paging.map { item -> item as Pick } }
            .cachedIn(viewModelScope)
    }

    /**
     * Resolves the favourite user ids to space users, treating missing ids as none. It keeps the
     * list's order type and departments alongside them.
     */
    suspend fun favoriteListUseCase(): FavoriteSpaceUserList {
        val favorite = favoriteRepository.getFavoriteList(foregroundAccountId, null)
        val spaceUsers = getSpaceUserUseCase(
            foregroundAccountId,
            favorite.userIds ?: emptyList()
        )

        return FavoriteSpaceUserList(
            favorite.orderType,
            spaceUsers,
            favorite.departments
        )
    }

    /**
     * Screen state. pickCount counts users only, and the three paging flows stay empty until they
     * are assigned.
     */
    data class PickerState(
        val pickCount: Int = 0,
        val query: String = "",
        val externalActivated: Boolean = false,
        val invitationEnable: Boolean = false,
        // space color
        val spaceColor: Int = 0,

        @StringRes val recommendTitle: Int = R.string.space_all_member,
        val recommendList: Flow<PagingData<Pick>> = emptyFlow(),

        val friendList: Flow<PagingData<Pick>> = emptyFlow(),

        val searchList: Flow<PagingData<Pick>> = emptyFlow(),

        val pickedList: List<Pick> = emptyList(),
        val immutableSelectedPicks: List<Long> = emptyList(),

        val showLoading: Boolean = false,

        val dupConvoListWithPickedMemberIds: List<Long> = emptyList(),
        val dupConvoListWithPickedMembers: Flow<PagingData<Conversation>> = emptyFlow(),
    )
}
