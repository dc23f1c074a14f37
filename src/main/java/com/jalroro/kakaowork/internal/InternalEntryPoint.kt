/*
 * Hilt entry point on the singleton component, used by code that Hilt does not inject, such as the
 * top-level functions here, to pull app-wide dependencies through
 * EntryPointAccessors.fromApplication.
 */
package com.jalroro.kakaowork.internal

import com.jalroro.kakaowork.application.ActivityTracker
import com.jalroro.kakaowork.di.AppInfoProviderImpl
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.ui.conversation.FileDownloader

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface InternalEntryPoint {
    fun getAppInfoProvider(): AppInfoProviderImpl
    /**
     * Kotlin properties compile to getter methods, so Hilt serves them like the get functions.
     */
    val activityTracker: ActivityTracker
    fun getUserRepository(): UserRepository
    fun getFileDownloader(): FileDownloader
    fun getPreferenceProvider(): PreferenceProvider
    fun getSpaceRepository(): SpaceRepository
    val accountRepository: AccountRepository
}
