/*
 * Keeps the space name text, seeded from the constructor. On submit it records an analytics event
 * and then signals nameSubmitted.
 */
package com.jalroro.kakaowork.ui.start.signup.space.viewmodel

import androidx.lifecycle.MutableLiveData

import com.jalroro.kakaowork.ui.BaseViewModel

import base.app.core.data.analytics.AnalyticsTracker
import base.app.core.util.SingleLiveEvent

import org.koin.core.inject

class InputSpaceNameViewModel(initialSpaceName: String) : BaseViewModel() {
    private val analyticsLazy: AnalyticsTracker by inject()

    val nameSubmitted = SingleLiveEvent<Boolean>()

    val spaceNameText = MutableLiveData<String>(initialSpaceName)

    fun submitSpaceName(name: String) {
        analyticsLazy.track("워크스페이스명 입력(2)")

        // postValue delivers true to observers later, on the main thread.
        nameSubmitted.postValue(true)
    }
}
