/*
 * Builds the favorite tab's list: a profile row, a header, an all-members row, then either the
 * favorite departments and users or one empty placeholder. onCreate pairs each favorite-list
 * change with the local user and posts the assembled list to favoriteItems. It also watches the
 * local user and calls refreshFavoriteList, which also runs on every resume. refreshFavoriteList
 * syncs the favorite repository with the current order type. All subscriptions go into
 * compositeDisposable, so they end with the view model.
 */
package com.jalroro.kakaowork.ui.main.favorite.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.favorite.FavoriteOrderType
import com.jalroro.kakaowork.ui.BaseViewModel
import app.shared.core.domain.account.AccountRepository
import app.shared.core.domain.account.Preference
import app.shared.core.domain.usecase.favorite.FavoriteListRefreshUseCase
import app.shared.core.domain.usecase.user.GetUserUseCase
import app.shared.core.ui.main.favorite.type.FavoriteItemType
import app.shared.core.ui.main.favorite.item.EmptyItem
import app.shared.core.ui.main.favorite.item.FavoriteDepartmentItem
import app.shared.core.ui.main.favorite.item.FavoriteHeaderItem
import app.shared.core.ui.main.favorite.item.FavoriteUserItem
import app.shared.core.ui.main.favorite.item.MyProfileItem
import app.shared.core.ui.main.favorite.item.AllMemberItem
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * 즐겨찾기 리스트 뷰모델.
 */
class FavoriteListViewModel(
        /**
         * 즐겨찾기 갱신 유즈케이스
         */
        private val favoriteListRefreshUseCase: FavoriteListRefreshUseCase
) : BaseViewModel(), KoinComponent {

    private val accountRepository: AccountRepository by inject()
    /**
     * Reading this property during construction resolves the lazy accountRepository at that point,
     * so Koin must already be started when this view model is created.
     */
    private val favoriteEnabled: Preference<Boolean> = accountRepository.favoriteEnabled

    private val getUserUseCase: GetUserUseCase by inject()

    /**
     * 즐겨찾기 리스트 아이템
     */
    val favoriteItems = MutableLiveData<List<EmptyItem>>()

    /**
     * 즐겨찾기 빈 아이템
     */
    private val emptyItem = EmptyFavoriteItem()

    /**
     * 즐겨찾기 리스트 갱신
     */
    fun refreshFavoriteList() {
        // Merges two order types: the server value, which is retried once and falls back to
        // USER_CUSTOM, and the locally stored preference. Each emission starts a sync, and
        // switchMapCompletable disposes an unfinished sync when the next order type arrives.
        val disposable = Single.merge(
                favoriteListRefreshUseCase.accountRepository.getFavoriteType().retry(1)
                        .onErrorReturnItem(FavoriteOrderType.USER_CUSTOM),
                Single.just(favoriteListRefreshUseCase.preferenceProvider.favoriteOrderType.get())
        ).switchMapCompletable {
            favoriteListRefreshUseCase.favoriteRepository.sync(it)
        }.subscribeBy(onError = Timber::e)
        disposable.addTo(compositeDisposable)
    }

    override fun onCreate() {
        super.onCreate()
        // switchMap pairs only the newest favorite list with the user stream. Users with id 0 or
        // less are filtered out, so nothing is posted until a real local user exists. For example,
        // 2 departments and 3 users give profile, header, all-members, 2 department rows and 3
        // user rows, 8 items in all. When both collections are null or empty, the edit link is
        // hidden and emptyItem takes their place.
        val disposable = favoriteListRefreshUseCase.onFavoriteListChanged()
                .switchMap { favoriteList ->
                    getUserUseCase.bindLocalUser()
                            .filter { it.id > 0 }
                            .map { user -> favoriteList to user }
                }.subscribeBy(onError = Timber::e, onNext = { (favoriteList, user) ->
                    //즐겨찾기 빈 아이템
                    val isEmptyItem = favoriteList.departments.isNullOrEmpty() && favoriteList.users.isNullOrEmpty()
                    val list1: List<EmptyItem> = favoriteList.departments?.map { department ->
                        FavoriteDepartmentItem(department = department)
                    } ?: listOf()
                    val list2: List<EmptyItem> = favoriteList.users?.map { member ->
                        FavoriteUserItem(user = member)
                    } ?: listOf()

                    val myProfileItem = MyProfileItem(FavoriteItemType.MY_PROFILE, user)
                    val headerTitle = getString(R.string.bookmark)
                    val headerEtc = getString(R.string.edit)
                    val etcVisibility = !(favoriteList.departments.isNullOrEmpty() && favoriteList.users.isNullOrEmpty())
                    val headerItem = FavoriteHeaderItem(title = headerTitle, etc = headerEtc, etcVisibility = etcVisibility)
                    val myAllMemberItem = AllMemberItem(FavoriteItemType.ALL_USER,
                            R.drawable.ic_profile_allmember_w, getString(R.string.view_space_all_member), user.spaceId)

                    favoriteItems.postValue(
                            listOf<EmptyItem>(myProfileItem, headerItem) + listOf(myAllMemberItem) +
                                    (if (isEmptyItem) listOf(emptyItem) else list1 + list2)
                    )
                })
        disposable.addTo(compositeDisposable)

        // distinctUntilChanged drops repeated identical users, and throttleLast passes only the
        // last user of each 500 ms window, so a burst of user updates leads to a single refresh.
        val disposable3 = getUserUseCase.bindLocalUser()
                .filter { it.id > 0 }
                .distinctUntilChanged()
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .doOnNext {
                    refreshFavoriteList()
                }.subscribeBy(onError = Timber::e)
        disposable3.addTo(compositeDisposable)
    }

    /**
     * Re-syncs favorites every time the screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        refreshFavoriteList()
    }

    /**
     * [EmptyItem]. 즐겨찾기 빈 아이템.
     */
    class EmptyFavoriteItem : EmptyItem {
        override val type: FavoriteItemType
            get() = FavoriteItemType.EMPTY

        /**
         * Equality ignores identity: any EmptyItem whose type is EMPTY counts as equal, so list
         * diffing treats the placeholder as unchanged between updates. A null argument is not an
         * EmptyItem, so it gives false.
         */
        override fun equals(other: Any?): Boolean {
            return other.let {
                it is EmptyItem && FavoriteItemType.EMPTY == it.type
            }
        }
    }
}
