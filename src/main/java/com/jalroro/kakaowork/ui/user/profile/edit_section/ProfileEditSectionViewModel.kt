/*
 * Backs a screen that edits one list-valued profile section: emails, telephone numbers or mobile
 * numbers, chosen by the SECTION argument in the saved navigation state. A Strategy is picked once
 * from that section. It builds the editable rows from the CONTENTS array, reads the rows back into
 * strings and, on confirm, sends them to ProfileRepository.editProfile. Rows live in _itemList,
 * and itemList exposes them with the strategy's add row appended last. The rows' add and delete
 * actions post new lists into _itemList, while results, toasts and the row to focus go out through
 * LiveData the screen observes.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

import android.app.Activity
import android.util.Patterns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ProfileRepository
import com.jalroro.kakaowork.extension.error.showErrorToastHandler

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ProfileEditSectionViewModel(
    private val profileRepository: ProfileRepository,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read once at construction; every confirm, whatever the section, saves to this account.
     */
    private val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()

    private val section =
        savedStateHandle.get<String>("SECTION").requireNotNull()
    /**
     * INDEX is fetched as Number and converted, so an Int or a Long stored under that key yields
     * the same row position.
     */
    private val selectIndex =
        savedStateHandle.get<Number>("INDEX").requireNotNull().toInt()
    private val contentsList = savedStateHandle.get<Array<String>>("CONTENTS").requireNotNull().toList()

    /**
     * Each implementation holds one section's rules: createItems builds the first rows once,
     * getContents reads them back, getProfileAddItem supplies the trailing add row, and confirm
     * validates and saves.
     */
    interface Strategy {
        fun confirm(activity: Activity)
        fun getContents(): List<String>
        fun createItems(contentsList: List<String>): List<ProfileEditItem>
        fun getProfileAddItem(): ProfileEditAddContentsItem
    }

    inner class EmailStrategy : Strategy {
        override fun confirm(activity: Activity) {
            val notCorrectItem =
                _itemList.value.orEmpty().firstNotNullOfOrNull {
                    when (it) {
                        is ProfileEditEmailItem ->
                            it.takeIf { item -> item.textContents.isNotEmpty() && !item.isEmailPattern }

                        is ProfileEditEmailRepItem ->
                            it.takeIf { item -> item.textContents.isNotEmpty() && !item.isEmailPattern }

                        else -> null
                    }
                }

            if (notCorrectItem != null) {
                _showToast.postValue(R.string.email_format_is_not_correct)
                // The index in _itemList is also the row's position in itemList, because the add
                // row is appended after all real rows.
                _focusItem.postValue(_itemList.value.orEmpty().indexOf(notCorrectItem))
                // Nothing is sent to the repository while any filled row is malformed.
                return
            }

            // Saving runs in viewModelScope, so it is cancelled along with the ViewModel; failures
            // go to showErrorToastHandler and resultDatas is not posted.
            viewModelScope.launch(showErrorToastHandler) {
                profileRepository.editProfile(
                    foregroundAccountId,
                    emails = getContents()
                ).also {
                    // Posts the emails returned by the repository, not the submitted list.
                    _resultDatas.postValue(it.emails)
                }
            }
        }

        override fun getContents(): List<String> {
            return _itemList.value.orEmpty()
                .mapNotNull {
                    when (it) {
                        is ProfileEditEmailRepItem -> it.textContents
                        is ProfileEditEmailItem -> it.textContents
                        else -> null
                    }
                }
                .filter { it.isNotEmpty() }
        }

        /**
         * The first string becomes the representative row, which gets no delete action, and each
         * later string becomes a deletable row. The pattern flag is computed here from the initial
         * text. An empty contentsList yields no rows at all, not even a representative one.
         */
        override fun createItems(contentsList: List<String>): List<ProfileEditItem> {
            return contentsList.mapIndexed { index, item ->
                if (index == 0) {
                    ProfileEditEmailRepItem(
                        Patterns.EMAIL_ADDRESS.matcher(item).matches(),
                        item
                    )
                } else {
                    ProfileEditEmailItem(
                        Patterns.EMAIL_ADDRESS.matcher(item).matches(),
                        item,
                        deleteAction = {
                            _itemList.postValue(_itemList.value.orEmpty() - it)
                        }
                    )
                }
            }
        }

        // Created once so the list always ends with the same add item
        private val profileAddItem = ProfileEditAddContentsItem(addAction = {
            _itemList.postValue(_itemList.value.orEmpty() + ProfileEditEmailItem(
                false,
                "",
                deleteAction = {
                    _itemList.postValue(_itemList.value.orEmpty() - it)
                }
            ))
        })

        override fun getProfileAddItem(): ProfileEditAddContentsItem {
            return profileAddItem
        }

    }

    inner class TelephoneStrategy : Strategy {
        /**
         * Phone numbers are sent as typed, with no format check before the save.
         */
        override fun confirm(activity: Activity) {
            viewModelScope.launch(showErrorToastHandler) {
                profileRepository.editProfile(
                    foregroundAccountId,
                    tels = getContents()
                ).also {
                    _resultDatas.postValue(it.tels)
                }
            }
        }

        /**
         * Same extraction as MobileStrategy: both read the phone row types and drop empty texts.
         */
        override fun getContents(): List<String> {
            return _itemList.value.orEmpty()
                .mapNotNull {
                    when (it) {
                        is ProfileEditPhoneRepItem -> it.textContents
                        is ProfileEditPhoneItem -> it.textContents
                        else -> null
                    }
                }
                .filter { it.isNotEmpty() }
        }

        /**
         * Phone rows receive the section string; telephone and mobile rows are otherwise built the
         * same way.
         */
        override fun createItems(contentsList: List<String>): List<ProfileEditItem> {
            return contentsList.mapIndexed { index, item ->
                if (index == 0) {
                    ProfileEditPhoneRepItem(
                        textContents = item,
                        section = section,
                    )
                } else {
                    ProfileEditPhoneItem(
                        textContents = item,
                        section = section,
                        deleteAction = {
                            _itemList.postValue(_itemList.value.orEmpty() - it)
                        }
                    )
                }
            }
        }

        /**
         * Each tap appends a new empty, deletable phone row. An unfilled new row is not saved,
         * because getContents drops empty texts.
         */
        private val profileAddItem = ProfileEditAddContentsItem(addAction = {
            _itemList.postValue(_itemList.value.orEmpty() + ProfileEditPhoneItem(
                section = section,
                textContents = "",
                deleteAction = {
                    _itemList.postValue(_itemList.value.orEmpty() - it)
                }
            ))
        })

        override fun getProfileAddItem(): ProfileEditAddContentsItem {
            return profileAddItem
        }
    }

    inner class MobileStrategy : Strategy {
        /**
         * Differs from TelephoneStrategy only in sending mobiles and posting the returned mobiles.
         */
        override fun confirm(activity: Activity) {
            viewModelScope.launch(showErrorToastHandler) {
                profileRepository.editProfile(
                    foregroundAccountId,
                    mobiles = getContents()
                ).also {
                    _resultDatas.postValue(it.mobiles)
                }
            }
        }

        override fun getContents(): List<String> {
            return _itemList.value.orEmpty()
                .mapNotNull {
                    when (it) {
                        is ProfileEditPhoneRepItem -> it.textContents
                        is ProfileEditPhoneItem -> it.textContents
                        else -> null
                    }
                }
                .filter { it.isNotEmpty() }
        }

        override fun createItems(contentsList: List<String>): List<ProfileEditItem> {
            return contentsList.mapIndexed { index, item ->
                if (index == 0) {
                    ProfileEditPhoneRepItem(
                        textContents = item,
                        section = section,
                    )
                } else {
                    ProfileEditPhoneItem(
                        textContents = item,
                        section = section,
                        deleteAction = {
                            _itemList.postValue(_itemList.value.orEmpty() - it)
                        }
                    )
                }
            }
        }

        private val profileAddItem = ProfileEditAddContentsItem(addAction = {
            _itemList.postValue(_itemList.value.orEmpty() +
                    ProfileEditPhoneItem(
                        section = section,
                        textContents = "",
                        deleteAction = {
                            _itemList.postValue(_itemList.value.orEmpty() - it)
                        }
                    ))
        })

        override fun getProfileAddItem(): ProfileEditAddContentsItem {
            return profileAddItem
        }
    }

    /**
     * An unknown section makes construction throw IllegalStateException.
     */
    val strategy: Strategy = when (section) {
        "SECTION_EMAILS" -> EmailStrategy()

        "SECTION_TELS" -> TelephoneStrategy()

        "SECTION_MOBILES" -> MobileStrategy()

        else -> throw IllegalStateException()
    }

    /**
     * Must list the same section strings as strategy; each one maps to the title resource shown
     * for that section.
     */
    val titleRes = when (section) {
        "SECTION_EMAILS" -> R.string.profile_email
        "SECTION_TELS" -> R.string.profile_phone
        "SECTION_MOBILES" -> R.string.profile_mobile_phone
        else -> throw IllegalStateException()
    }

    /**
     * Seeded with postValue, so the first rows arrive on the main thread after construction and
     * are not readable through value at once.
     */
    private val _itemList = MutableLiveData<List<ProfileEditItem>>().apply {
        postValue(strategy.createItems(contentsList))
    }

    /**
     * distinctUntilChanged skips a posted list equal to the current one, and then the strategy's
     * single add row is appended so it always shows last. The lambda runs only once a list
     * arrives, after every field has been set.
     */
    val itemList = _itemList.distinctUntilChanged().map {
        it + profileAddItem
    }

    /**
     * Taken from the strategy once, so itemList appends the same instance on every emission.
     */
    private val profileAddItem = strategy.getProfileAddItem()

    /**
     * Posts INDEX after a 200 ms delay, so the focus request follows the first rows that were
     * posted at construction. confirm later reuses this LiveData to focus a malformed email.
     */
    private val _focusItem = MutableLiveData<Int>().apply {
        viewModelScope.launch {
            delay(200)
            postValue(selectIndex)
        }
    }
    val focusItem: LiveData<Int> = _focusItem

    /**
     * Holds the saved list returned by the repository after confirm; it has no value until a save
     * succeeds.
     */
    private val _resultDatas = MutableLiveData<List<String>>()
    val resultDatas: LiveData<List<String>> = _resultDatas

    /**
     * Holds a string resource id, posted when an email row fails the pattern check.
     */
    private val _showToast = MutableLiveData<Int>()
    val showToast: LiveData<Int> = _showToast

    /**
     * Starts from the original CONTENTS strings.
     */
    private val contents = MutableStateFlow(contentsList)

    /** Takes the rows' current texts as the section's contents, once the list on screen changed. */
    fun updateEnableConfirm() {
        // StateFlow ignores an assignment equal to the current list, so collectors see only real
        // changes.
        contents.value = strategy.getContents()
    }
}
