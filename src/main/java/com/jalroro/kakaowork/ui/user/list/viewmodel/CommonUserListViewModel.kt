/*
 * Turns each user id the view model was built with into a DeptUserItem when it is created, and
 * posts that list, in id order, to userListLiveData.
 */
package com.jalroro.kakaowork.ui.user.list.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.ui.BaseViewModel
import com.jalroro.kakaowork.ui.user.list.item.DeptUserItem

class CommonUserListViewModel(private val userIds: LongArray) : BaseViewModel() {
    val userListLiveData = MutableLiveData<List<DeptUserItem>>()

    override fun onCreate() {
        super.onCreate()

        val userItems = userIds.map(Long::getDeptUserItem).toList()
        userListLiveData.postValue(userItems)
    }
}
