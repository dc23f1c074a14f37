/*
 * Drives a profile screen: it gathers a user's profile, space, work-status and favorite state into
 * one ProfileUiModel and lets the viewer check in or out, change work status and toggle favorites.
 * load is the entry point; it fills the profile LiveData, and most other actions read that value
 * back, so calls made before load succeeds do nothing or send fields taken from a null model.
 * Work-status writes go through the repository, then patch the cached model in place instead of
 * reloading. The outcome is published on workStatusUpdate, updateWorkStatusTime and
 * updateDirectSettingTime. Every failure is logged, and some are also posted to error.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.icu.util.Calendar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.data.source.remote.model.profile.Status
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusRequest
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.FriendStatusType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.data.source.remote.model.user.WorkTimeStatus
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.FriendRepository
import com.jalroro.kakaowork.domain.repository.ProfileRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.WorkStatusRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.ui.logEvent
import javax.inject.Inject
import com.jalroro.kakaowork.util.Util
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Repositories and use cases are injected; the viewed user's id comes from the saved navigation
 * arguments.
 */
class ProfileViewModel @Inject constructor(
    private val spaceRepository: SpaceRepository,
    private val profileRepository: ProfileRepository,
    private val conversationRepository: ConversationRepository,
    private val friendRepository: FriendRepository,
    private val favoriteRepository: FavoriteRepository,
    private val userRepository: UserRepository,
    private val workStatusRepository: WorkStatusRepository,
    private val workboardRepository: WorkboardRepository,
    private val checkUserIsOnVacation: CheckUserIsOnVacationUseCase,
    private val accountRepository: AccountRepository,
    private val preferenceProvider: PreferenceProvider,
    private val getProfileWorkStatusTypeUseCase: GetProfileWorkStatusTypeUseCase,
    private val getCustomWorkStatusBadgeTypeUseCase: GetCustomWorkStatusBadgeTypeUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Falls back to 0 when the "user_id" argument is absent, so favorite lookups and loads by user
     * id then target id 0.
     */
    private val userId: Long = savedStateHandle.get<Long>("user_id") ?: 0L

    /**
     * Everything the screen renders, assembled in a single pass by load so the view never sees a
     * half-filled profile.
     */
    data class ProfileUiModel(
        val profileDto: ProfileDto,
        val friendStatus: String?,
        val space: SpaceDto,
        val profileWorkStatusType: ProfileWorkStatusType?,
        val customWorkStatusBadgeType: CustomWorkStatusBadgeType?,
        val enableSchedule: Boolean,
        val workStatusDto: WorkStatusDto?,
        val me: User,
        val isExternalSpace: Boolean,
        val workboardEnable: Boolean,
    ) {
        /**
         * True when the viewed profile's id equals the signed-in user's id; this gates the
         * favorite button and the link tooltip.
         */
        val isMyProfile: Boolean = profileDto.id == me.id
    }

    private val _profile = MutableLiveData<ProfileUiModel>()
    val profile: LiveData<ProfileUiModel> = _profile

    /**
     * Set to true after a successful status write; checkInExpireTimeUpdate may override it with
     * false.
     */
    private val _workStatusUpdate = MutableLiveData<Boolean>()
    val workStatusUpdate: LiveData<Boolean> = _workStatusUpdate

    /**
     * Written only by setWorkStatus and read right after it by checkInExpireTimeUpdate, which has
     * no other way to learn the outcome because setWorkStatus swallows failures.
     */
    private var lastWorkStatusSucceeded = false

    private val _updateWorkStatusTime = MutableLiveData<Int>()
    val updateWorkStatusTime: MutableLiveData<Int> = _updateWorkStatusTime

    private val _updateDirectSettingTime = MutableLiveData<Long>()
    val updateDirectSettingTime: MutableLiveData<Long> = _updateDirectSettingTime

    /**
     * Collection starts when the view model is created (Eagerly), so the value is already current
     * by the time onToggleFavorite reads it; it holds false until the first emission.
     */
    val favoriteChecked = favoriteRepository.bindFavoriteUser(userId)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private val _showFavorite = MutableLiveData<Boolean>()

    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = _error

    // On the first visit to one's own profile, the link tooltip is shown for three seconds.
    val tooltipFlow = profile.asFlow().transform { profileModel ->
        if (profileModel.isMyProfile &&
            preferenceProvider.isFirstAccessProfileLink.get()
        ) {
            // The preference is cleared before the first emission, so the tooltip is shown at most
            // once even if profile emits again during the delay.
            preferenceProvider.isFirstAccessProfileLink.set(false)
            emit(true)
            delay(3000L)
            emit(false)
        }
    }

    /**
     * With isAccountId true the request uses the foreground account's own id, which opens the
     * viewer's own profile; otherwise it uses the id from the navigation arguments.
     */
    fun load(isAccountId: Boolean) {
        viewModelScope.launch {
            kotlin.runCatching {
                // The steps run one after another, so a failure at any step skips the rest and
                // goes straight to onFailure, and no partial model is published.
                val profileModel = profileRepository.getProfileAndStatus(
                    accountId,
                    if (isAccountId) accountId.value else userId
                )
                val spaceId = profileModel.profile.spaceId
                val spaceDto = spaceRepository.getSpace(accountId, spaceId, false)
                val appPropertyDto = spaceRepository.getSpaceProperty(accountId, spaceId)
                val isExternalSpace = spaceRepository.isExternalSpace(spaceDto.id)
                val userDto = User.from(profileModel.profile.user)

                val isOnVacation =
                    checkUserIsOnVacation(accountId, userDto, isExternalSpace)

                val profileWorkStatusType =
                    getProfileWorkStatusTypeUseCase(accountId, spaceId)

                val customWorkStatusBadgeType =
                    getCustomWorkStatusBadgeTypeUseCase(
                        profileWorkStatusType,
                        isOnVacation,
                        userDto.workingType,
                    )

                // Detailed work status is fetched only for V2 spaces: a sync for this single user,
                // then a read of the synced value. Other types leave it null, and later check-in
                // updates then keep it null.
                val workStatusDto =
                    if (profileWorkStatusType == ProfileWorkStatusType.V2) {
                        val syncUserIds = listOf(profileModel.profile.id)
                        workStatusRepository.syncWorkStatus(syncUserIds)
                        workStatusRepository.getWorkStatus(syncUserIds.first())
                    } else {
                        null
                    }

                val profile = profileModel.profile

                val status = profileModel.friendStatus

                val enableSchedule = appPropertyDto.enableSchedule

                // Waits for the signed-in user, whose fetch began when the view model was
                // constructed.
                val me = user.await()

                ProfileUiModel(
                    profile,
                    status,
                    spaceDto,
                    profileWorkStatusType,
                    customWorkStatusBadgeType,
                    enableSchedule,
                    workStatusDto,
                    me,
                    isExternalSpace,
                    workboardRepository.getWorkboardEnable(accountId)
                ).run {
                    _profile.value = this
                    // The favorite control appears only for someone else's profile, only when a
                    // friend relation exists (not NONE), and only when that user is not
                    // deactivated.
                    _showFavorite.value =
                        !this.isMyProfile &&
                                profileModel.friendStatus != FriendStatusType.NONE.value &&
                                profileModel.profile.user.status != UserStatusType.DEACTIVATED
                }
            }.onFailure {
                Timber.w(it)
                _error.value = it
            }
        }
    }

    /**
     * A suspend function, so the caller owns the coroutine; on success the whole profile is
     * reloaded by user id so the friend status shown is refreshed.
     */
    suspend fun addFriend(profileDto: ProfileDto) {
        kotlin.runCatching {
            friendRepository.addFriend(accountId, profileDto.spaceId, profileDto.id)
        }.onSuccess {
            load(false)
        }.onFailure {
            Timber.w(it)
            _error.value = it
        }
    }

    /**
     * Check-in sends an expiry time for the check-in; check-out sends 0. Status is reset to NONE
     * either way.
     */
    fun checkIn(checkIn: Boolean) {
        viewModelScope.launch {
            // Does nothing until load has published a model, because the working-hours rules come
            // from the signed-in user.
            val me = _profile.value?.me ?: return@launch
            withLoading {
                // While on duty the check-in lasts until the configured work end time.
                val time = if (checkIn) {
                    when (me.getWorkTimeStatus()) {
                        WorkTimeStatus.ON_DUTY -> {
                            me.workEndTime
                        }

                        WorkTimeStatus.NOT_SETTING,
                        WorkTimeStatus.ON_VACATION,
                        WorkTimeStatus.OFF -> {
                            // Without working hours, check-in ends 4 hours later in the afternoon, 9 hours later otherwise.
                            var cal = Calendar.getInstance()

                            // Example: at 14:30 the expiry becomes 18:30; at 10:15 it becomes
                            // 19:15.
                            if (cal[Calendar.HOUR_OF_DAY] >= 12) {
                                cal.add(Calendar.HOUR_OF_DAY, 4)
                            } else {
                                cal.add(Calendar.HOUR_OF_DAY, 9)
                            }

                            // Seconds are zeroed so the expiry falls on a whole minute; dividing
                            // by 1000 below drops the milliseconds and gives epoch seconds.
                            cal[Calendar.SECOND] = 0

                            (cal.timeInMillis / 1000L).toInt()
                        }
                    }
                } else {
                    0
                }

                val request = WorkStatusRequest(
                    checkIn = checkIn,
                    status = Status.NONE.value,
                    checkInExpireTime = time,
                    statusExpireTime = 0
                )

                kotlin.runCatching {
                    workStatusRepository.setMyWorkStatus(request)
                }.onSuccess {
                    // Patches the cached model with the same values that were sent instead of
                    // reloading. The copy applies only when a work status already exists;
                    // otherwise it stays null.
                    _profile.value = _profile.value?.copy(
                        workStatusDto = _profile.value?.workStatusDto?.copy(
                            checkIn = checkIn,
                            status = Status.NONE.value,
                            checkInExpireTime = time,
                            statusExpireTime = 0
                        )
                    )
                    _workStatusUpdate.value = true
                }.onFailure {
                    Timber.w(it)
                    _error.value = it
                }
            }
        }
    }

    /**
     * Changes only the check-in expiry, given in milliseconds and sent in seconds. Location,
     * status and status expiry are copied from the cached work status so the write does not clear
     * them.
     */
    suspend fun checkInExpireTimeUpdate(timeInMilliseconds: Long) {

        val location = _profile.value?.workStatusDto?.location
        val status = _profile.value?.workStatusDto?.status
        val expireTime = _profile.value?.workStatusDto?.statusExpireTime

        val request = WorkStatusRequest(
            checkIn = true,
            location = location,
            status = status,
            checkInExpireTime = (timeInMilliseconds / 1000L).toInt(),
            statusExpireTime = expireTime
        )

        setWorkStatus(request)

        // Resets the direct-setting time so the picker state is cleared after each attempt.
        _updateDirectSettingTime.value = 0

        // A 0 time means the check-in expiry was cleared, so the view is told nothing changed even
        // when the write worked; a failed write also reports false.
        if (timeInMilliseconds > 0 && lastWorkStatusSucceeded) {
            _workStatusUpdate.value = true
        } else {
            _workStatusUpdate.value = false
        }
    }

    /**
     * Read again on every access, so each call uses whichever account is in the foreground at that
     * moment.
     */
    val accountId: AccountId
        get() = requireNotNull(accountRepository.getForegroundAccountId())

    /** The one-to-one conversation with the user, made when none exists yet. */
    suspend fun findOrCreateDM(userId: Long) = conversationRepository.findOrCreateDM(accountId, userId)

    suspend fun isExternalActivated() =
        spaceRepository.getCurrentSpaceAppProperty(accountId).enableExternalConversation

    /**
     * Started with construction and shared by every load; the lookup passes the account id's value
     * as the user id, so it resolves the signed-in user.
     */
    private val user = viewModelScope.async {
        requireNotNull(userRepository.getUser(accountId, accountId.value))
    }

    /**
     * Errors thrown here are reported through showErrorToastHandler, not the error LiveData.
     */
    fun onToggleFavorite() {
        viewModelScope.launch(showErrorToastHandler) {
            // The current state is passed as-is; unFavorite follows the same pattern and passes
            // true for a user who is already a favorite.
            val favoriteChecked = favoriteChecked.value
            logEvent(
                category = "favorite",
                action = if (favoriteChecked) "off" else "on",
                label = "프로필",
                value = "즐겨찾기 클릭"
            )
            favoriteRepository.updateFavoriteUser(
                accountId,
                userId,
                favoriteChecked,
            )
        }
    }

    /**
     * Unlike checkIn, a failure is only logged, never posted to error. The result is kept in
     * lastWorkStatusSucceeded for callers to inspect.
     */
    suspend fun setWorkStatus(request: WorkStatusRequest) {
        withLoading {
            kotlin.runCatching {
                workStatusRepository.setMyWorkStatus(request)
            }.onSuccess {
                lastWorkStatusSucceeded = true
                // Builds a new work status from the request instead of copying the old one, so
                // fields left null in the request become null in the cached model.
                _profile.value = _profile.value?.copy(
                    workStatusDto = WorkStatusDto(
                        userId = _profile.value?.me?.id ?: userId,
                        checkIn = request.checkIn ?: false,
                        location = request.location,
                        status = request.status,
                        checkInExpireTime = request.checkInExpireTime,
                        statusExpireTime = request.statusExpireTime
                    )
                )
                _workStatusUpdate.value = true
            }.onFailure {
                lastWorkStatusSucceeded = false
                Timber.w(it)
            }
        }

        // These time updates run whether or not the write succeeded. A missing or non-positive
        // expiry publishes 0.
        val expireTime = request.statusExpireTime?.let { Util.timeInMills(it) } ?: 0L

        if (expireTime > 0) {
            val cal = Calendar.getInstance()
            cal.timeInMillis = expireTime
            cal[Calendar.SECOND] = 0
            _updateWorkStatusTime.value = (cal.timeInMillis / 1000L).toInt()
        } else {
            _updateWorkStatusTime.value = 0
        }

        // Like checkInExpireTimeUpdate, clears the direct-setting time after each status write.
        _updateDirectSettingTime.value = 0
    }

    /**
     * Removes the user from favorites only if currently favorited; failures are logged and
     * swallowed, so onFinish runs in every case except when the favorite lookup itself throws.
     */
    suspend fun unFavorite(onFinish: () -> Unit) {
        val isUnFavorite = favoriteRepository.isFavoriteUser(userId)
        if (isUnFavorite) {
            kotlin.runCatching {
                favoriteRepository.updateFavoriteUser(accountId, userId, true)
            }.onFailure {
                Timber.w(it)
            }
        }
        onFinish()
    }
}
