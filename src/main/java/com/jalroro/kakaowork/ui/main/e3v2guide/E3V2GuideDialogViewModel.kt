/*
 * Holds state for the recovery-key guide dialog: the key, its creation time and the level come
 * from saved arguments, and the account id and space name come from AccountRepository;
 * construction then stores the key through E3V2Repository.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.E3V2Repository

import kotlinx.coroutines.flow.MutableStateFlow

class E3V2GuideDialogViewModel(
    savedStateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    internal val e3V2Repository: E3V2Repository,
) : ViewModel() {

    val foregroundAccountId = requireNotNull(accountRepository.getForegroundAccountId())

    /**
     * Mutable so that init can replace the passed-in key with the repository's pending one.
     */
    val recoveryKey = MutableStateFlow<String>(
        requireNotNull(
            savedStateHandle["smsb_password"],
        ),
    )

    val smsbCreatedAt = MutableStateFlow<Long>(
        requireNotNull(
            savedStateHandle["smsb_created_at"],
        ),
    )

    val e3Level: Int = requireNotNull(
        savedStateHandle["e3_level"],
    )

    val spaceName = accountRepository.getCurrentAccount().space.name

    init {
        // Without a passed-in key, fall back to the key the repository still has to show.
        if (e3Level >= 2 && recoveryKey.value == "" &&
            e3V2Repository.checkNeedToShowSmsb(foregroundAccountId).first != ""
        ) {
            // The pair's first element is the key and its second is the creation time; both flows
            // are set together so they stay matched.
            val (smsbPassword, createdAt) = e3V2Repository.checkNeedToShowSmsb(foregroundAccountId)
            recoveryKey.value = smsbPassword
            smsbCreatedAt.value = createdAt
        }
        // Runs on every construction, after any fallback, saving the flows' final values.
        e3V2Repository.saveSmsbKey(smsbCreatedAt.value, foregroundAccountId, recoveryKey.value)
    }
}
