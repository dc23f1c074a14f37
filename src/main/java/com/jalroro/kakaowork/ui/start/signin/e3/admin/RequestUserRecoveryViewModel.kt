/*
 * Lets the local user pick members of the same space and ask them to approve recovery of this
 * device by emergency key. Search text goes into query, which is debounced and turned into a Pager
 * whose source is DefaultPagingSource for empty text or KeywordPagingSource otherwise; the local
 * user is then filtered out of every page. The certify info is loaded once into the deferred
 * certifyInfo and shared by the pick handler, the approval check and the request itself. Picks
 * flow from pickActionHandler into LiveData in init, and onClickConfirm starts the work that ends
 * in runRecoveryRequest posting its result.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.filter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.data.source.remote.model.e3.EmergencyV1Extra
import com.jalroro.kakaowork.data.source.remote.model.e3.UserWithEmergencyKey
import com.jalroro.kakaowork.data.source.remote.model.e3.genSecret
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestUserDto
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.SearchRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.extension.error.handleNeroError
import com.jalroro.kakaowork.ui.picker.PickActionHandler
import com.jalroro.kakaowork.ui.picker.PickerItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class RequestUserRecoveryViewModel(
    private val context: Context,
    private val adminRepository: AdminRepository,
    private val accountRepository: AccountRepository,
    private val e3Repository: E3Repository,
    private val favoriteRepository: FavoriteRepository,
    private val userRepository: UserRepository,
    private val searchRepository: SearchRepository,

    ) : ViewModel() {

    /**
     * Read once when the view model is built and used by every repository call below, while
     * localUser is read again on each access.
     */
    val accountId = requireNotNull(accountRepository.getForegroundAccountId())

    private inner class KeywordPagingSource(private val query: String) :
        PagingSource<String, UserWithEmergencyKey>() {

        // With no refresh key, a refresh starts again from the first load, which has a null key
        // here.
        override fun getRefreshKey(state: PagingState<String, UserWithEmergencyKey>): String? {
            return null
        }

        // Ignores params.key and returns one page with no previous or next key, so each query
        // loads at most one page of matches.
        override suspend fun load(params: LoadParams<String>): LoadResult<String, UserWithEmergencyKey> {
            // Only SuggestUserDto results are kept, minus the local user and anyone in another
            // space.
            val suggest = searchRepository.getSuggestMembers(accountId, query, null)
                .filterIsInstance<SuggestUserDto>()
                .filter { localUser.id != it.id && localUser.spaceId == it.spaceId }
            val users = userRepository.getUsers(accountId, suggest.map { it.id })
            return LoadResult.Page(checkEmergencyKey(users), null, null)
        }
    }

    private inner class DefaultPagingSource : PagingSource<String, UserWithEmergencyKey>() {
        /**
         * Filled on first use and kept for the life of this source instance. Each new source
         * fetches favorites again.
         */
        private var favoriteAndEmergencyKeyUserIds: MutableList<UserWithEmergencyKey>? = null

        /**
         * Favorite ids fall back to an empty list when none are returned. Only favorites in the
         * local user's space that also have an emergency key are kept; for example, 5 favorites
         * with 3 in the space and 2 holding a key give a cache of 2.
         */
        private suspend fun getFavoriteCache(): List<UserWithEmergencyKey> {
            return favoriteAndEmergencyKeyUserIds ?: run {
                val favoriteUserIds = favoriteRepository.getFavoriteList(accountId, null)
                    .userIds.orEmpty()

                val users = userRepository.getUsers(accountId, favoriteUserIds)
                val sameSpaceUsers = users.filter {
                    it.spaceId == localUser.spaceId
                }
                checkEmergencyKey(users = sameSpaceUsers).filter { it.hasEmergencyKey }
                    .toMutableList().also {
                        favoriteAndEmergencyKeyUserIds = it
                    }
            }
        }

        override fun getRefreshKey(state: PagingState<String, UserWithEmergencyKey>): String? {
            return null
        }

        override suspend fun load(params: LoadParams<String>): LoadResult<String, UserWithEmergencyKey> {
            return runCatching {
                // A null or empty key means the first page; any other key asks pagingUsers for the
                // page after it, which makes the !! below hold.
                if (params.key.isNullOrEmpty().not()) {
                    val favorites = getFavoriteCache()
                    val data = userRepository.pagingUsers(
                        accountId,
                        localUser.spaceId,
                        params.key!!
                    )
                    LoadResult.Page(
                        data = checkEmergencyKey(
                            users = data.first.filter {
                                // Cached favorites already led the first page, so they are left
                                // out here to avoid showing them twice. Favorites without an
                                // emergency key are not in the cache and appear as ordinary users.
                                it.id !in favorites.map { user -> user.user.id }
                            }
                        ),
                        prevKey = null,
                        nextKey = data.second
                    )
                } else {
                    // The first page starts with the favorite users that have an emergency key.
                    val favorites = getFavoriteCache()
                    val data =
                        userRepository.pagingUsers(accountId, localUser.spaceId)
                    LoadResult.Page(
                        data = favorites + checkEmergencyKey(
                            users = data.first.filter {
                                it.id !in favorites.map { user -> user.user.id }
                            }
                        ),

                        prevKey = null,
                        nextKey = data.second
                    )
                }
            }.getOrElse {
                // Any failure is returned as LoadResult.Error, so paging reports it instead of
                // ending quietly.
                LoadResult.Error(it)
            }
        }
    }

    /**
     * Started at construction. Every await returns this same single result, so it is not reloaded
     * after a request is sent.
     */
    private val certifyInfo: Deferred<CertifyInfoEntity?> = viewModelScope.async {
        e3Repository.getCertifyInfo(accountId, CertifyType.V1_EMERGENCY)
    }

    private val originalUserIds: Deferred<List<Long>> = viewModelScope.async {
        certifyInfo.await()?.emergencyV1Extra?.totalUserIds.orEmpty()
    }

    val pickActionHandler: Deferred<PickActionHandler<User, Long>> = viewModelScope.async {
        val userIds = originalUserIds.await()
        // Multi mode allows several picks, and users are told apart by id.
        PickActionHandler.Builder2<User, Long>(PickActionHandler.Mode.Multi) { it.id }.apply {
            // Members already asked (the stored totalUserIds) cannot be picked again; a first
            // request has none. The list is read once, when the handler is built.
            isSelectableBlock = { !userIds.contains(it.id) }
        }.build()
    }

    /**
     * The pair holds the users that were asked and the number of stored totalUserIds from before
     * this request. For example, 3 stored ids and 2 newly asked users post (those 2 users, 3).
     */
    private val _recoveryRequestedUsers = MutableLiveData<Pair<List<User>, Int>>()
    val recoveryRequestedUsers = _recoveryRequestedUsers

    private val _refreshedPickedMember = MutableLiveData<List<PickerItem<User>>>()
    val refreshedPickedMember: LiveData<List<PickerItem<User>>> = _refreshedPickedMember

    val _pickedCount = MutableLiveData<Int>()

    val _memberListVisible = MutableLiveData<Boolean>()
    val memberListVisible: LiveData<Boolean> = _memberListVisible

    private val _showAlert = MutableSharedFlow<AlertData>()
    val showAlert = _showAlert.asSharedFlow()

    /**
     * The default message is the member-limit alert.
     */
    data class AlertData(@StringRes val resId: Int = R.string.alert_request_member_limit, val count: Int)

    /**
     * A buffer of one lets the non-suspending tryEmit in errorHandler pass an error to a collector
     * that is not ready yet. With no collector, the error is dropped.
     */
    private val _showErrorToast = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    val showErrorToast = _showErrorToast.asSharedFlow()

    private val query = MutableStateFlow("")

    @OptIn(FlowPreview::class)
    val queryResult: Flow<PagingData<UserWithEmergencyKey>> = query.debounce(1)
        .transformLatest {
            emitAll(
                Pager(
                    config = PagingConfig(30),
                    pagingSourceFactory = {
                        if (it.isEmpty()) DefaultPagingSource() else KeywordPagingSource(it)
                    }
                ).flow.map { pagingData ->
                    pagingData.filter { it.user.id != localUser.id }
                }
            )
        }.catch {
            // A failure is logged, and the flow then completes without rethrowing.
            Timber.e(it)
        }

    init {
        // The member list starts out visible.
        _memberListVisible.postValue(true)
        viewModelScope.launch {
            val handler = pickActionHandler.await()
            // Runs for the life of viewModelScope. Each change to the picked list posts both the
            // count and fresh picker items built by the same handler.
            handler.pickedList.collect {
                _pickedCount.postValue(it.size)
                _refreshedPickedMember.postValue(it.map(handler::newPickerItem))
            }
        }
    }

    fun setSearchQueryWithDelay(text: String) {
        // StateFlow ignores a value equal to the current one, so retyping the same text starts no
        // new search; the delay itself comes from the debounce in queryResult.
        query.value = text
    }

    fun onClickConfirm() {
        // The work runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch(block = ConfirmPicksBlock(this))
    }

    /** Asks the picked members to approve this device, unless an earlier request is already approved. */
    internal suspend fun runRecoveryRequest(targetUsers: List<User>) {
        // A first request has no certify info yet: it goes out with a new exchange key and no request id.
        val certifyEntity = certifyInfo.await() ?: CertifyInfoEntity.EMPTY
        // The alias is built as the user's name, the R.string.of text, a space, the manufacturer,
        // a space and the model; a name "A" on maker "M" and model "X" gives "A" + of-text + " M
        // X". The same alias goes to the request and to the admin key recovery.
        val sapSenderName = localUser.name + context.getString(R.string.of) + " " + Build.MANUFACTURER + " " + Build.MODEL

        // 이미 승인된 상태라면 복구 요청을 다시 보내지 않는다
        val failedUsers = if (checkRecoveryRequestApproved(sapSenderName)) {
            emptyList()
        } else {
            requestRecovery(targetUsers, sapSenderName, certifyEntity)
        }

        // Taken from the certify info read at start, not from what requestRecovery just stored.
        val totalUserCount = certifyEntity.emergencyV1Extra?.totalUserIds?.size ?: 0
        _recoveryRequestedUsers.postValue(failedUsers to totalUserCount)
    }

    private suspend fun checkEmergencyKey(users: List<User>): List<UserWithEmergencyKey> {
        // An empty list makes no network call.
        if (users.isEmpty()) return emptyList()

        val userIds = users.map { it.id }
        val result =
            adminRepository.checkEmergencyKeys(accountId, userIds.joinToString(","))
                .associateBy({ it.userId }, { it.hasEmergencyKey })

        return users.map {
            UserWithEmergencyKey(user = it, result[it.id] ?: false)
        }
    }

    private suspend fun requestRecovery(
        users: List<User>,
        alias: String,
        certifyInfo: CertifyInfoEntity
    ): List<User> {
        // The stored exchange key is reused, and a new one comes from genSecret only when none is
        // stored. checkRecoveryRequestApproved later passes this stored key to recoverySpaceKey.
        val exchangeKey: ByteArray = if (certifyInfo.exchangeKeyEncoded.isEmpty()) {
            genSecret()
        } else {
            certifyInfo.exchangeKeyEncoded.toDecoded()
        }

        return try {
            // A stored requestId of 0 means there is no earlier request, so null is sent.
            val requestId = adminRepository.reqRecoveryDeviceByEmergency(
                accountId,
                if (certifyInfo.requestId == 0L) null else certifyInfo.requestId,
                users.map { it.id },
                exchangeKey,
                accountRepository.getCurrentAccount().user.displayName,
                alias
            )

            // Past and new ids are merged without duplicates in insertion order; stored [1, 2]
            // plus picked [2, 3] give [1, 2, 3].
            val totalUserIds = certifyInfo.emergencyV1Extra?.totalUserIds.orEmpty().toMutableSet()
            totalUserIds.addAll(users.map { it.id })

            // The second field uses the first picked user's displayName, then name, then an empty
            // string.
            val emergency = EmergencyV1Extra(
                totalUserIds.toList(),
                users.firstOrNull()?.displayName ?: users.firstOrNull()?.name ?: ""
            )

            e3Repository.updateCertifyInfo(
                CertifyInfoEntity(
                    accountId,
                    requestId,
                    exchangeKey.toEncodedString(),
                    CertifyType.V1_EMERGENCY,
                    System.currentTimeMillis(),
                    emergency
                )
            )
            // On success the caller receives every user that was asked.
            users
        } catch (e: Throwable) {
            // Any error other than a conflict is rethrown to the caller of runRecoveryRequest.
            when {
                // On a conflict the stored certify info is dropped.
                e is NeroError && e.code == "conflict" -> {
                    e3Repository.deleteCertifyInfoById(accountId)
                    emptyList()
                }

                else -> throw e
            }
        }
    }

    private suspend fun checkRecoveryRequestApproved(alias: String): Boolean {
        // Returns true only when there is stored certify info, its requestId is above 0, and the
        // server reports that request as APPROVED. No certify info, no earlier request, or any
        // other status gives false.
        return certifyInfo.await()?.let { certifyInfoEntity ->
            if (certifyInfoEntity.requestId > 0) {
                val recoveryRequest = adminRepository.getEmergencyKeyRecoveryRequestForAdmin(
                    accountId, certifyInfoEntity.requestId
                )

                if (recoveryRequest.status == CertifyStatus.APPROVED) {
                    // The space key is recovered first, with the stored encoded exchange key, and
                    // then the admin user key with the given alias.
                    adminRepository.recoverySpaceKey(
                        accountId,
                        localUser.spaceId,
                        recoveryRequest,
                        exchangeKey = certifyInfoEntity.exchangeKeyEncoded
                    )
                    adminRepository.recoveryAdminUserKey(
                        accountId,
                        localUser.spaceId,
                        alias
                    )
                    true
                } else {
                    false
                }
            } else false
        } ?: false
    }

    val localUser: User
        get() {
            // Read on every access, so paging filters and the alias use the current account at the
            // time they run.
            return accountRepository.getCurrentAccount().user
        }

    /**
     * Passes the error to handleNeroError, sends it to showErrorToast, and logs it, in that order.
     */
    internal val errorHandler = CoroutineExceptionHandler { _, throwable ->
        handleNeroError(throwable)
        _showErrorToast.tryEmit(throwable)
        Timber.e(throwable)
    }
}
