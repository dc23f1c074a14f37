/*
 * Stores per-account settings in a local database through the DAO, and keeps push preferences in
 * step with a remote account service created for each account. Reads are exposed as DAO flows or
 * as one-shot suspend calls, and most setters pass straight to the DAO. Push preferences are sent
 * to the server before the local row is written, and syncPreferences copies the server's values
 * back into the same local fields. Clearing the passcode also switches biometric unlock off.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.AccountSettingDao
import com.jalroro.kakaowork.data.source.local.database.dao.CalendarReminderDao
import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.remote.model.DevicePrefDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType
import com.jalroro.kakaowork.data.source.remote.service.AccountService
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class AccountSettingRepositoryImpl(
    private val accountServiceFactory: ServiceFactory<AccountService>,
    private val dao: AccountSettingDao,
    private val calendarReminderDao: CalendarReminderDao,
) : AccountSettingRepository {

    /**
     * Null emissions, such as when no row exists yet, are dropped, and a value equal to the
     * previous one by equals is not emitted again.
     */
    override fun bindAccountSetting(accountId: AccountId): Flow<AccountSettingEntity> =
        dao.bindUserSetting(accountId).filterNotNull().distinctUntilChanged()

    override fun bindPassCode(accountId: AccountId) = dao.bindPassCode(accountId).filterNotNull()

    override fun bindUseBiometric(accountId: AccountId) =
        dao.bindUseBiometric(accountId).filterNotNull()

    override suspend fun getAccountSetting(id: AccountId): AccountSettingEntity =
        dao.getOrInsert(id)

    /**
     * Both a null passcode and any exception from the DAO become an empty string, so callers never
     * see a failure here.
     */
    override suspend fun getPassCode(id: AccountId): String = runCatching {
        dao.getPassCode(id) ?: ""
    }.getOrDefault("")

    override suspend fun setAlarmSound(id: AccountId, sounds: AlarmSounds) =
        dao.setAlarmSound(id, sounds)

    override suspend fun setConvoSortType(id: AccountId, type: ConvoSortType) =
        dao.setConvoSortType(id, type)

    override suspend fun setDefaultBgColor(id: AccountId, type: ConvoBgColorType) =
        dao.setDefaultBgColor(id, type)

    override suspend fun setHideMessageType(id: AccountId, type: HideMessageType) =
        dao.setHideMessageType(id, type)

    override suspend fun setKeywordAlarmSound(id: AccountId, sounds: AlarmSounds) =
        dao.setKeywordAlarmSound(id, sounds)

    override suspend fun setPassCode(id: AccountId, passCode: String) {
        dao.setPassCode(id, passCode)

        // An empty passcode turns biometric unlock off as well, so biometrics cannot remain
        // enabled without a passcode.
        if (passCode.isEmpty())
            setUseBiometric(id, false)
    }

    override suspend fun setPushPref(id: AccountId, dto: DevicePrefDto) {
        // The server is updated first. If this call throws, no reminders are deleted and the local
        // push settings are left unchanged.
        accountServiceFactory.create(id).updatePreference(dto)
        // Stored calendar reminders for the account are removed when reminders are disabled or
        // push is not allowed at all.
        if (!dto.isEnabledCalendarReminder || !dto.allowPush) {
            calendarReminderDao.deleteByAccount(id)
        }

        dao.setPushPref(id, dto.allowPush, dto.enableDoNotDisturb, dto.disallowPushEvents)
    }

    override suspend fun setUseBiometric(id: AccountId, useBiometric: Boolean) =
        dao.setUseBiometric(id, useBiometric)

    override suspend fun setVibration(id: AccountId, vibration: Boolean) =
        dao.setVibration(id, vibration)

    /**
     * Fetches the server's preferences and writes only the allow-push, do-not-disturb and
     * disallowed-event fields locally; calendar reminders are not touched.
     */
    override suspend fun syncPreferences(id: AccountId) = accountServiceFactory.create(id)
        .preferences()
        .let {
            dao.setPushPref(id, it.allowPush, it.enableDoNotDisturb, it.disallowPushEvents)
        }
}
