/*
 * Backs a screen that edits the foreground account's favorite users and departments. The init
 * block loads the order type, the favorite list and its users, stores the first loaded state as a
 * baseline, and publishes departments and users through LiveData. Order-type changes and user
 * deletions republish the user pair, and a shared set of removed ids filters each of these. The
 * dirty mediator compares every publication with the baseline, and submit sends the current order
 * type, user ids and department ids, posting success to resultSubmit.
 */
package com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteOrderType
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.WorkStatusRepository
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import kotlinx.coroutines.launch
import timber.log.Timber

class FavoriteEditViewModel(
    private val favoriteRepository: FavoriteRepository,
    private val userRepository: UserRepository,
    private val workStatusRepository: WorkStatusRepository,
    private val getProfileWorkStatusTypeUseCase: GetProfileWorkStatusTypeUseCase,
    accountRepository: AccountRepository
) : ViewModel() {

    /**
     * Baseline for isDirty; it stays null until the first load succeeds, so dirty reports false
     * before then.
     */
    private var initialValue: Triple<FavoriteOrderType, List<Department>, List<User>>? = null

    /**
     * Resolved once at construction; every repository call in this class uses this account.
     */
    val foregroundAccountId: AccountId = requireNotNull(accountRepository.getForegroundAccountId())

    /**
     * Ids deleted on this screen, kept across order-type reloads; adding the same id twice has no
     * effect.
     */
    private val removedIds: LinkedHashSet<Long> = LinkedHashSet()
    internal val removedDeptIds: LinkedHashSet<Long> = LinkedHashSet()

    internal val _favoriteUsers = MutableLiveData<Pair<FavoriteOrderType, List<User>>>()
    val favoriteUsers: MutableLiveData<Pair<FavoriteOrderType, List<User>>> = _favoriteUsers

    internal val _favoriteDepartments = MutableLiveData<List<Department>>()
    val favoriteDepartments: MutableLiveData<List<Department>> = _favoriteDepartments

    private val _resultSubmit = MutableLiveData<Result<Unit>>()
    val resultSubmit: MutableLiveData<Result<Unit>> = _resultSubmit

    // Whether the current order type, departments or users differ from the initially loaded ones
    val dirty: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Recomputes on each user publication, treating departments as an empty list if none have
        // been published yet.
        addSource(_favoriteUsers) { (type, users) ->
            value = isDirty(type, users, favoriteDepartments.value ?: emptyList())
        }
        // A department change is only judged once a user pair exists, because isDirty needs the
        // order type and users.
        addSource(_favoriteDepartments) { _ ->
            _favoriteUsers.value?.let { (type, users) ->
                value = isDirty(type, users, favoriteDepartments.value ?: emptyList())
            }
        }
    }

    init {
        viewModelScope.launch {
            runCatching {
            val type = favoriteRepository.getFavoriteType(foregroundAccountId)
            val favoriteList = favoriteRepository.getFavoriteList(foregroundAccountId, type)
            // Null user ids from the favorite list become an empty request rather than failing.
            val users = userRepository.getUsers(foregroundAccountId, favoriteList.userIds.orEmpty())

            // Sync work status of the users in each space whose profile work status type is V2
            users.groupBy { it.spaceId }.forEach { (spaceId, employees) ->
                if (getProfileWorkStatusTypeUseCase(foregroundAccountId, spaceId) == ProfileWorkStatusType.V2 &&
                    employees.isNotEmpty()
                ) {
                    workStatusRepository.syncWorkStatus(employees.map { it.id })
                }
            }

            // Keeps only the first successful load as the baseline.
            if (initialValue == null) {
                initialValue = Triple(type, favoriteList.departments.orEmpty(), users)
            }

            // Departments are posted before users, so the dirty check triggered by the user pair
            // can read the newly loaded departments.
            _favoriteDepartments.postValue(favoriteList.departments.orEmpty())
            _favoriteUsers.postValue(Pair(type, users))
            }.onFailure { error ->
                Timber.e(error)
                // On failure neither LiveData is set, so dirty never emits and submit returns
                // without sending.
                handleCommonErrorToast(error)
            }
        }
    }

    /**
     * Reloads users in the chosen order but leaves departments as they are; an id deleted earlier,
     * for example 7, stays filtered out even if the server list still contains it.
     */
    fun onChangedType(orderType: FavoriteOrderType) {
        viewModelScope.launch {
            val favoriteList = favoriteRepository.getFavoriteList(foregroundAccountId, orderType)
            val users = userRepository.getUsers(
                foregroundAccountId,
                favoriteList.userIds.orEmpty()
            ).filterNot { removedIds.contains(it.id) }
            _favoriteUsers.postValue(Pair(orderType, users))
        }
    }

    /** Takes the user off the list; the id stays removed when the order type changes. */
    fun deleteUser(userId: Long) {
        removedIds.add(userId)
        // With no list loaded yet, the id is still recorded, so a later reload filters it out.
        val (orderType, users) = _favoriteUsers.value ?: return
        _favoriteUsers.postValue(orderType to users.filterNot { removedIds.contains(it.id) })
    }

    fun submit() {
        viewModelScope.launch {
            // Nothing is sent until a user pair has been published.
            val (orderType, users) = _favoriteUsers.value ?: return@launch
            val userIds = users.map { it.id }
            val deptIds = favoriteDepartments.value.orEmpty().map { it.id }
            runCatching {
                // Ids are sent in their current list order, so the displayed order is what gets
                // saved.
                favoriteRepository.editFavoriteList(foregroundAccountId, orderType, ArrayList(userIds), ArrayList(deptIds))
            }.onSuccess {
                _resultSubmit.postValue(Result.success(Unit))
            }.onFailure { error ->
                Timber.e(error)
                handleCommonErrorToast(error)
            }
        }
    }

    private fun isDirty(
        type: FavoriteOrderType,
        users: List<User>,
        departments: List<Department>
    ): Boolean {
        // Ids are compared as ordered lists, so initial users [1, 2] against current [2, 1] or [1]
        // both count as dirty.
        val (initialType, initialDepts, initialUsers) = initialValue ?: return false
        return initialType != type ||
            initialDepts.map { it.id } != departments.map { it.id } ||
            initialUsers.map { it.id } != users.map { it.id }
    }
}
