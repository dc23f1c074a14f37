/*
 * Builds the support screen's settings rows once when the view model is created and exposes them
 * read-only through liveItems, while the mutable items holder stays private.
 */
package com.jalroro.kakaowork.ui.setting.support.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.ui.BaseViewModel
import common.util.ext.createItems
import common.app.core.data.analytics.AnalyticsTracker2
import common.app.core.navigation.AppPreferences
import common.app.core.ui.setting.item.ProfileItem
import common.app.core.ui.setting.support.builder.SupportItemsBuilder
import org.koin.core.inject

class SupportViewModel(
    private val router: AppPreferences,
) : BaseViewModel() {

    private val cache by inject<AnalyticsTracker2>()

    private val items = MutableLiveData<List<ProfileItem>>()
    val liveItems: LiveData<List<ProfileItem>> = items

    override fun onCreate() {
        super.onCreate()
        // postValue hands the list over asynchronously, so observers receive it on the main thread
        // after onCreate returns.
        items.postValue(SupportItemsBuilder(this).createItems())
    }
}
