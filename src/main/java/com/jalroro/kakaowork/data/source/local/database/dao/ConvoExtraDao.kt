package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.withTransaction
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.local.database.model.AccountBadgeInfo
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSetting
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample

@Dao
abstract class ConvoExtraDao(private val db: RoomDatabase) {
    @Transaction
    @Query("SELECT * FROM ConvoExtraEntity WHERE accountId = :accountId")
    abstract fun bindExtras(accountId: AccountId): Flow<List<ConvoExtraEntity>>

    @Transaction
    @Query("SELECT * FROM ConvoExtraEntity WHERE accountId = :accountId AND convoId = :convoId")
    abstract suspend fun getExtra(accountId: AccountId, convoId: Long): ConvoExtraEntity?

    // 충돌 시 -1 을 반환하여 upsert 에서 update 로 이어지도록 함
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract fun insert(entity: ConvoExtraEntity): Long

    @Update
    protected abstract fun update(entity: ConvoExtraEntity)

    /**
     * Inserts and falls back to an update in one transaction, so no other write can land between
     * the conflict check and the update.
     */
    suspend fun upsert(entity: ConvoExtraEntity) {
        db.withTransaction {
            val result = insert(entity)
            // With IGNORE, insert returns -1 when the row already exists; only then is the
            // existing row overwritten by primary key.
            if (result < 0) {
                update(entity)
            }
        }
    }

    @Transaction
    @Query("SELECT * FROM ConvoSettingEntity WHERE accountId = :accountId AND convoId = :convoId")
    abstract fun observeConvoSetting(accountId: AccountId, convoId: Long): Flow<ConvoSetting?>

    @Transaction
    @Query("SELECT * FROM ConvoSettingEntity WHERE accountId = :accountId AND convoId = :convoId")
    abstract suspend fun getConvoSetting(accountId: AccountId, convoId: Long): ConvoSetting?

    @Transaction
    @Query("UPDATE ConvoExtraEntity SET bgColorType = :colorType WHERE accountId = :accountId")
    abstract suspend fun updateBgColor(accountId: AccountId, colorType: ConvoBgColorType)

    @Transaction
    @Query("SELECT * FROM AccountBadgeInfo")
    abstract fun observeAccountBadgeCount(): Flow<List<AccountBadgeInfo>>

    @Transaction
    @Query("SELECT * FROM AccountBadgeInfo WHERE accountId = :accountId")
    abstract fun observeAccountBadgeCount(accountId: AccountId): Flow<AccountBadgeInfo?>

    @Transaction
    @Query("SELECT * FROM AccountBadgeInfo WHERE accountId = :accountId")
    abstract suspend fun getTotalBadgeCount(accountId: AccountId): Int?

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun observeAccountAlarmOffExcludeBadgeCount(accountId: AccountId): Flow<AccountBadgeInfo> =
        db.withTransaction {
            val obsConvoIds = observeAllowPushOffConversations(accountId)
            val obsTotalBadgeCount = observeAccountBadgeCount(accountId)
            // Emits again when either the push-off list or the account total changes. Identical
            // pairs are dropped, and sampling passes at most the latest pair every 500ms.
            obsConvoIds
                .combine(obsTotalBadgeCount) { listOfConvoIds, accountBadgeInfo ->
                    listOfConvoIds to accountBadgeInfo
                }
                .distinctUntilChanged()
                .sample(500L)  // 500ms 샘플링
                .map { (listOfConvoIds, accountBadgeInfo) ->
                    val sumMessageBadge = listOfConvoIds.filterNotNull().sumOf { convoId ->
                        getConversationBadgeCount(accountId, convoId)?.messageBadge ?: 0
                    }
                    // Subtracts the message badges of push-off conversations from the account
                    // total, e.g. total 12 with muted conversations at 3 and 4 gives 5. With no
                    // account row, a zero badge is emitted instead.
                    accountBadgeInfo
                        ?.run { copy(messageBadge = messageBadge - sumMessageBadge) }
                        ?: AccountBadgeInfo(accountId, 0)
                }
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun observeAppAlarmOffExcludeBadgeCount(): Flow<List<AccountBadgeInfo>> =
        db.withTransaction {
            observeAccountBadgeCount()
                .distinctUntilChanged()
                .sample(500L)  // 500ms 샘플링
                .map { listOfAccountBadgeInfo ->
                    listOfAccountBadgeInfo.map {
                        // Takes a one-shot snapshot of the push-off list. This flow re-emits only
                        // when AccountBadgeInfo rows change, not when push settings change alone.
                        val convoIds = observeAllowPushOffConversations(it.accountId).first()
                        val convoBadge = convoIds.filterNotNull().sumOf { convoId ->
                            getConversationBadgeCount(it.accountId, convoId)?.messageBadge ?: 0
                        }
                        // The result can go negative if conversation badges sum to more than the
                        // account total.
                        it.copy(messageBadge = it.messageBadge - convoBadge)
                    }
                }
        }

    @Transaction
    @Query("SELECT * FROM AccountBadgeInfo WHERE accountId = :accountId AND conversationId = :conversationId")
    abstract suspend fun getConversationBadgeCount(
        accountId: AccountId,
        conversationId: Long
    ): AccountBadgeInfo?

    @Transaction
    @Query("SELECT conversationId FROM ConvoSettingEntity WHERE allowPush = 0 AND accountId = :accountId")
    abstract fun observeAllowPushOffConversations(accountId: AccountId): Flow<List<Long?>>

    /**
     * A null count writes NULL into messageBadge for that conversation.
     */
    @Transaction
    @Query("UPDATE AccountBadgeInfo SET messageBadge = :count WHERE conversationId = :conversationId AND accountId = :accountId")
    abstract suspend fun clearBadgeCountImmediately(accountId: AccountId, conversationId: Long, count: Long?)

    @Transaction
    @Query("UPDATE ConvoExtraEntity SET convoSecret = :secret WHERE accountId = :accountId AND convoId = :convoId")
    abstract suspend fun updateConvoSecret(accountId: AccountId, convoId: Long, secret: String?)

    @Transaction
    @Query("UPDATE ConvoExtraEntity SET isBot = :isBot WHERE accountId = :accountId AND convoId = :convoId")
    abstract suspend fun setBotOrNot(accountId: AccountId, convoId: Long, isBot: Boolean)
}
