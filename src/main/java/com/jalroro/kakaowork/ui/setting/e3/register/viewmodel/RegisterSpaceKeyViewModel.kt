/*
 * Holds a space key recovery use case, the entered key text and a single-delivery completion event
 * for the register screen.
 */
package com.jalroro.kakaowork.ui.setting.e3.register.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.ui.BaseViewModel
import common.app.main.domain.usecase.spacekey.SpaceKeyRecoveryUseCase
import common.app.main.util.SingleLiveEvent

class RegisterSpaceKeyViewModel(
    val recoverySpaceKeyUseCase: SpaceKeyRecoveryUseCase
) : BaseViewModel() {

    val keyText = MutableLiveData<String>()
    val completeEvent: MutableLiveData<Boolean> = SingleLiveEvent()
}
