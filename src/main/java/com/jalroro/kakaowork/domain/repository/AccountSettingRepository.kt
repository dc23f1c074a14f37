package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.remote.model.DevicePrefDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType

import kotlinx.coroutines.flow.Flow

/**
 * Every method is keyed by AccountId, so settings are per account. Setters are suspend calls, and
 * bind* methods return Flows to collect.
 */
interface AccountSettingRepository {
    /**
     * Sets the color of conversation background.
     *
     * @param accountId target account.
     * @param type the color type.
     */
    suspend fun setDefaultBgColor(accountId: AccountId, type: ConvoBgColorType)

    /**
     * Sets the type of message hiding in notification.
     *
     * @param accountId target account.
     * @param type a new selected type.
     */
    suspend fun setHideMessageType(accountId: AccountId, type: HideMessageType)

    /**
     * Sets an alarm sound of the account
     *
     * @param accountId target account id
     * @param type the sound type to set
     */
    suspend fun setAlarmSound(accountId: AccountId, type: AlarmSounds)

    /**
     * Sets an alarm sound of keywords.
     *
     * @param accountId target account id
     * @param type the keyword sound type to set
     */
    suspend fun setKeywordAlarmSound(accountId: AccountId, type: AlarmSounds)

    /**
     * Sets vibration option
     * @param accountId target account id
     * @param isActive vibration is enable or not
     */
    suspend fun setVibration(accountId: AccountId, isActive: Boolean)

    /**
     * Sets push preference option.
     * @param accountId target account id
     * @param value push preference option
     */
    suspend fun setPushPref(accountId: AccountId, value: DevicePrefDto)

    /**
     * Sets sorting option for channels.
     * @param accountId target account id
     * @param type sorting option
     */
    suspend fun setConvoSortType(accountId: AccountId, type: ConvoSortType)


    /**
     * Sets passcode to use privacy lock function.
     * @param accountId target account id
     * @param passCode passcode
     */
    suspend fun setPassCode(accountId: AccountId, passCode: String)

    /**
     * Gets passcode.
     * @param accountId target account id
     * @return passcode
     */
    suspend fun getPassCode(accountId: AccountId): String

    /**
     * Sets using biometric option for the account.
     * @param accountId target account id
     * @param isUse using biometric
     */
    suspend fun setUseBiometric(accountId: AccountId, isUse: Boolean)

    /**
     * Gets using biometric option for the account.
     * @param accountId target account id
     * @return isUse using biometric
     */
    fun bindUseBiometric(accountId: AccountId): Flow<Boolean>

    /**
     * Observe passcode changing
     * @param accountId target account id
     * @return returns changed passcode
     */
    fun bindPassCode(accountId: AccountId): Flow<String>

    /**
     * Observe account setting
     * @param accountId target account id
     * @return returns changed account setting
     */
    fun bindAccountSetting(accountId: AccountId): Flow<AccountSettingEntity>
    /**
     * Returns nothing. To see settings afterwards, read them through getAccountSetting or
     * bindAccountSetting.
     */
    suspend fun syncPreferences(accountId: AccountId)

    /**
     * Nullable: an account may have no stored AccountSettingEntity, and callers must handle that
     * case.
     */
    suspend fun getAccountSetting(it: AccountId): AccountSettingEntity
}
