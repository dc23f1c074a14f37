/*
 * Builds the terms and policies rows once on create and publishes them through the read-only
 * liveItems, keeping the mutable holder private.
 */
package com.jalroro.kakaowork.ui.setting.terms.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.ui.BaseViewModel
import common.util.ext.createItems
import common.app.core.navigation.AppPreferences
import common.app.core.ui.setting.item.ProfileItem
import common.app.core.ui.setting.terms.builder.TermsItemsBuilder

class TermsAndPolicesViewModel(
    private val router: AppPreferences,
) : BaseViewModel() {

    private val items = MutableLiveData<List<ProfileItem>>()
    val liveItems: LiveData<List<ProfileItem>> = items

    override fun onCreate() {
        super.onCreate()
        // The builder receives this view model, and postValue delivers the finished list to
        // observers asynchronously.
        items.postValue(TermsItemsBuilder(this).createItems())
    }
}
