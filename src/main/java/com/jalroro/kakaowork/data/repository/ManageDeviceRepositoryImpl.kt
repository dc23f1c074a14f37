/*
 * Device management for each account, combining stored preferences, a remote service built from
 * the factory for that account, and a real-time channel. Server calls create a fresh service for
 * the given account. Local flags such as the login marker and kicked space name are kept in
 * preferences. updateDeviceInfo reads a stored timestamp before the remote call and writes it
 * afterwards, so repeated calls within ten minutes are skipped.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.managedevices.ActivateDeviceDto
import com.jalroro.kakaowork.data.source.remote.model.managedevices.ExpireOtherDeviceDto
import com.jalroro.kakaowork.data.source.remote.model.managedevices.UpdateDeviceInfoDto
import com.jalroro.kakaowork.data.source.remote.service.ManageDeviceService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.ManageDeviceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ManageDeviceRepositoryImpl(
    private val preferenceProvider: PreferenceProvider,
    private val manageDeviceServiceFactory: ServiceFactory<ManageDeviceService>,
    private val rtConnector: RTConnector
) : ManageDeviceRepository {

    override suspend fun updateDeviceInfo(
        accountId: AccountId,
        deviceModel: String,
        needSecuredPush: Boolean,
        deviceOs: String
    ) {
        // Per-account epoch milliseconds, as written below by System.currentTimeMillis.
        val lastTime = preferenceProvider.lastUpdateDeviceActivationAt.get(accountId)
        // Skip the update if one was sent within the last 10 minutes, unless forced
        if (System.currentTimeMillis() - lastTime <= 60 * 10 * 1000 && needSecuredPush.not()) {
            // Example: a send 540,000 ms ago is within the 600,000 ms window, so returning here
            // skips it; at 660,000 ms, or with needSecuredPush true, the update goes out.
            return
        }

        val service = manageDeviceServiceFactory.create(accountId)
        val params = UpdateDeviceInfoDto(
            deviceName = deviceModel,
            isLogin = needSecuredPush,
            osVersion = deviceOs
        )
        service.updateDeviceInfo(params)

        // Written only after updateDeviceInfo returns, so a call that throws leaves the old
        // timestamp and the next call retries.
        preferenceProvider.lastUpdateDeviceActivationAt.set(
            accountId,
            System.currentTimeMillis()
        )
    }

    override suspend fun getActivateDevices(accountId: AccountId): List<ActivateDeviceDto> {
        val service = manageDeviceServiceFactory.create(accountId)
        return service.getActivateDevices().devices
    }

    override fun isManuallyLogin(accountId: AccountId): Boolean {
        // Returns true only while the preference is unset for this account; setIsLoggedIn sets it,
        // after which this returns false.
        return preferenceProvider.isManuallyLogin.isSet(accountId).not()
    }

    override fun setIsLoggedIn(accountId: AccountId) {
        preferenceProvider.isManuallyLogin.set(accountId, false)
    }

    override fun observeDisconnectSessions(): Flow<Pair<AccountId, String>> {
        // The lambda maps each disconnect message to its reason, and the merged channel yields it
        // paired with an AccountId.
        return rtConnector.observeMergedUserChannel { _, service ->
            service.observeDisconnectSessions().map { message ->
                message.reason
            }
        }
    }

    override suspend fun expireOtherDevice(accountId: AccountId, indexes: List<Long>) {
        val service = manageDeviceServiceFactory.create(accountId)
        service.expireOtherDevice(ExpireOtherDeviceDto(indexes))
    }

    /**
     * Unlike the other preferences here, this one takes no account, so one value is shared by all
     * accounts.
     */
    override fun getKickedSpaceName(): String? {
        return preferenceProvider.kickedSpaceName.get()
    }

    override fun setKickedSpaceName(spaceName: String) {
        preferenceProvider.kickedSpaceName.set(spaceName)
    }

    override fun clearKickedSpaceName() {
        preferenceProvider.kickedSpaceName.delete()
    }
}
