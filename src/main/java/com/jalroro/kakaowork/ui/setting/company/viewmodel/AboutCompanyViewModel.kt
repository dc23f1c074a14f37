/*
 * Supplies the about-company screen's list by posting, on create, a one-element list that holds a
 * CompanyInfoItemsProvider built with this view model.
 */
package com.jalroro.kakaowork.ui.setting.company.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.ui.BaseViewModel
import com.jalroro.kakaowork.ui.setting.company.CompanyInfoItemsProvider
import com.jalroro.kakaowork.ui.setting.profile.ProfileItem

class AboutCompanyViewModel : BaseViewModel() {

    val mutableItems = MutableLiveData<List<ProfileItem>>()
    val items: LiveData<List<ProfileItem>> = mutableItems

    override fun onCreate() {
        super.onCreate()
        // postValue hands the list to the main thread, so observers see it on a later main-loop
        // pass rather than right away.
        mutableItems.postValue(listOf(CompanyInfoItemsProvider(this)))
    }
}
