package com.jalroro.kakaowork.extension.error

import com.jalroro.kakaowork.application.ActivityTracker
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase

/**
 * Groups the account, activity tracking and space switching dependencies behind one interface.
 */
interface Injector {
    val accountRepository: AccountRepository
    val activityTracker: ActivityTracker
    val switchSpaceUseCase: SwitchSpaceUseCase
}
