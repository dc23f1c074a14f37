/*
 * Edits the profile's telephone numbers with the same row types as the mobile section: the first
 * number is a fixed row and later ones removable rows, and save() sends the non-empty numbers as
 * tels.
 */
package com.jalroro.kakaowork.ui.user.profile.edit.viewmodel

import com.jalroro.kakaowork.ui.user.profile.item.Section
import app.common.extension.toSingle
import app.common.extension.updateProfile
import app.client.main.data.repository.UserRepository
import app.client.main.ui.user.profile.edit.listener.TelePhoneItemListener
import com.jalroro.kakaowork.ui.user.profile.item.LazyItem
import app.client.main.ui.user.profile.item.MobileFixedItem
import app.client.main.ui.user.profile.item.MobileItem
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ProfileEditTelePhoneSectionViewModel(
        selectedIndex: Int,
        contentsList: List<String>,
        private val userRepository: UserRepository
) : ProfileEditSectionViewModel(Section.TELEPHONE, selectedIndex, contentsList) {

    override fun getNewItem() = newItemAction

    /**
     * Adds a blank row built with a telephone listener when run; it appears after the rows in each
     * posted list and obeys the 10-row limit.
     */
    private val newItemAction = LazyItem {
        val newItem = MobileItem(section, "", TelePhoneItemListener(this))

        addItem(newItem)
    }

    override fun createItems(contentsList: List<String>) = contentsList.mapIndexed { index, s ->
        if (index == 0) MobileFixedItem(section, s)
        else MobileItem(section, s, ::removeItem)
    }

    /**
     * Empty rows are skipped, so a blank new row is never saved.
     */
    override fun getContents() =
            items.mapNotNull { item ->
                when (item) {
                    is MobileFixedItem -> item.mobile
                    is MobileItem -> item.mobile
                    else -> null
                }
            }.filter { it.isNotEmpty() }

    /** 전화번호 저장 */
    override fun save() {
        // Unlike the email section, no format is checked; failures are only logged, and success
        // posts the returned tels.
        updateProfile(userRepository, tels = getContents())
                .toSingle()
                .subscribeBy(
                    onError = Timber::e,
                    onSuccess = { contentsLiveData.postValue(it.tels) }
                )
                .addTo(compositeDisposable)
    }
}
