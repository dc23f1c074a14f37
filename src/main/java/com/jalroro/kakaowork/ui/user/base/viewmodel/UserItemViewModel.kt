/*
 * Backs one user row in a recycler list. setItem subscribes to the use case for the row's user and
 * space, and renderUser turns the result into display LiveData such as the name, information line,
 * subtitle, enabled state and department label. Values are sent with postValue, and the derived
 * getters map the underlying LiveData each time they are read. The row's subscriptions live in
 * compositeDisposable, which setItem clears. Rebinding the row to another item therefore drops
 * pending work for the old one, including a favorite update started by toggleFavorite.
 */
package com.jalroro.kakaowork.ui.user.base.viewmodel

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.ContextMenu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.space.Space
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.domain.model.user.UserStatusType
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModel
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.usecase.user.GetUserUseCase
import com.jalroro.kakaowork.ui.user.UserContextMenu
import com.jalroro.kakaowork.ui.user.list.item.DeptUserItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.rx2.rxCompletable
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

@Suppress("MemberVisibilityCanBePrivate")
open class UserItemViewModel(private val forceToShow: Boolean) : AdapterViewModel<DeptUserItem>(), KoinComponent {

    /**
     * Koin injections are resolved lazily on first use, either through the delegate below or
     * through .value.
     */
    private val userUseCaseLazy = inject<GetUserUseCase>()
    private val favoriteUseCaseLazy = inject<FavoriteRepository>()
    private val accountRepositoryLazy = inject<AccountRepository>()

    private val _displayName = MutableLiveData<String>()
    private val displayNameLiveData: LiveData<String> = _displayName
    private val userLiveData = MutableLiveData<User>()

    private val _information = MutableLiveData<String>()
    private val _subtitle = MutableLiveData<String>()
    private val _enabled = MutableLiveData(true)
    private val extraDepartmentCount = MutableLiveData<Int>()
    protected val statusText = MutableLiveData<String>()

    private val _isGuest = MutableLiveData<Boolean>()
    protected val _isVisible = MutableLiveData<Boolean>()
    private val _isSharedSpace = MutableLiveData<Boolean>()
    private val isDeactivated = MutableLiveData<Boolean>()

    private val userUseCase by userUseCaseLazy
    /**
     * This is null when no item is bound or the item has no user, and toggleFavorite then does
     * nothing.
     */
    private val userId get() = item?.user?.id
    private var userSubscription: Disposable? = null
    private val _badgeIcon = MutableLiveData<Drawable>()

    /**
     * Clearing and disposing before subscribing keeps a late result for a previously bound user
     * from rendering into this row.
     */
    override fun setItem(item: DeptUserItem?) {
        this.item = item
        compositeDisposable.clear()
        userSubscription?.dispose()
        item?.user?.let { user ->
            userSubscription = userUseCase.bindSpaceUser(user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = Timber::e,
                    onSuccess = { (user, space) ->
                        renderUser(user, space)
                    }
                ).addTo(compositeDisposable)
        }
    }

    /**
     * The refreshed user is also stored on the bound item, so later context-menu and favorite
     * calls read it.
     */
    fun renderUser(user: User, space: Space) {
        item?.let {
            it.user = user
        }
        // NOTE : 회원 상태 처리
        val isDeactivated = user.status == UserStatusType.DEACTIVATED
        this.isDeactivated.postValue(isDeactivated)

        _displayName.postValue(
            if (user.canShowPersonalInfo(forceToShow)) {
                user.displayName
            } else {
                getContext().getString(R.string.hidden_user)
            }
        )
        // A deactivated user always gets the deactivated text. Otherwise the privacy check picks
        // between the space-specific information and the not-agreed text.
        _information.postValue(
            if (user.status == UserStatusType.DEACTIVATED) {
                getContext().getString(R.string.deactivatd_member)
            } else if (user.canShowPersonalInfo(forceToShow)){
                user.toInformation(space)
            } else {
                getContext().getString(R.string.personal_info_sharing_not_agreed)
            }
        )
        userLiveData.postValue(user)
        _subtitle.postValue(user.toSubtitle(getContext()))
        _enabled.postValue(!isDeactivated)
        _isGuest.postValue(user.isGuestUser())
        // Counts the departments beyond the first: 3 gives 2, shown as +2. A count of 1 gives 0
        // and a null count gives -1, and hasExtraDepartments is false for both.
        extraDepartmentCount.postValue((user.departmentCount ?: 0) - 1)
        // Only a positive space id that isn't a personal space counts as shared.
        _isSharedSpace.postValue(space.id > 0L && !space.isPersonalSpace())
        loadBadgeIcon()
    }

    val displayName: LiveData<String> get() = displayNameLiveData
    val information: LiveData<String> get() = _information
    val subtitle: LiveData<String> get() = _subtitle
    val enabled: LiveData<Boolean> get() = _enabled
    val isGuest: LiveData<Boolean> get() = _isGuest
    val isVisible: LiveData<Boolean> get() = _isVisible
    /**
     * These getters call map on every read, so each access returns a new derived LiveData.
     */
    val extraDepartmentLabel: LiveData<String> get() = extraDepartmentCount.map { "+$it" }
    val hasExtraDepartments: LiveData<Boolean> get() = extraDepartmentCount.map { it > 0 }
    val hasInformation: LiveData<Boolean> get() = _information.map { it.isNotNullAndNotBlank() }
    val isSharedSpace: LiveData<Boolean> get() = _isSharedSpace
    @SuppressLint("UseCompatLoadingForDrawables")
    fun loadBadgeIcon() {
        _badgeIcon.postValue(getContext().getDrawable(R.drawable.ic_badge_group_user))
    }

    val badgeIcon: LiveData<Drawable> get() = _badgeIcon

    fun showContextMenu(menu: ContextMenu?, favoriteAction: (Boolean) -> Unit) {
        item?.user?.let { user ->
            // The menu reads only the id and whether the user is deactivated.
            UserContextMenu(getContext(), menu).setFavoriteMenu(
                com.jalroro.kakaowork.data.source.remote.model.user.User(
                    id = user.id,
                    spaceId = user.spaceId,
                    isBot = user.isBot,
                    status = if (user.isDeactivated()) com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType.DEACTIVATED else null
                ),
                favoriteAction
            )
        }
    }

    /**
     * Needs both a bound user id and a foreground account id, and the early return skips
     * subscribing when either is missing. rxCompletable wraps the suspend update as a Completable
     * so it can be held in compositeDisposable.
     */
    fun toggleFavorite(isFavorite: Boolean) {
        userId?.let { userId ->
            val accountId = accountRepositoryLazy.value.getForegroundAccountId() ?: return
            rxCompletable {
                favoriteUseCaseLazy.value.updateFavoriteUser(accountId, userId, isFavorite)
            }
        }?.subscribeBy(
            onError = { Timber.e(it) }
        )?.addTo(compositeDisposable)
    }
}
