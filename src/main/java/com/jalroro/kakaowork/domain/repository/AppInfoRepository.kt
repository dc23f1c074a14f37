/*
 * Declares app-level queries: the latest version, per-account release notes and notices, server
 * time, and an IP check.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.LatestVersion
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.setting.UpdateInfo

interface AppInfoRepository {
    suspend fun getLatestVersion(): LatestVersion

    suspend fun getReleaseNote(accountId: AccountId): List<UpdateInfo>

    suspend fun getAppNotice(accountId: AccountId): List<UpdateInfo>

    suspend fun getCurrentTime(): Long

    /**
     * Both time methods return Long. Only this name marks milliseconds, so the unit of
     * getCurrentTime is not fixed by this interface.
     */
    suspend fun getCurrentTimeMills(): Long

    suspend fun validateIp(accountId: AccountId)

    /** Refreshes the stored latest version; a failure is only logged. */
    suspend fun fetch()
}
