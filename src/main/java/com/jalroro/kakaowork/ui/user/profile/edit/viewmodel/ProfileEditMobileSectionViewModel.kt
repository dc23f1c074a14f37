/*
 * Edits the profile's mobile numbers as rows: the first number becomes a fixed row and later ones
 * removable rows, and save() sends the non-empty numbers to the user repository and publishes the
 * list it returns.
 */
package com.jalroro.kakaowork.ui.user.profile.edit.viewmodel

import com.jalroro.kakaowork.ui.user.profile.item.Section
import app.common.extension.toSingle
import app.common.extension.updateProfile
import app.client.main.data.repository.UserRepository
import app.client.main.ui.user.profile.edit.listener.MobileItemListener
import com.jalroro.kakaowork.ui.user.profile.item.LazyItem
import app.client.main.ui.user.profile.item.MobileFixedItem
import app.client.main.ui.user.profile.item.MobileItem
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ProfileEditMobileSectionViewModel(
        selectedIndex: Int,
        contentsList: List<String>,
        private val userRepository: UserRepository
) : ProfileEditSectionViewModel(Section.MOBILE, selectedIndex, contentsList) {

    override fun getNewItem() = newItemAction

    /**
     * Appended after the rows in each posted list; it adds a blank row, subject to the base class
     * limit of 10.
     */
    private val newItemAction = LazyItem {
        val newItem = MobileItem(section, "", MobileItemListener(this))

        addItem(newItem)
    }

    override fun createItems(contentsList: List<String>) =
            contentsList.mapIndexed { index, s ->
            if (index == 0) MobileFixedItem(section, s)
            else MobileItem(section, s, ::removeItem)
        }

    /**
     * Blank rows, such as an unused new row, are dropped, so ["a", ""] saves as ["a"].
     */
    override fun getContents() =
            items.mapNotNull { item ->
                when (item) {
                    is MobileFixedItem -> item.mobile
                    is MobileItem -> item.mobile
                    else -> null
                }
            }.filter { it.isNotEmpty() }

    /** 휴대폰 번호 저장 */
    override fun save() {
        // No format check is made; errors are only logged, and on success the returned mobiles are
        // posted to contentsLiveData.
        updateProfile(userRepository, mobiles = getContents())
            .toSingle()
            .subscribeBy(
                onError = Timber::e,
                onSuccess = { contentsLiveData.postValue(it.mobiles) }
            )
            .addTo(compositeDisposable)
    }
}
