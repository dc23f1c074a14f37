/*
 * Backs the conversation background-color picker. It edits either one conversation's color, when a
 * positive "convo_id" is in the saved state, or the foreground account's default color otherwise.
 * init loads the account default and the starting selection. setSelectedBgColor changes only the
 * LiveData, and saveDefaultBgColor writes the selection to ConversationRepository or
 * AccountSettingRepository, so save depends on init having posted both values first.
 */
package com.jalroro.kakaowork.ui.setting.conversation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.internal.withLoading

import kotlinx.coroutines.launch

import timber.log.Timber

class ConvoBgColorViewModel(
    internal val accountRepository: AccountRepository,
    private val conversationRepository: ConversationRepository,
    private val accountSettingRepository: AccountSettingRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Null until init finishes loading, and stays null if loading fails or there is no foreground
     * account.
     */
    var originBgColorType: ConvoBgColorType? = null

    /**
     * A missing key gives 0, which selects the account-default path in both init and
     * saveDefaultBgColor.
     */
    private val convoId = savedStateHandle.get<Long>("convo_id") ?: 0L

    /**
     * DEFAULT is left out of the grid because it marks "follow the account default" rather than a
     * real color.
     */
    val bgColorTypes = ArrayList(ConvoBgColorType.values().filterTo(ArrayList()) {
        it != ConvoBgColorType.DEFAULT
    })

    private val _selectedBgColor = MutableLiveData<ConvoBgColorType>()

    private val _defaultBgColor = MutableLiveData<ConvoBgColorType>()

    val selectedBgColor: LiveData<ConvoBgColorType> = _selectedBgColor
    val defaultBgColor: LiveData<ConvoBgColorType> = _defaultBgColor

    /** The color picked in the grid; saved only by saveDefaultBgColor. */
    fun setSelectedBgColor(type: ConvoBgColorType) {
        _selectedBgColor.value = type
    }

    init {
        viewModelScope.launch {
            // 일단은 foreground account의 값을 사용한다.
            val accountId = accountRepository.getForegroundAccountId() ?: return@launch

            try {
                val defaultBgColor = accountSettingRepository.getAccountSetting(accountId).defaultBgColor
                _defaultBgColor.postValue(defaultBgColor)

                // Example: if the account default is BG03 and the conversation's setting is
                // DEFAULT, the selection starts at BG03. A conversation set explicitly to BG05
                // starts at BG05.
                val originBgColor = if (convoId > 0) {
                    conversationRepository.getConvoSetting(accountId, convoId).bgColor
                        .let {
                            if (it == ConvoBgColorType.DEFAULT) {
                                defaultBgColor
                            } else {
                                it
                            }
                        }
                } else {
                    defaultBgColor
                }

                originBgColorType = originBgColor
                _selectedBgColor.postValue(originBgColor)
            } catch (ex: Throwable) {
                // On failure the error is only logged, and the selection stays unset, so saving
                // returns early.
                Timber.e(ex)
            }
        }

    }

    fun saveDefaultBgColor() {
        viewModelScope.launch {
            // Nothing is saved if init has not yet posted a selection.
            val selected = _selectedBgColor.value ?: return@launch

            // Selecting the account's default color stores DEFAULT for the conversation
            val currentBgColorType = if (_defaultBgColor.value == selected) {
                ConvoBgColorType.DEFAULT
            } else {
                selected
            }

            val accountId = accountRepository.getForegroundAccountId() ?: return@launch
            withLoading {
                if (convoId > 0) {
                    conversationRepository.setBgColor(accountId, convoId, currentBgColorType)
                } else {
                    // The account-default path stores the raw selection, never DEFAULT.
                    accountSettingRepository.setDefaultBgColor(accountId, selected)
                }
            }
        }
    }
}
