/*
 * Keeps per-account preferences in ACCOUNT_SETTING, with each row looked up by accountId.
 * getOrInsert makes sure a row exists by falling back to a default row. The set methods then
 * update single columns of that row in place. Each UPDATE changes nothing if no row exists yet for
 * the id, so getOrInsert has to run first for an update to take effect. The bind methods return
 * Flows that Room re-emits whenever the table changes.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType
import kotlinx.coroutines.flow.Flow

@Dao
abstract class AccountSettingDao {

    // --------------------------- //
    // Setting Methods
    // --------------------------- //
    @Insert
    abstract suspend fun insert(setting: AccountSettingEntity): Long

    /**
     * Emits null until a row exists for the id, and emits again on any change to ACCOUNT_SETTING.
     */
    @Query("SELECT * FROM ACCOUNT_SETTING WHERE accountId = :id")
    abstract fun bindUserSetting(id: AccountId): Flow<AccountSettingEntity?>

    /**
     * 기존 데이터가 없으면 기본 데이터를 삽입한다.
     * @param id 계정 id
     */
    suspend fun getOrInsert(id: AccountId): AccountSettingEntity {
        // Any exception thrown by the lookup is handled the same as a missing row, so both cases
        // end in inserting the default row.
        return try {
            getAccountSetting(id)
        } catch (e: Throwable) {
            null
        } ?: AccountSettingEntity(
            id,
            ConvoSortType.LATEST,
            true,
            false,
            true,
            AlarmSounds.ALARM00,
            AlarmSounds.ALARM00,
            ConvoBgColorType.BG01,
            "",
            false,
            emptyList(),
            HideMessageType.DEFAULT
        ).also {
            // Inserts the default row and returns that same object without reading it back. insert
            // has no conflict strategy, so Room aborts and throws if a row with the same primary
            // key is already present.
            insert(it)
        }
    }

    /**
     * Room returns null when no row matches the id.
     */
    @Query("SELECT * FROM ACCOUNT_SETTING WHERE accountId = :id")
    abstract suspend fun getAccountSetting(id: AccountId): AccountSettingEntity?

    @Query("Delete from ACCOUNT_SETTING where accountId = :id")
    abstract suspend fun deleteAccountSetting(id: AccountId)

    /**
     * Only the matching account's row changes; an unknown id updates zero rows without an error.
     */
    @Query("Update ACCOUNT_SETTING set alarmSound = :sound WHERE accountId = :id")
    abstract suspend fun setAlarmSound(id: AccountId, sound: AlarmSounds)

    /**
     * Keyword alarms have their own sound column, separate from alarmSound, so setting one leaves
     * the other unchanged.
     */
    @Query("Update ACCOUNT_SETTING set keywordAlarmSound = :sound WHERE accountId = :id")
    abstract suspend fun setKeywordAlarmSound(id: AccountId, sound: AlarmSounds)

    @Query("Update ACCOUNT_SETTING set conversationSort = :type WHERE accountId = :id")
    abstract suspend fun setConvoSortType(id: AccountId, type: ConvoSortType)

    @Query("Update ACCOUNT_SETTING set vibration = :useIt WHERE accountId = :id")
    abstract suspend fun setVibration(id: AccountId, useIt: Boolean)

    @Query("Update ACCOUNT_SETTING set defaultBackgroundType = :bgColorType WHERE accountId = :id")
    abstract suspend fun setDefaultBgColor(id: AccountId, bgColorType: ConvoBgColorType)

    @Query("Update ACCOUNT_SETTING set hideMessageType = :type WHERE accountId = :id")
    abstract suspend fun setHideMessageType(id: AccountId, type: HideMessageType)

    /**
     * Writes the push flag, the keyword flag and the option list in one statement, so the three
     * values change together rather than one by one.
     */
    @Query("UPDATE account_setting SET usePush = :pushEnabled,keywordAlarm = :keywordEnabled,pushOption = :types WHERE accountId = :id")
    abstract suspend fun setPushPref(
        id: AccountId,
        pushEnabled: Boolean,
        keywordEnabled: Boolean,
        types: List<String>?
    )


    @Query("SELECT * FROM ACCOUNT_SETTING WHERE accountId = :id")
    abstract fun bindPassCode(id: AccountId): Flow<String?>

    @Query("Update ACCOUNT_SETTING set passcode = :passcode WHERE accountId = :id")
    abstract suspend fun setPassCode(id: AccountId, passcode: String?)

    /**
     * Like the other setters, this updates only an existing row for the id.
     */
    @Query("Update ACCOUNT_SETTING set useBiometrics = :useBio WHERE accountId = :id")
    abstract suspend fun setUseBiometric(id: AccountId, useBio: Boolean)

    @Query("SELECT * FROM ACCOUNT_SETTING WHERE accountId = :id")
    abstract suspend fun getPassCode(id: AccountId): String?

    @Query("SELECT * FROM ACCOUNT_SETTING WHERE accountId = :id")
    abstract fun bindUseBiometric(id: AccountId): Flow<Boolean?>
}
