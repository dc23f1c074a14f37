/*
 * Declares an account's signed-in devices. It lists them, reports this device's details and
 * expires others by id. A kicked space name is set, read and cleared in turn.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.managedevices.ActivateDeviceDto

import kotlinx.coroutines.flow.Flow

interface ManageDeviceRepository {

    fun isManuallyLogin(accountId: AccountId): Boolean

    fun setIsLoggedIn(accountId: AccountId)

    suspend fun getActivateDevices(accountId: AccountId): List<ActivateDeviceDto>

    suspend fun updateDeviceInfo(accountId: AccountId, deviceModel: String, needSecuredPush: Boolean, deviceOs: String)

    suspend fun expireOtherDevice(accountId: AccountId, deviceId: List<Long>)

    /**
     * Pairs each disconnect with its AccountId and a String.
     */
    fun observeDisconnectSessions(): Flow<Pair<AccountId, String>>

    fun getKickedSpaceName(): String?

    fun clearKickedSpaceName()

    fun setKickedSpaceName(spaceName: String)
}
