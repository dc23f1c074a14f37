/*
 * Builds the item list for the account settings screen. It first publishes a list holding only a
 * header with empty text, then fetches the profile of the locally stored account's user. Results
 * are observed on the main thread: success goes to a ProfileLoadObserver that holds this view
 * model, and errors go to ProfileErrorHandler. The subscription joins compositeDisposable, so it
 * is disposed along with the view model's other subscriptions.
 */
package com.jalroro.kakaowork.ui.setting.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.data.repository.AccountRepository
import com.jalroro.kakaowork.data.repository.UserRepository
import com.jalroro.kakaowork.ui.BaseViewModel
import com.jalroro.kakaowork.ui.setting.profile.ProfileErrorHandler
import com.jalroro.kakaowork.ui.setting.profile.ProfileHeaderItem
import com.jalroro.kakaowork.ui.setting.profile.ProfileItem
import com.jalroro.kakaowork.ui.setting.profile.ProfileLoadObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlin.LazyThreadSafetyMode

class AccountSettingViewModel : BaseViewModel() {

    private val preferenceProvider: AccountRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AccountRepository>() }
    private val userRepository: UserRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<UserRepository>() }

    val mutableItems = MutableLiveData<List<ProfileItem>>()
    val items: LiveData<List<ProfileItem>> = mutableItems

    override fun onCreate() {
        super.onCreate()
        // setValue must run on the main thread, and it puts a placeholder header on screen before
        // the profile request returns.
        mutableItems.value = listOf(ProfileHeaderItem(""))
        userRepository.getProfile(preferenceProvider.localAccount.get().user.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ProfileErrorHandler, onSuccess = ProfileLoadObserver(this)
            )
            .addTo(compositeDisposable)
    }

}
