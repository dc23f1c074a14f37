/*
 * Gives the current account's id and a flow of its saved image quality, both read from
 * PreferenceProvider when the view model is created.
 */
package com.jalroro.kakaowork.ui.mediapicker.quality

import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class ImageQualityChooserViewModel @Inject constructor(val preferenceProvider: PreferenceProvider) :
    ViewModel() {
    /**
     * The cast requires the local account entry to be an Account; any other value throws while the
     * view model is being built.
     */
    val accountId: AccountId = (preferenceProvider.localAccount.entry as Account).accountId
    val imageQuality: Flow<ImageQualityType> = preferenceProvider.imageQualityType.asFlow(accountId)
}
