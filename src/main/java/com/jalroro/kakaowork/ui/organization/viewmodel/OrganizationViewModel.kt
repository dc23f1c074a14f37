/*
 * Builds the state for a department detail screen. A caller-supplied suspend block yields a
 * Department. The view model then fetches its leader and member users in one batch, along with the
 * space, the favorite flag, the work status type and the schedule setting, and posts them together
 * as one DepartmentDetail. toggleFavorite reads the last posted detail, sends its current flag to
 * the favorite repository, and on success posts a copy with the flag flipped. Failures in either
 * path are logged and shown as a common error toast, and load also posts them to a private error
 * LiveData.
 */
package com.jalroro.kakaowork.ui.organization.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetUserListUseCase
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast

import kotlinx.coroutines.launch

import timber.log.Timber

class OrganizationViewModel(
    private val spaceRepository: SpaceRepository,
    private val favoriteRepository: FavoriteRepository,
    private val getUserList: GetUserListUseCase,
    private val getProfileWorkStatusTypeUseCase: GetProfileWorkStatusTypeUseCase,
    accountRepository: AccountRepository
) : ViewModel() {

    data class DepartmentDetail(
        val space: SpaceDto, val profileWorkStatusType: ProfileWorkStatusType?,
        val enableSchedule: Boolean,
        val department: Department,
        val leaders: List<User>,
        val users: List<User>,
        val isFavorite: Boolean,
    )

    /**
     * Resolved once at construction, so every request made by this view model uses the same
     * account for its lifetime.
     */
    private val accountId: AccountId = accountRepository.getForegroundAccountId()
        .requireNotNull()

    private val _department: MutableLiveData<DepartmentDetail> = MutableLiveData()
    val department: MutableLiveData<DepartmentDetail> = _department

    private val _error: MutableLiveData<Throwable> = MutableLiveData()

    fun load(block: suspend () -> Department) {
        viewModelScope.launch {
            runCatching {
                val department = block()
                val leaderIds = department.leaders.orEmpty()
                val userIds = department.userIds.orEmpty()
                // Leaders and members are merged into a set so a user listed in both is requested
                // once; e.g. leaders [a] and members [a, b] query {a, b}.
                val idsToQuery = (leaderIds + userIds).toSet()
                val users = getUserList.userRepository.getUsers(accountId, idsToQuery)
                val userDict = users.associateBy { it.id }
                // Both lists keep the department's ID order rather than the response order. IDs
                // the repository did not return are silently dropped, and a user can appear in
                // both lists.
                val leaders = leaderIds.mapNotNull { userDict[it] }
                val followers = userIds.mapNotNull { userDict[it] }

                val spaceDto = spaceRepository.getSpace(
                    accountId,
                    department.spaceId,
                    false
                )
                val isFavorite = favoriteRepository.isFavoriteDepartment(department.id)
                val profileWorkStatusType =
                    getProfileWorkStatusTypeUseCase.invoke(accountId, department.spaceId)
                // The sync call completes before getSpaceProperty runs, so the schedule flag is
                // read after this space's app properties have been synced.
                spaceRepository.syncSpaceAppProperties(accountId, listOf(department.spaceId))
                val spaceProperty =
                    spaceRepository.getSpaceProperty(accountId, department.spaceId)

                DepartmentDetail(
                    spaceDto,
                    profileWorkStatusType,
                    spaceProperty.enableSchedule,
                    department,
                    leaders,
                    followers,
                    isFavorite
                )
            }.onSuccess {
                // postValue delivers on the main thread later, so department.value may briefly
                // still hold the previous detail.
                _department.postValue(it)
            }.onFailure {
                _error.postValue(it)
                Timber.e(it)
                handleCommonErrorToast(it)
            }
        }
    }

    fun toggleFavorite() {
        viewModelScope.launch {
            // Does nothing until a load has posted a detail, since there is no flag to toggle yet.
            val department = department.value ?: return@launch
            val isFavorite = department.isFavorite
            runCatching {
                // Sends the pre-toggle flag; the local copy is flipped only after this call
                // succeeds, so a failure leaves the displayed state unchanged.
                favoriteRepository.updateFavoriteDept(
                    accountId, department.department, isFavorite
                )
            }.onSuccess {
                // Copies every field of the current detail except isFavorite, which is inverted.
                val toggled = DepartmentDetail(
                    department.space, department.profileWorkStatusType,
                    department.enableSchedule, department.department, department.leaders,
                    department.users, !isFavorite
                )
                _department.postValue(toggled)
            }.onFailure {
                Timber.e(it)
                handleCommonErrorToast(it)
            }
        }
    }
}
