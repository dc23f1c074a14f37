/*
 * A Hilt entry point on the singleton component that lets code outside Hilt injection get the
 * account repository, activity tracker and space-switch use case, for example through
 * EntryPoints.get.
 */
package com.jalroro.kakaowork.extension.error

import com.jalroro.kakaowork.application.ActivityTracker
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface Injector {
    val accountRepository: AccountRepository
    val activityTracker: ActivityTracker
    val switchSpaceUseCase: SwitchSpaceUseCase
}
