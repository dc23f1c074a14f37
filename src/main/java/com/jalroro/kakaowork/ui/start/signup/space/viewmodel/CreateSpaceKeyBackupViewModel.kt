/*
 * Holds the space details and tokens passed to the constructor and exposes LiveData flags for a
 * key backup screen. Its only behavior is toggleKeyVisible, which flips key visibility and copies
 * the new value into backupDone.
 */
package com.jalroro.kakaowork.ui.start.signup.space.viewmodel

import androidx.lifecycle.MutableLiveData

import com.jalroro.kakaowork.ui.BaseViewModel

import base.app.core.common.AppManager
import base.app.core.data.space.SpaceChannelEvent
import base.app.core.data.analytics.AnalyticsTracker
import base.app.core.data.account.AccountRepository
import base.app.core.data.crypto.key.KeyBackupRepository
import base.app.core.data.crypto.key.KeyCache
import base.app.core.data.crypto.device.DeviceRepository
import base.app.core.util.SingleLiveEvent

import io.reactivex.Single

import org.koin.core.inject

class CreateSpaceKeyBackupViewModel(
    private val spaceChannel: Single<SpaceChannelEvent>,
    val accessToken: String,
    val refreshToken: String,
    private val spaceId: Long,
    private val spaceName: String,
    private val userId: Long
) : BaseViewModel() {
    /**
     * Koin resolves each of these delegates lazily, on first access.
     */
    private val keyStore: AccountRepository by inject()
    private val cryptoHelper: AppManager by inject()
    private val spaceStore: AnalyticsTracker by inject()
    private val backupRepository: KeyBackupRepository by inject()
    private val deviceRepository: DeviceRepository by inject()
    private val keyCache: KeyCache by inject()

    val spaceNameLive = MutableLiveData<String>()
    val backupDone = MutableLiveData<Boolean>(false)
    val backupStarted = MutableLiveData<Boolean>(false)
    val keyVisible = MutableLiveData<Boolean>(false)
    val backupEvent = SingleLiveEvent<Boolean>()

    var pendingSpaceName: String? = null

    fun toggleKeyVisible() {
        // ?.not() leaves a null value null. From the initial false, the first call gives true and
        // the next gives false.
        keyVisible.value = keyVisible.value?.not()
        // backupDone follows keyVisible exactly, so it reads true only while the key is shown.
        backupDone.value = keyVisible.value
    }
}
