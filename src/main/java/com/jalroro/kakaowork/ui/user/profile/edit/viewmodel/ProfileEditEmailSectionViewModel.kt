/*
 * Edits the profile's email addresses as a list of rows; save() checks their formats, then sends
 * the non-empty addresses to the user repository and publishes the addresses it gets back.
 */
package com.jalroro.kakaowork.ui.user.profile.edit.viewmodel

import android.util.Patterns
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.user.profile.item.Section
import app.common.extension.toSingle
import app.common.extension.updateProfile
import app.client.main.data.repository.UserRepository
import app.client.main.ui.user.profile.edit.listener.EmailItemListener
import app.client.main.ui.user.profile.item.EmailFixedItem
import app.client.main.ui.user.profile.item.EmailItem
import com.jalroro.kakaowork.ui.user.profile.item.LazyItem
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ProfileEditEmailSectionViewModel(
        selectedIndex: Int,
        contentsList: List<String>,
        private val userRepository: UserRepository
) : ProfileEditSectionViewModel(Section.EMAIL, selectedIndex, contentsList) {

    /**
     * Offered after the rows in every posted list; it adds a blank row marked invalid, which
     * save() ignores while it stays empty.
     */
    private val newItemAction = LazyItem {
        val newItem = EmailItem(Section.EMAIL, false, "", EmailItemListener(this))

        addItem(newItem)
    }

    override fun getNewItem() = newItemAction

    override fun createItems(contentsList: List<String>) = contentsList.mapIndexed { index, email ->
        val isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()

        if (index == 0) EmailFixedItem(section, isValid, email)
        else EmailItem(section, isValid, email, ::removeItem)
    }

    override fun getContents() =
            items.mapNotNull { item ->
                when (item) {
                    is EmailFixedItem -> item.email
                    is EmailItem -> item.email
                    else -> null
                }
            }.filter { it.isNotEmpty() }

    /** 이메일 주소 저장 */
    override fun save() {
        val notValidItem = items.firstOrNull { item ->
            when (item) {
                is EmailFixedItem -> item.email.isNotEmpty() && !item.isValid
                is EmailItem -> item.email.isNotEmpty() && !item.isValid
                else -> false
            }
        }

        if (null != notValidItem) {
            showToast(R.string.email_format_is_not_correct)
            selectedIndexLiveData.postValue(items.indexOf(notValidItem))
            return
        }

        // Errors are only logged; on success the returned emails replace the value of
        // contentsLiveData.
        updateProfile(userRepository, emails = getContents())
            .toSingle()
            .subscribeBy(
                onError = Timber::e,
                onSuccess = {
                    contentsLiveData.postValue(it.emails)
                }
            )
            .addTo(compositeDisposable)
    }
}
