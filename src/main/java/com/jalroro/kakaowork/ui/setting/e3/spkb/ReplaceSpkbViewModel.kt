/*
 * Keeps the UI state for the replace screen as LiveData: the loading flag, result event, key text
 * and hint, title and description, and button enabled flags. When its lifecycle onCreate runs, it
 * chooses the title and description strings by whether the account has completed certification.
 * Extra repositories come from Koin lazily.
 */
package com.jalroro.kakaowork.ui.setting.e3.spkb

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.BaseViewModel
import common.app.main.domain.account.AccountRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import common.app.main.domain.usecase.convo.ConvoUseCase
import common.app.main.domain.usecase.device.DeviceRepository
import common.app.main.domain.usecase.message.SendTextMsgUseCase
import common.app.main.domain.usecase.service.ServiceRepository
import common.app.main.domain.usecase.spacekey.KeyCache
import common.app.main.preference.PreferenceStore
import common.app.main.util.SingleLiveEvent
import org.koin.core.inject

class ReplaceSpkbViewModel(
    val prefProvider: AccountRepository,
    val e3Repository: E3Repository,
    val createRecoveryKeyUseCase: KeyCache,
    val createConvoUseCase: ConvoUseCase,
    val sendTextMsgUseCase: SendTextMsgUseCase
) : BaseViewModel() {

    /**
     * Koin inject returns a Lazy, so each dependency is only resolved when its value is first
     * read.
     */
    val createConvoLazy = inject<PreferenceStore>()
    val e3RepositoryLazy = inject<DeviceRepository>()
    val serviceLazy = inject<ServiceRepository>()

    val loading = MutableLiveData(false)
    /**
     * Backed by SingleLiveEvent, so the activity handles each result as a one-time event.
     */
    val recoveryKeyResult: MutableLiveData<Pair<String, Long>> = SingleLiveEvent()

    val keyText: MutableLiveData<String> = MutableLiveData()
    val keyHint: MutableLiveData<String> = MutableLiveData()

    // NOTE. onCreate 시에 타이틀 설정 필요
    val titleText = MutableLiveData<String>()
    val descText = MutableLiveData<String>()

    val confirmEnabled = MutableLiveData(false)
    /**
     * Starts false, so back navigation asks for confirmation until something enables cancelling.
     */
    val cancelEnabled = MutableLiveData(false)

    override fun onCreate() {
        super.onCreate()

        val account = prefProvider.accountPreference().get()
        // Uncertified accounts get the emergency request wording. postValue delivers both strings
        // to observers asynchronously on the main thread.
        if (!account.certifyRequest.succeedCertify) {
            titleText.postValue(getStringRes(R.string.request_emergency_to_new_restore_space_key_title))
            descText.postValue(getStringRes(R.string.request_emergency_to_new_restore_space_key_desc))
        } else {
            titleText.postValue(getStringRes(R.string.request_new_restore_space_key_title))
            descText.postValue(getStringRes(R.string.request_new_restore_space_key_desc))
        }
    }

}
