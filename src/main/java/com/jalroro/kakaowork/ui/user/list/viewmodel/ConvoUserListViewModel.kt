/*
 * Turns the "user_ids" array held in saved state into a LiveData of users for the foreground
 * account. Whenever the array changes, switchMap starts a new liveData block that fetches those
 * users and emits the result.
 */
package com.jalroro.kakaowork.ui.user.list.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase

class ConvoUserListViewModel(
    private val getUserList: GetSpaceUserUseCase,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Read once when the view model is built.
     */
    val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()
    val userList = savedStateHandle
        .getLiveData<LongArray>("user_ids")
        .switchMap { liveData(ignoreExceptionHandler) {
            emit(getUserList(foregroundAccountId, it.toList()))
        } }
}
