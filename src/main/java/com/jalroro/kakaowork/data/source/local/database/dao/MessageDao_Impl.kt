/*
 * Reads and writes message rows scoped by account and, for most queries, by conversation.
 * Conversation-scoped reads start from conversationQuery, which binds the account id at 1 and the
 * conversation id at 2. Each caller then appends a tail and binds its own arguments from 3. Reads
 * pass a fresh CancellationSignal to CoroutinesRoom or observe only the message table as a flow.
 * Writes run through the insertion adapter or through executeShared, each inside an explicit
 * transaction.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.MessageEntity
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room data-access implementation for the `message` table. The `message` schema has no hide
 * column, so the visible-message queries filter by account and conversation only.
 */
@Suppress("UNCHECKED_CAST")
public class MessageDao_Impl(
  __db: RoomDatabase,
) : MessageDao(__db) {
  /**
   * Internal because MessageEntityListQuery reads the database through __dao.__db.
   */
  internal val __db: RoomDatabase = __db

  /**
   * MessageEntityListQuery also reads this to convert the block, reaction, preview, long-text and
   * header columns.
   */
  internal val __neroDatabaseConverter: NeroDatabaseConverter = NeroDatabaseConverter()

  private val __insertionAdapterOfMessageEntity: EntityInsertionAdapter<MessageEntity> =
      MessageEntityInsertionAdapter(this, __db)

  /**
   * The three private statements are acquired and released by executeShared on each call.
   */
  private val __preparedStmtOfUpdateReply: SharedSQLiteStatement = UpdateSourceMessagePreviewStatement(__db)

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement = DeleteByAccountStatement(__db)

  private val __preparedStmtOfDeleteAll_1: SharedSQLiteStatement = DeleteByAccountAndConversationStatement(__db)

  /**
   * Internal, so the callable that updateReaction builds with this DAO can reach it.
   */
  internal val __preparedStmtOfUpdateReaction: SharedSQLiteStatement = UpdateReactionCountStatement(__db)

  /**
   * Returns every message of the conversation with no limit, highest message id first.
   * MessageEntityListQuery releases the statement when it finishes, so each call acquires a new
   * one.
   */
  public override suspend fun getLatestMessages(accountId: AccountId, conversationId: Long): List<MessageEntity> {
    val _statement = conversationQuery(" ORDER BY message_id DESC", accountId, conversationId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), MessageEntityListQuery(this, _statement))
  }

  public override fun observeMessageList(accountId: AccountId, conversationId: Long): Flow<List<MessageEntity>> =
      // MessageEntityListQuerySecond releases its statement after each run, so every emission binds a fresh one.
      CoroutinesRoom.createFlow(__db, false, arrayOf("message"), Callable<List<MessageEntity>> {
        // Only the 30 highest message ids are observed.
        MessageEntityListQuerySecond(this, conversationQuery(" ORDER BY message_id DESC LIMIT 30", accountId, conversationId)).call()
      })

  /**
   * Picks the highest message id. The nullable result covers an empty conversation.
   */
  public override suspend fun getLatestMessage(accountId: AccountId, conversationId: Long): MessageEntity? {
    val _statement = conversationQuery(" ORDER BY message_id DESC LIMIT 1", accountId, conversationId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), MessageEntityLookup(this, _statement))
  }

  public override fun observeLatestMessage(accountId: AccountId, conversationId: Long): Flow<MessageEntity?> {
    val _statement = conversationQuery(" ORDER BY message_id DESC LIMIT 1", accountId, conversationId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("message"),
        MessageEntityQueryCallable(this, _statement) as Callable<MessageEntity?>)
  }

  public override suspend fun getMessage(accountId: AccountId, conversationId: Long, messageId: Long): MessageEntity? {
    // argCount 3 covers the message id appended after the two conversation arguments, so the
    // lookup only matches inside the given conversation.
    val _statement = conversationQuery(" AND message_id = ?", accountId, conversationId, 3)
    _statement.bindLong(3, messageId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), MessageEntityLookup(this, _statement))
  }

  /**
   * Unlike the overload above, this matches the message id in any conversation of the account.
   */
  public override suspend fun getMessage(accountId: AccountId, messageId: Long): MessageEntity? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
        "SELECT * FROM message WHERE account_id = ? AND message_id = ?", 2)
    _statement.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
    _statement.bindLong(2, messageId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), MessageEntityLookupSecond(this, _statement))
  }

  public override suspend fun getMessages(
    accountId: AccountId,
    conversationId: Long,
    messageIds: List<Long>,
  ): List<MessageEntity> {
    // Builds one placeholder per id. For ids [5, 9, 12] the tail is " AND message_id IN (?,?,?)",
    // argCount is 5, and the ids bind at 3, 4 and 5 in list order.
    val _stringBuilder: StringBuilder = StringBuilder(" AND message_id IN (")
    appendPlaceholders(_stringBuilder, messageIds.size)
    _stringBuilder.append(")")
    val _statement = conversationQuery(_stringBuilder.toString(), accountId, conversationId, 2 + messageIds.size)
    var _argIndex: Int = 3
    for (_item: Long in messageIds) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), MessageEntityListQuery(this, _statement))
  }

  /**
   * Ascending order with LIMIT 1 picks the lowest message id, the oldest by id.
   */
  public override suspend fun getTheFirstMessage(accountId: AccountId, conversationId: Long): MessageEntity? {
    val _statement = conversationQuery(" ORDER BY message_id ASC LIMIT 1", accountId, conversationId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), MessageEntityLookupSecond(this, _statement))
  }

  public override suspend fun getRecentlyUpdatedMessages(
    accountId: AccountId,
    conversationId: Long,
    limit: Int,
  ): List<MessageEntity> {
    // Orders by update_time instead of message id. The limit is bound as the third argument rather
    // than concatenated into the SQL.
    val _statement = conversationQuery(" ORDER BY update_time DESC LIMIT ?", accountId, conversationId, 3)
    _statement.bindLong(3, limit.toLong())
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), MessageEntityListQuerySecond(this, _statement))
  }

  /**
   * The adapter insert runs inside its own begin and end, and no row id is returned.
   */
  public override suspend fun insert(entity: MessageEntity): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
        __db.beginTransaction()
        try {
          __insertionAdapterOfMessageEntity.insert(entity)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      })

  /**
   * One transaction covers the whole list, so if any row's insert throws, no row of the batch is
   * kept.
   */
  public override suspend fun insert(messages: List<MessageEntity>): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
        __db.beginTransaction()
        try {
          __insertionAdapterOfMessageEntity.insert(messages)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      })

  /** Replies quoting the message lose their preview and are marked as quoting a deleted message. */
  public override suspend fun updateReply(accountId: AccountId, messageId: Long): Unit =
      executeShared(__preparedStmtOfUpdateReply) {
        it.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
        it.bindLong(2, messageId)
      }

  /**
   * Removes every message of the account across all conversations.
   */
  public override suspend fun deleteAll(accountId: AccountId): Unit =
      executeShared(__preparedStmtOfDeleteAll) {
        it.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
      }

  /**
   * Narrower overload that removes only the one conversation's messages.
   */
  public override suspend fun deleteAll(accountId: AccountId, conversationId: Long): Unit =
      executeShared(__preparedStmtOfDeleteAll_1) {
        it.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
        it.bindLong(2, conversationId)
      }

  public override suspend fun updateReaction(
    accountId: AccountId,
    messageId: Long,
    reactions: ArrayList<ReactionCount>,
  ): Unit = CoroutinesRoom.execute(__db, true, UpdateReactionCallable(this, reactions, accountId, messageId))

  /** Account id at 1 and conversation id at 2, then the placeholders of [tail]. */
  private fun conversationQuery(
    tail: String,
    accountId: AccountId,
    conversationId: Long,
    argCount: Int = 2,
  ): RoomSQLiteQuery {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
        "SELECT * FROM message WHERE account_id = ? AND conversation_id = ?" + tail, argCount)
    _statement.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
    _statement.bindLong(2, conversationId)
    return _statement
  }

  /**
   * Binds the statement and runs one update or delete in a transaction, discarding the row count.
   * The finally block returns the shared statement even if the transaction throws.
   */
  private suspend fun executeShared(
    shared: SharedSQLiteStatement,
    bind: (SupportSQLiteStatement) -> Unit,
  ): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    val _stmt: SupportSQLiteStatement = shared.acquire()
    bind(_stmt)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      shared.release(_stmt)
    }
  })
}
