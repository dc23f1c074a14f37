/*
 * Runs a picker for handing conversation ownership to another user. Picks from
 * pickActionController pass through itemMap into pickedItems and selectedCount. Search results
 * fill users and totalCount. updateOwnerAction sends the first pick to the repository. onCreate
 * must run before the LiveData fields carry any values, and every subscription is added to
 * compositeDisposable.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jalroro.kakaowork.domain.model.account.Account
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.domain.model.user.stubUser
import com.jalroro.kakaowork.ui.BaseViewModel
import common.util.rx.applySchedulers
import common.work.app.domain.pref.AccountStore
import common.work.app.domain.usecase.conversation.UpdateOwnerUseCase
import common.work.app.domain.usecase.conversation.search.SearchUseCase
import common.work.app.navigation.AppPreferences
import common.work.app.ui.pick.PickActionController
import common.work.app.ui.pick.item.UserPickerItem
import common.work.app.ui.search.query.SearchObserverProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.KoinComponent
import timber.log.Timber

class ConvoUpdateOwnerPickerViewModel(val localAccount: AccountStore<Account>,
                                      val pickActionController: PickActionController,
                                      val searchUseCase: SearchUseCase,
                                      val updateOwnerUseCase: UpdateOwnerUseCase,
                                      val router: AppPreferences) : BaseViewModel(), SearchObserverProvider, KoinComponent {

    /**
     * Set only when searchUseCase.userResults() emits, so reading it before the first result
     * throws UninitializedPropertyAccessException.
     */
    lateinit var users: List<User>
    val pickedItems = MutableLiveData<List<UserPickerItem>>()
    val totalCount = MutableLiveData<Int>()
    val selectedCount = MutableLiveData<Int>()

    /**
     * Starts with an empty query, so a subscriber first sees "" before any typed text;
     * searchObserver reads this field on each access, so reassigning it redirects later search
     * input.
     */
    var queryRelay: BehaviorRelay<String> = BehaviorRelay.createDefault("")

    override val searchObserver: Consumer<String>
        get() = queryRelay

    val itemMap = mutableMapOf<Long, UserPickerItem>()

    val confirmAction = MutableLiveData<Pair<String, () -> Unit>>()
    val titleText = MutableLiveData<String>()

    /**
     * Needs at least one picked user, because first() throws on an empty list; on success the
     * result's perform is handed the router.
     */
    val updateOwnerAction: () -> Unit = {
        updateOwnerUseCase.repository.updateOwner(updateOwnerUseCase.conversationId, pickActionController.pickedList().first().id)
            .applySchedulers()
            .subscribeBy(onError = Timber::e, onSuccess = {
                it.perform(router)
            }).addTo(compositeDisposable)
    }


    override fun onCreate() {
        super.onCreate()

        // selectedCount counts every pick, but pickedItems drops the local account's user: with
        // picks 5 and 7, where 7 is the local user, the count is 2 and the list holds only item 5.
        pickActionController.pickedListChanged()
            .map {
                // getOrPut stores each new stub, so a later emission with the same id reuses that
                // instance instead of building another.
                it.map { pick ->
                    // find from stored items or stub new one to send to adapter
                    itemMap.getOrPut(pick.id) { UserPickerItem(user = pick.id.stubUser()) }
                }
            }
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Timber::e, onNext = {
                selectedCount.postValue(it.size)
                pickedItems.postValue(it.filter { item -> item.id != localAccount.get().user.id })
            }).addTo(compositeDisposable)

        // There is no observeOn here; postValue hands the values to observers on the main thread,
        // whichever thread emits them.
        searchUseCase.userResults()
            .subscribeBy(
                onError = Timber::e,
                onNext = {
                    users = it.chunk
                    totalCount.postValue(it.chunk.size)
                }
            ).addTo(compositeDisposable)
    }
}
