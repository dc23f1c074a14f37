/*
 * Reads and writes conversation rows for one account at a time, joined with their extra rows.
 * Blocking writes acquire a shared prepared statement or an insertion adapter, bind it, and run it
 * between beginTransaction, setTransactionSuccessful and endTransaction, then release the
 * statement. Suspend writes pass this DAO to a callable that CoroutinesRoom runs. Every joined
 * read starts from SqlSelectConvoAndExtra: it binds the failed state and the account id first
 * through bindConvoAndExtraArgs, then appends its own filter with placeholders from 3. Observed
 * reads watch all three tables in TABLES, so a change to any of them re-runs the query.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.local.database.model.ConvoAndExtra
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo
import kotlinx.coroutines.flow.Flow

/**
 * Room data-access implementation for the `conversations` table. Reads of [ConvoAndExtra] join
 * `conversation_extra` and mark a conversation holding a failed `send_message` row.
 */
@Suppress("UNCHECKED_CAST")
public class ConversationDao_Impl(
  __db: RoomDatabase,
) : ConversationDao(__db) {
  /**
   * Internal rather than private, so the adapters and callables built with this DAO as an argument
   * can reach the same database instance.
   */
  internal val __db: RoomDatabase = __db

  /**
   * A converter instance held per DAO, while the bindings in this class call
   * NeroDatabaseConverter.fromAccountId on the class instead.
   */
  internal val __neroDatabaseConverter: NeroDatabaseConverter = NeroDatabaseConverter()

  private val __insertionAdapterOfConversationEntity: EntityInsertionAdapter<ConversationEntity> =
      ConversationEntityInsertAdapter(this, __db)

  /**
   * Built on the INSERT OR IGNORE adapter, so inserting an extra row for a conversation that
   * already has one leaves the stored row unchanged.
   */
  private val __insertionAdapterOfConvoExtraEntity: EntityInsertionAdapter<ConvoExtraEntity> =
      ConvoExtraIgnoreInsertAdapter(this, __db)

  /**
   * Internal, unlike the two insertion adapters, so the update callable that receives this DAO can
   * reach it.
   */
  internal val __updateAdapterOfConversationEntity: EntityDeletionOrUpdateAdapter<ConversationEntity> =
      ConversationEntityUpdateAdapter(this, __db)

  /**
   * Backs the blocking _updateBadgeCount with nine placeholders. __preparedStmtOfUpdateBadgeCount
   * below is a different statement, exposed internally.
   */
  private val __preparedStmtOf_updateBadgeCount: SharedSQLiteStatement = UpdateBadgeCountStatement(__db)

  /**
   * Backs the blocking _increaseBadgeCount, which binds five placeholders.
   */
  private val __preparedStmtOf_increaseBadgeCount: SharedSQLiteStatement = IncrementBadgeCountStatement(__db)

  internal val __preparedStmtOfUpdateBadgeCount: SharedSQLiteStatement = UpdateConvoExtraStatement(__db)

  /**
   * These internal statements are not used inside this class. They are exposed to the callables
   * that the suspend methods construct with this DAO.
   */
  internal val __preparedStmtOfUpdateAllowPush: SharedSQLiteStatement = UpdateAllowPushStatement(__db)

  internal val __preparedStmtOfUpdateStatus: SharedSQLiteStatement = UpdateStatusStatement(__db)

  internal val __preparedStmtOfUpdateLastReplyMessageId: SharedSQLiteStatement = UpdateLastReplyStatement(__db)

  internal val __preparedStmtOfUpdateLastMentionMessageId: SharedSQLiteStatement = UpdateLastMentionStatement(__db)

  internal val __preparedStmtOfUpdateLastMessage: SharedSQLiteStatement = UpdateLastMessageStatement(__db)

  internal val __preparedStmtOfUpdateAgitInfo: SharedSQLiteStatement = UpdateAgitStatement(__db)

  internal val __preparedStmtOfDelete: SharedSQLiteStatement = DeleteConversationStatement(__db)

  internal val __preparedStmtOfClear: SharedSQLiteStatement = DeleteAccountConversationsStatement(__db)

  /**
   * Blocking: opens its own transaction and returns once the statement has run, discarding the
   * affected row count.
   */
  public override fun _updateBadgeCount(
    accountId: AccountId,
    id: Long,
    lastMessageId: Long?,
    badgeCount: Int,
  ) {
    // Throws when called from inside a suspending Room transaction, so this blocking method must
    // be called outside such a transaction.
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOf_updateBadgeCount.acquire()
    // Placeholders: badge_count, last_message_id, account_id, conversation_id, then the
    // message id four times and the badge count once more for the WHERE conditions.
    _stmt.bindLong(1, badgeCount.toLong())
    // The same message id fills five slots. For lastMessageId 42, badgeCount 3 and id 10, slots 2,
    // 5, 6, 7 and 8 get 42, slots 1 and 9 get 3, slot 3 gets the converted account id and slot 4
    // gets 10. A null id binds NULL in all five slots.
    for (_argIndex in intArrayOf(2, 5, 6, 7, 8)) {
      if (lastMessageId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, lastMessageId)
      }
    }
    _stmt.bindLong(3, NeroDatabaseConverter.fromAccountId(accountId))
    _stmt.bindLong(4, id)
    _stmt.bindLong(9, badgeCount.toLong())
    // The outer try returns the statement to the shared slot even when beginning or running the
    // transaction throws.
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        // Without this call endTransaction rolls the update back, so an exception from
        // executeUpdateDelete leaves the row unchanged.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOf_updateBadgeCount.release(_stmt)
    }
  }

  /**
   * Same shape as _updateBadgeCount with no badge argument: the message id goes at 1, 4 and 5, the
   * account id at 2 and the conversation id at 3.
   */
  public override fun _increaseBadgeCount(
    accountId: AccountId,
    id: Long,
    lastMessageId: Long?,
  ) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOf_increaseBadgeCount.acquire()
    // A null lastMessageId binds NULL in all three message-id slots.
    for (_argIndex in intArrayOf(1, 4, 5)) {
      if (lastMessageId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, lastMessageId)
      }
    }
    _stmt.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId))
    _stmt.bindLong(3, id)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOf_increaseBadgeCount.release(_stmt)
    }
  }

  /**
   * Blocking insert in its own transaction, returning the row id the adapter reports.
   */
  public override fun insert(entity: ConversationEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfConversationEntity.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun insert(entity: ConvoExtraEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfConvoExtraEntity.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Every suspend method in this class passes true here, so each callable runs on Room's
   * transaction executor.
   */
  public override suspend fun update(entity: ConversationEntity): Unit =
      CoroutinesRoom.execute(__db, true, UpdateConversationCallable(this, entity))

  public override suspend fun updateAllowPush(
    accountId: AccountId,
    id: Long,
    allowPush: Boolean,
  ): Unit = CoroutinesRoom.execute(__db, true, UpdateAllowPushCallable(this, allowPush, accountId, id))

  /**
   * Takes no account id, so only the conversation id and the status reach the callable.
   */
  public override suspend fun updateStatus(id: Long, status: String): Unit =
      CoroutinesRoom.execute(__db, true, UpdateStatusCallable(this, status, id))

  public override suspend fun updateLastReplyMessageId(
    accountId: AccountId,
    id: Long,
    lastReplyMessageId: Long,
  ): Unit = CoroutinesRoom.execute(__db, true,
      UpdateLastReplyMessageIdCallable(this, lastReplyMessageId, accountId, id))

  public override suspend fun updateLastMentionMessageId(
    accountId: AccountId,
    id: Long,
    lastMentionMessageId: Long,
  ): Unit = CoroutinesRoom.execute(__db, true,
      UpdateLastMentionMessageIdCallable(this, lastMentionMessageId, accountId, id))

  public override suspend fun updateLastMessage(
    accountId: AccountId,
    id: Long,
    lastMessageId: Long?,
    lastDisplayMessageId: Long?,
    messagePreview: MessagePreviewDto,
  ): Unit = CoroutinesRoom.execute(__db, true,
      UpdateLastMessageCallable(this, lastMessageId, lastDisplayMessageId, messagePreview, accountId, id))

  public override suspend fun updateAgitInfo(
    accountId: AccountId,
    id: Long,
    lastAgitInfo: List<AgitInfo>,
  ): Unit = CoroutinesRoom.execute(__db, true, UpdateAgitInfoCallable(this, lastAgitInfo, accountId, id))

  /**
   * accountId arrives as a raw Long rather than AccountId, so no fromAccountId conversion happens
   * in this method.
   */
  public override suspend fun updateBadgeCount(
    accountId: Long,
    convoId: Long,
    badgeCount: Int,
    lastMessageId: Long?,
  ): Unit = CoroutinesRoom.execute(__db, true,
      UpdateBadgeCountCallable(this, badgeCount, lastMessageId, accountId, convoId))

  public override suspend fun delete(accountId: AccountId, id: Long): Unit =
      CoroutinesRoom.execute(__db, true, DeleteConversationCallable(this, accountId, id))

  public override suspend fun clear(accountId: AccountId): Unit =
      CoroutinesRoom.execute(__db, true, ClearConversationsCallable(this, accountId))

  /**
   * Takes two arguments, both bound by bindConvoAndExtraArgs. Rows come with the newest
   * last_message_id first.
   */
  public override fun bindConversations(accountId: AccountId): Flow<List<ConvoAndExtra>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(SqlSelectConvoAndExtra +
        " ORDER BY conversations.last_message_id DESC", 2)
    bindConvoAndExtraArgs(_statement, accountId)
    // Because the flow also watches send_message, a message moving into or out of the FAILED state
    // re-emits the list with hasFailMessage updated.
    return CoroutinesRoom.createFlow(__db, true, TABLES, ConversationQueryCallable(this, _statement))
  }

  /**
   * The third placeholder is the conversation id. LIMIT 1 yields at most one row, and the cast
   * types the flow to allow null.
   */
  public override fun bindConversation(accountId: AccountId, conversationId: Long): Flow<ConvoAndExtra?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(SqlSelectConvoAndExtra +
        " AND conversations.conversation_id = ? LIMIT 1", 3)
    bindConvoAndExtraArgs(_statement, accountId)
    _statement.bindLong(3, conversationId)
    return CoroutinesRoom.createFlow(__db, true, TABLES,
        ConvoAndExtraFirstCallable(this, _statement) as java.util.concurrent.Callable<ConvoAndExtra?>)
  }

  public override suspend fun getConversationWithExtra(accountId: AccountId, id: Long): ConvoAndExtra? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(SqlSelectConvoAndExtra +
        " AND conversations.conversation_id = ? LIMIT 1", 3)
    bindConvoAndExtraArgs(_statement, accountId)
    _statement.bindLong(3, id)
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal,
        ConvoAndExtraFirstReleasingCallable(this, _statement)) as ConvoAndExtra?
  }

  /**
   * Reads the conversation row alone, without the extra-row join or the failed-message flag, so it
   * needs only two arguments.
   */
  public override suspend fun getConversation(accountId: AccountId, id: Long): ConversationEntity? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
        "SELECT * FROM conversations WHERE account_id = ? AND conversation_id = ? LIMIT 1", 2)
    _statement.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
    _statement.bindLong(2, id)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, FirstConversationCallable(this, _statement))
  }

  public override suspend fun findSecretDmConversations(accountId: AccountId): List<ConvoAndExtra> {
    // Four arguments: the two shared ones, then the two secret conversation types for the IN list.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(SqlSelectConvoAndExtra +
        " AND conversations.type IN (?, ?)", 4)
    bindConvoAndExtraArgs(_statement, accountId)
    _statement.bindString(3, CONVERSATION_TYPE_SECRET_IM)
    _statement.bindString(4, CONVERSATION_TYPE_SECRET_GROUP)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, ConvoAndExtraQueryCallable(this, _statement))
  }

  public override suspend fun findDmConversations(accountId: AccountId): List<ConvoAndExtra> {
    // Same shape as findSecretDmConversations, with the two one-to-one types bound at 3 and 4.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(SqlSelectConvoAndExtra +
        " AND conversations.type IN (?, ?)", 4)
    bindConvoAndExtraArgs(_statement, accountId)
    _statement.bindString(3, CONVERSATION_TYPE_1_1_IM)
    _statement.bindString(4, CONVERSATION_TYPE_1_1_GROUP)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, ConvoAndExtraListCallable(this, _statement))
  }

  public override suspend fun deleteNotIn(
    accountId: AccountId,
    ids: List<Long>,
    lastEventId: Int,
  ): Unit = CoroutinesRoom.execute(__db, true, DeleteStaleConversationsCallable(this, ids, accountId, lastEventId))

  public override suspend fun deleteAll(accountId: AccountId, ids: List<Long>): Unit =
      CoroutinesRoom.execute(__db, true, DeleteConversationsByIdsCallable(this, ids, accountId))

  /**
   * Binds the failed-send state at 1 and the account id at 2, the two arguments every
   * [SqlSelectConvoAndExtra] statement starts with.
   */
  private fun bindConvoAndExtraArgs(_statement: RoomSQLiteQuery, accountId: AccountId) {
    _statement.bindString(1, SEND_STATE_FAILED)
    _statement.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId))
  }

  public companion object {
    /**
     * Lists every table the joined query reads, so the flows above re-query on a change to any of
     * them.
     */
    private val TABLES: Array<String> = arrayOf("conversations", "conversation_extra", "send_message")

    /**
     * Bound as the first argument and compared with send_message.state to compute hasFailMessage.
     */
    private const val SEND_STATE_FAILED: String = "FAILED"

    // The conversation columns plus the four ConvoAndExtra fields. A conversation without an
    // extra row reads badge 0, unlocked and isBot NULL.
    private const val SqlSelectConvoAndExtra: String =
        "SELECT conversations.*, IFNULL(conversation_extra.badge_count, 0) AS badgeCount, " +
        "IFNULL(conversation_extra.is_lock, 0) AS isLocked, " +
        "EXISTS (SELECT 1 FROM send_message WHERE send_message.account_id = conversations.account_id " +
        "AND send_message.conversation_id = conversations.conversation_id AND send_message.state = ?) AS hasFailMessage, " +
        "conversation_extra.is_bot AS isBot " +
        "FROM conversations LEFT JOIN conversation_extra " +
        "ON conversation_extra.account_id = conversations.account_id " +
        "AND conversation_extra.conversation_id = conversations.conversation_id " +
        "WHERE conversations.account_id = ?"
  }
}
