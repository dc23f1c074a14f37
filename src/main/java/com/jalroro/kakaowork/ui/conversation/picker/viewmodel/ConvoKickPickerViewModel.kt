/*
 * Backs a picker for removing users from a conversation. Search results are wrapped in
 * PickedUserItem objects that are cached by user id. Selection changes from pickActionController
 * are turned into a selected count, the picked users minus the signed-in user, and a select-all or
 * deselect-all label. Both subscriptions start only in onCreate and are kept in
 * compositeDisposable. kickSelectedAction sends the ids picked at call time to the conversation
 * repository.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.lifecycle.MutableLiveData
import com.common.rx.applySchedulers
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.account.Account
import com.jalroro.kakaowork.ui.BaseViewModel
import com.messenger.app.core.AppPreferences
import com.messenger.app.domain.account.AccountRepository
import com.messenger.app.domain.usecase.conversation.KickUserUseCase
import com.messenger.app.domain.usecase.conversation.search.SearchUseCase
import com.messenger.app.ui.conversation.picker.viewmodel.KickErrorLogger
import com.messenger.app.ui.conversation.picker.viewmodel.KickSuccessHandler
import com.messenger.app.ui.conversation.picker.viewmodel.PickedListMapper
import com.messenger.app.ui.picker.PickActionController
import com.messenger.app.ui.picker.item.PickedUserItem
import com.messenger.app.ui.search.query.SearchSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.KoinComponent
import timber.log.Timber

class ConvoKickPickerViewModel(
    private val pickActionController: PickActionController,
    private val searchUseCase: SearchUseCase,
    private val kickUserUseCase: KickUserUseCase,
    private val router: AppPreferences
) : BaseViewModel(), SearchSource, KoinComponent {
    /**
     * Queries pushed through SearchSource go straight into queryRelay, which starts out holding
     * "".
     */
    override val searchObserver: Consumer<String>
        get() = queryRelay

    var users: List<PickedUserItem>? = null
    val selectableUsers = MutableLiveData<List<PickedUserItem>>()
    val totalCount = MutableLiveData<Int>()
    private val selectedCount = MutableLiveData<Int>()
    var queryRelay: BehaviorRelay<String> = BehaviorRelay.createDefault("")
    /**
     * Returns the same PickedUserItem for a user id on every later search, and entries are never
     * removed.
     */
    private val userItemMap = LinkedHashMap<Long, PickedUserItem>()

    val errorEvent = MutableLiveData<Pair<String, () -> Unit>>()

    val selectAllLabel = MutableLiveData<String>(getString(R.string.select_all))

    val accountComponent: Lazy<AccountRepository> =
        lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AccountRepository>() }

    override fun onCreate() {
        super.onCreate()

        pickActionController.pickedListChanged()
            .map(PickedListMapper(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber::e
            ) { list ->
                selectedCount.postValue(list.size)

                selectableUsers.postValue(
                    list.filter {
                        // The account preference is read and cast to Account once for each picked
                        // item.
                        it.id != (accountComponent.value.accountPreference().get() as Account).user.id
                    }
                )

                // This is 0 until the first search result arrives.
                val userSize: Int = users?.size ?: 0

                // For example, with 5 loaded users and 5 picked the label reads deselect all,
                // while 4 picked gives select all. An empty pick list always gives select all.
                if (list.isNotEmpty() && userSize == list.size) {
                    selectAllLabel.postValue(getString(R.string.deselect_all))
                } else {
                    selectAllLabel.postValue(getString(R.string.select_all))
                }
            }
            .addTo(compositeDisposable)

        searchUseCase.searchResults()
            .subscribeBy(
                onError = Timber::e
            ) { result ->
                users = result.chunk.map { user ->
                    userItemMap.getOrPut(user.id) { PickedUserItem(user) }
                }
                // This is the size of the latest chunk only; counts are not accumulated across
                // results.
                totalCount.postValue(result.chunk.size)
            }
            .addTo(compositeDisposable)
    }

    /**
     * Reads pickedList() each time it is invoked, and hands errors to KickErrorLogger and success
     * to KickSuccessHandler(this).
     */
    val kickSelectedAction: () -> Unit = {
        val userIds = pickActionController.pickedList().map { it.id }
        kickUserUseCase.conversationRepository.kickUsers(kickUserUseCase.conversationId, userIds)
            .applySchedulers()
            .subscribeBy(
                onError = KickErrorLogger,
                onSuccess = KickSuccessHandler(this)
            )
            .addTo(compositeDisposable)
    }
}
