/*
 * Keeps per-conversation extra state in the conversation_extra table: badge count, lock flag, last
 * message id, background color, alarm sound, the two secret strings and a bot flag. Whole rows are
 * written through an insertion adapter and an update adapter, while single columns are changed
 * through shared prepared statements. One-shot reads are suspend queries, and the observe and bind
 * methods return Flows that query again whenever their table changes. Every statement runs against
 * the one RoomDatabase passed in. The prepared statements are built once in init and borrowed for
 * each call. Account ids cross the boundary as longs through NeroDatabaseConverter.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.local.database.model.AccountBadgeInfo
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSetting
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class ConvoExtraDao_Impl(
  __db: RoomDatabase,
) : ConvoExtraDao(__db) {
  /**
   * The database that every adapter, shared statement and query in this class runs on and opens
   * its transactions against.
   */
  private val __db: RoomDatabase

  private val __neroDatabaseConverter: NeroDatabaseConverter = NeroDatabaseConverter()

  /**
   * Writes a whole entity. Because the SQL is INSERT OR IGNORE, a row whose key already exists is
   * left untouched instead of being replaced.
   */
  private val __insertionAdapterOfConvoExtraEntity: EntityInsertionAdapter<ConvoExtraEntity>

  /**
   * Rewrites every column of an existing row, finding that row by the entity's own account id and
   * conversation id.
   */
  private val __updateAdapterOfConvoExtraEntity: EntityDeletionOrUpdateAdapter<ConvoExtraEntity>

  /**
   * Each shared statement is compiled once and handed out by acquire; every caller must give it
   * back with release once it has run.
   */
  private val __preparedStmtOfUpdateBgColor: SharedSQLiteStatement

  private val __preparedStmtOfUpdateConvoSecret: SharedSQLiteStatement

  private val __preparedStmtOfClearBadgeCountImmediately: SharedSQLiteStatement

  private val __preparedStmtOfSetBotOrNot: SharedSQLiteStatement

  init {
    this.__db = __db
    // The column list and the ten placeholders must stay in the same order as the bind positions
    // below. Adding a column means changing both together.
    this.__insertionAdapterOfConvoExtraEntity = object : EntityInsertionAdapter<ConvoExtraEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `conversation_extra` (`account_id`,`conversation_id`,`badge_count`,`is_lock`,`last_message_id`,`bg_color`,`alarm_sound`,`convo_secret`,`user_conversation_secret`,`is_bot`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 10 follow the column list. Nullable fields bind SQL NULL explicitly,
      // because a placeholder left unbound on a reused statement is not a value the caller chose.
      protected override fun bind(statement: SupportSQLiteStatement, `value`: ConvoExtraEntity) {
        statement.bindLong(1, NeroDatabaseConverter.fromAccountId(value.accountId))
        statement.bindLong(2, value.conversationId)
        statement.bindLong(3, value.badgeCount.toLong())
        // SQLite has no boolean type, so the lock flag is stored as 1 or 0.
        val _tmp: Int = if (value.isLock) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmpLastMessageId: Long? = value.lastMessageId
        if (_tmpLastMessageId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpLastMessageId)
        }
        val _tmpBgColor = value.bgColor
        // The background color is always bound as a string. The read paths pass the stored text
        // back through toConvoBgColor.
        val _tmp_1: String = NeroDatabaseConverter.fromConvoBgColor(_tmpBgColor)
        statement.bindString(6, _tmp_1)
        // The alarm sound converter may return null, and in that case the column is stored as
        // NULL.
        val _tmp_2: String? = NeroDatabaseConverter.fromConvoAlarmSound(value.alarmSound)
        if (_tmp_2 == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp_2)
        }
        val _tmpConvoSecret: String? = value.convoSecret
        if (_tmpConvoSecret == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpConvoSecret)
        }
        val _tmpUserConvoSecret: String? = value.userConvoSecret
        if (_tmpUserConvoSecret == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpUserConvoSecret)
        }
        // The bot flag has three states: null stays NULL, true becomes 1 and false becomes 0.
        // Reads turn any non-zero value back into true.
        val _tmpIsBot: Boolean? = value.isBot
        val _tmp_3: Int?
        _tmp_3 = if (_tmpIsBot == null) null else if (_tmpIsBot) 1 else 0
        if (_tmp_3 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_3.toLong())
        }
      }
    }
    // Twelve placeholders: the ten SET values, then the two key columns for the WHERE clause.
    this.__updateAdapterOfConvoExtraEntity = object : EntityDeletionOrUpdateAdapter<ConvoExtraEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `conversation_extra` SET `account_id` = ?,`conversation_id` = ?,`badge_count` = ?,`is_lock` = ?,`last_message_id` = ?,`bg_color` = ?,`alarm_sound` = ?,`convo_secret` = ?,`user_conversation_secret` = ?,`is_bot` = ? WHERE `account_id` = ? AND `conversation_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, `value`: ConvoExtraEntity) {
        statement.bindLong(1, NeroDatabaseConverter.fromAccountId(value.accountId))
        statement.bindLong(2, value.conversationId)
        statement.bindLong(3, value.badgeCount.toLong())
        val _tmp: Int = if (value.isLock) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmpLastMessageId: Long? = value.lastMessageId
        if (_tmpLastMessageId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpLastMessageId)
        }
        val _tmpBgColor = value.bgColor
        val _tmp_1: String = NeroDatabaseConverter.fromConvoBgColor(_tmpBgColor)
        statement.bindString(6, _tmp_1)
        val _tmp_2: String? = NeroDatabaseConverter.fromConvoAlarmSound(value.alarmSound)
        if (_tmp_2 == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp_2)
        }
        val _tmpConvoSecret: String? = value.convoSecret
        if (_tmpConvoSecret == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpConvoSecret)
        }
        val _tmpUserConvoSecret: String? = value.userConvoSecret
        if (_tmpUserConvoSecret == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpUserConvoSecret)
        }
        val _tmpIsBot: Boolean? = value.isBot
        val _tmp_3: Int?
        _tmp_3 = if (_tmpIsBot == null) null else if (_tmpIsBot) 1 else 0
        if (_tmp_3 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_3.toLong())
        }
        // Both the WHERE keys and the SET keys come from the same entity, so the key columns are
        // rewritten with their own values. An entity whose ids differ from the stored row
        // therefore targets a different row, or no row at all.
        statement.bindLong(11, NeroDatabaseConverter.fromAccountId(value.accountId))
        statement.bindLong(12, value.conversationId)
      }
    }
    // The filter is only on account_id, so one call changes bg_color on every conversation row of
    // that account.
    this.__preparedStmtOfUpdateBgColor = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE conversation_extra SET bg_color = ? WHERE account_id = ?"
    }
    // Changes only convo_secret on one conversation. Binding NULL clears the stored secret.
    this.__preparedStmtOfUpdateConvoSecret = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "\n        UPDATE conversation_extra SET convo_secret=?\n        WHERE account_id=? AND conversation_id=?\n        "
    }
    // Sets badge_count to 0 and sets last_message_id to the bound value with no comparison, so a
    // null argument stores NULL as the last message id.
    this.__preparedStmtOfClearBadgeCountImmediately = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "\n        UPDATE conversation_extra SET \n            badge_count = 0,\n             last_message_id = ?\n        WHERE account_id = ? AND conversation_id = ?\n        "
    }
    // Badge-count update statement; it is created but not kept.
    object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "\n        UPDATE conversation_extra SET \n            badge_count = ?,\n            last_message_id = ?\n        WHERE account_id = ? \n            AND conversation_id = ? \n            AND (last_message_id is null\n                OR ? is null\n                OR last_message_id < ?\n            )\n        "
    }
    // Changes only is_bot on one conversation.
    this.__preparedStmtOfSetBotOrNot = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "\n        UPDATE conversation_extra SET \n        is_bot = ? \n        WHERE account_id = ? \n        AND conversation_id = ?\n        "
    }
  }

  /**
   * Blocking insert. It checks that no suspending transaction is active, then wraps the adapter
   * call in its own transaction.
   */
  public override fun insert(`entity`: ConvoExtraEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // The id comes from the Android SQLite insert call. That call returns -1 when nothing was
      // inserted, which includes the case where OR IGNORE skipped an existing key.
      val _result: Long = __insertionAdapterOfConvoExtraEntity.insertAndReturnId(entity)
      // The transaction commits only if this line is reached. If the adapter throws,
      // endTransaction in finally rolls the write back.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Blocking full-row update run in its own transaction. If no row matches the entity's keys, the
   * statement changes nothing and no error is raised.
   */
  public override fun update(`entity`: ConvoExtraEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handle returns the number of rows changed, and that count is dropped here.
      __updateAdapterOfConvoExtraEntity.handle(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspends while the account-wide color update runs off the caller's thread.
   */
  public override suspend fun updateBgColor(accountId: AccountId, colorType: ConvoBgColorType) {
    // The true flag tells Room that this callable writes inside a transaction, so it runs on
    // Room's transaction dispatcher.
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // Values are bound before the try blocks, but the statement is still released in the outer
        // finally whether the update succeeds or throws.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateBgColor.acquire()
        _stmt.bindString(1, NeroDatabaseConverter.fromConvoBgColor(colorType))
        _stmt.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId))
        try {
          __db.beginTransaction()
          try {
            // executeUpdateDelete returns the count of affected rows, which this method does not
            // use.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          // Gives the shared statement back so the next caller can acquire it. If this were
          // skipped, later calls would not get the reused statement back.
          __preparedStmtOfUpdateBgColor.release(_stmt)
        }
      }
    })
  }

  /**
   * Stores or clears the conversation secret. A null convoSecret writes SQL NULL.
   */
  public override suspend fun updateConvoSecret(
    accountId: AccountId,
    conversationId: Long,
    convoSecret: String?,
  ) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateConvoSecret.acquire()
        if (convoSecret == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindString(1, convoSecret)
        }
        _stmt.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId))
        _stmt.bindLong(3, conversationId)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfUpdateConvoSecret.release(_stmt)
        }
      }
    })
  }

  /**
   * Resets the badge for one conversation and records lastMessageId in the same statement, so both
   * columns change together in one transaction.
   */
  public override suspend fun clearBadgeCountImmediately(
    accountId: AccountId,
    conversationId: Long,
    lastMessageId: Long?,
  ) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfClearBadgeCountImmediately.acquire()
        if (lastMessageId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, lastMessageId)
        }
        _stmt.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId))
        _stmt.bindLong(3, conversationId)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfClearBadgeCountImmediately.release(_stmt)
        }
      }
    })
  }

  /**
   * Unlike the full-row insert, which can store NULL, this always writes 1 or 0, so after this
   * call the bot flag is never null for that row.
   */
  public override suspend fun setBotOrNot(
    accountId: AccountId,
    conversationId: Long,
    isBot: Boolean,
  ) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfSetBotOrNot.acquire()
        _stmt.bindLong(1, if (isBot) 1L else 0L)
        _stmt.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId))
        _stmt.bindLong(3, conversationId)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfSetBotOrNot.release(_stmt)
        }
      }
    })
  }

  /**
   * Reads the full row for one account and conversation, or returns null when no such row exists.
   */
  public override suspend fun getExtra(accountId: AccountId, conversationId: Long): ConvoExtraEntity? {
    val _sql: String = "SELECT * FROM conversation_extra WHERE account_id = ? AND conversation_id = ?"
    // The pooled query is sized for two arguments. The accountId and conversationId binds below
    // fill those two slots in order.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    _statement.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
    _statement.bindLong(2, conversationId)
    // The false flag marks a read outside a transaction. The CancellationSignal lets the running
    // SQLite query stop when the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<ConvoExtraEntity?> {
      public override fun call(): ConvoExtraEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // With SELECT *, each column is found by name, so the column order in the table does not
          // matter. A missing column throws instead of returning a wrong value.
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
          val _cursorIndexOfBadgeCount: Int = getColumnIndexOrThrow(_cursor, "badge_count")
          val _cursorIndexOfIsLock: Int = getColumnIndexOrThrow(_cursor, "is_lock")
          val _cursorIndexOfLastMessageId: Int = getColumnIndexOrThrow(_cursor, "last_message_id")
          val _cursorIndexOfBgColor: Int = getColumnIndexOrThrow(_cursor, "bg_color")
          val _cursorIndexOfAlarmSound: Int = getColumnIndexOrThrow(_cursor, "alarm_sound")
          val _cursorIndexOfConvoSecret: Int = getColumnIndexOrThrow(_cursor, "convo_secret")
          val _cursorIndexOfUserConvoSecret: Int = getColumnIndexOrThrow(_cursor, "user_conversation_secret")
          val _cursorIndexOfIsBot: Int = getColumnIndexOrThrow(_cursor, "is_bot")
          val _result: ConvoExtraEntity?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: AccountId
            val _tmp: Long
            _tmp = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp)
            val _tmpConversationId: Long
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId)
            val _tmpBadgeCount: Int
            _tmpBadgeCount = _cursor.getInt(_cursorIndexOfBadgeCount)
            val _tmpIsLock: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLock)
            // Any non-zero stored value reads as locked. For example, 1 and 5 both give true.
            _tmpIsLock = _tmp_1 != 0
            val _tmpLastMessageId: Long?
            if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
              _tmpLastMessageId = null
            } else {
              _tmpLastMessageId = _cursor.getLong(_cursorIndexOfLastMessageId)
            }
            val `_tmp_2`: String?
            if (_cursor.isNull(_cursorIndexOfBgColor)) {
              `_tmp_2` = null
            } else {
              `_tmp_2` = _cursor.getString(_cursorIndexOfBgColor)
            }
            val _tmpBgColor: ConvoBgColorType
            // The raw text may be null here, and toConvoBgColor turns it into a non-null color
            // type.
            _tmpBgColor = NeroDatabaseConverter.toConvoBgColor(`_tmp_2`)
            val `_tmp_3`: String?
            if (_cursor.isNull(_cursorIndexOfAlarmSound)) {
              `_tmp_3` = null
            } else {
              `_tmp_3` = _cursor.getString(_cursorIndexOfAlarmSound)
            }
            val _tmpAlarmSound: AlarmSounds?
            _tmpAlarmSound = NeroDatabaseConverter.toConvoAlarmSound(`_tmp_3`)
            val _tmpConvoSecret: String?
            if (_cursor.isNull(_cursorIndexOfConvoSecret)) {
              _tmpConvoSecret = null
            } else {
              _tmpConvoSecret = _cursor.getString(_cursorIndexOfConvoSecret)
            }
            val _tmpUserConvoSecret: String?
            if (_cursor.isNull(_cursorIndexOfUserConvoSecret)) {
              _tmpUserConvoSecret = null
            } else {
              _tmpUserConvoSecret = _cursor.getString(_cursorIndexOfUserConvoSecret)
            }
            val _tmpIsBot: Boolean?
            val _tmp_4: Int?
            if (_cursor.isNull(_cursorIndexOfIsBot)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsBot)
            }
            // A NULL bot column stays null. Otherwise, for example, 0 gives false and 1 gives
            // true.
            _tmpIsBot = _tmp_4?.let { it != 0 }
            _result = ConvoExtraEntity(_tmpAccountId, _tmpConversationId, _tmpBadgeCount, _tmpIsLock,
                _tmpLastMessageId, _tmpBgColor, _tmpAlarmSound, _tmpConvoSecret, _tmpUserConvoSecret, _tmpIsBot)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed and the pooled query is released in finally, so both are freed on
          // success, on a missing row, and on any exception.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Reads only the three settings columns for one conversation and returns null when the row is
   * absent.
   */
  public override suspend fun getConvoSetting(accountId: AccountId, conversationId: Long): ConvoSetting? {
    val _sql: String = "SELECT bg_color, alarm_sound, is_lock FROM conversation_extra WHERE account_id = ? AND conversation_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    _statement.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
    _statement.bindLong(2, conversationId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<ConvoSetting?> {
      public override fun call(): ConvoSetting? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: ConvoSetting?
          if (_cursor.moveToFirst()) {
            // This projection reads columns by fixed position: 0 is bg_color, 1 is alarm_sound and
            // 2 is is_lock. Reordering the SELECT list would mix them up.
            val `_tmp`: String?
            if (_cursor.isNull(0)) {
              `_tmp` = null
            } else {
              `_tmp` = _cursor.getString(0)
            }
            val _tmpBgColor: ConvoBgColorType
            _tmpBgColor = NeroDatabaseConverter.toConvoBgColor(`_tmp`)
            val _tmp_1: String?
            if (_cursor.isNull(1)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(1)
            }
            val _tmpAlarmSound: AlarmSounds?
            _tmpAlarmSound = NeroDatabaseConverter.toConvoAlarmSound(_tmp_1)
            val `_tmp_2`: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(2)
            _tmp_2 = _tmp_3 != 0
            _result = ConvoSetting(_tmpBgColor, _tmpAlarmSound, _tmp_2)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Sums badge counts over all of the account's conversations without the 300 cap used by the
   * observe queries.
   */
  public override suspend fun getTotalBadgeCount(accountId: AccountId): Int? {
    // An aggregate without GROUP BY always returns one row. When the account has no rows, SUM
    // gives NULL and IFNULL turns it into 0. For example, badges 4 and 7 give 11, and no rows give
    // 0.
    val _sql: String = "SELECT IFNULL(SUM(badge_count),0) FROM conversation_extra WHERE account_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // The null branches below are only reached if the single aggregate row is missing or
          // holds NULL, which the IFNULL in this query prevents.
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val `_tmp`: Int?
            if (_cursor.isNull(0)) {
              `_tmp` = null
            } else {
              `_tmp` = _cursor.getInt(0)
            }
            _result = `_tmp`
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the account id and badge count for one conversation, but only when its badge is above
   * zero. A zero badge or a missing row both give null.
   */
  public override suspend fun getConversationBadgeCount(accountId: AccountId, conversationId: Long):
      AccountBadgeInfo? {
    val _sql: String =
        "\n            SELECT account_id as accountId, badge_count as messageBadge\n            FROM conversation_extra\n            WHERE badge_count > 0 AND conversation_id = ? AND account_id = ?\n        "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    // The SQL names conversation_id before account_id, so the binds follow that order. The other
    // queries in this class bind the account first.
    _statement.bindLong(1, conversationId)
    _statement.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId))
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<AccountBadgeInfo?> {
      public override fun call(): AccountBadgeInfo? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: AccountBadgeInfo?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: AccountId
            val _tmp: Long
            _tmp = _cursor.getLong(0)
            _tmpAccountId = AccountId(_tmp)
            val _tmpMessageBadge: Int
            _tmpMessageBadge = _cursor.getInt(1)
            _result = AccountBadgeInfo(_tmpAccountId, _tmpMessageBadge)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns a Flow of the settings for one conversation. It emits null while the row does not
   * exist and emits again after writes to conversation_extra.
   */
  public override fun observeConvoSetting(accountId: AccountId, conversationId: Long):
      Flow<ConvoSetting?> {
    val _sql: String = "SELECT bg_color, alarm_sound, is_lock FROM conversation_extra WHERE account_id = ? AND conversation_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    _statement.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
    _statement.bindLong(2, conversationId)
    // The table list tells Room which invalidations should run the query again. Any write to
    // conversation_extra triggers a rerun, even one to another conversation.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("conversation_extra"), object : Callable<ConvoSetting?> {
      public override fun call(): ConvoSetting? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: ConvoSetting?
          if (_cursor.moveToFirst()) {
            val `_tmp`: String?
            if (_cursor.isNull(0)) {
              `_tmp` = null
            } else {
              `_tmp` = _cursor.getString(0)
            }
            val _tmpBgColor: ConvoBgColorType
            _tmpBgColor = NeroDatabaseConverter.toConvoBgColor(`_tmp`)
            val _tmp_1: String?
            if (_cursor.isNull(1)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(1)
            }
            val _tmpAlarmSound: AlarmSounds?
            _tmpAlarmSound = NeroDatabaseConverter.toConvoAlarmSound(_tmp_1)
            val `_tmp_2`: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(2)
            _tmp_2 = _tmp_3 != 0
            _result = ConvoSetting(_tmpBgColor, _tmpAlarmSound, _tmp_2)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Only the cursor is closed per run. The query object is kept because every later
          // emission binds and runs it again.
          _cursor.close()
        }
      }

      // The pooled query is released only when this callable is garbage-collected, since the flow
      // may run it any number of times until then.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns a Flow of one account's total badge, counting at most 300 per conversation. It emits
   * null when no conversation of the account has a positive badge.
   */
  public override fun observeAccountBadgeCount(accountId: AccountId): Flow<AccountBadgeInfo?> {
    // Each badge is capped at 300 before summing, and rows with a zero or negative badge are
    // filtered out first. For example, badges 500, 20 and 0 give 300 + 20 = 320. Because the
    // filter is on one account, GROUP BY yields at most one row.
    val _sql: String =
        "\n            SELECT account_id as accountId, \n            SUM(\n                CASE\n                WHEN badge_count > 300 THEN 300\n                ELSE badge_count\n                END\n            ) as messageBadge\n            FROM conversation_extra\n            WHERE badge_count > 0 AND account_id = ?\n            GROUP BY account_id\n        "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
    return CoroutinesRoom.createFlow(__db, false, arrayOf("conversation_extra"), object : Callable<AccountBadgeInfo?> {
      public override fun call(): AccountBadgeInfo? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: AccountBadgeInfo?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: AccountId
            val _tmp: Long
            _tmp = _cursor.getLong(0)
            _tmpAccountId = AccountId(_tmp)
            val _tmpMessageBadge: Int
            _tmpMessageBadge = _cursor.getInt(1)
            _result = AccountBadgeInfo(_tmpAccountId, _tmpMessageBadge)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The statement stays alive across emissions and is released in finalize below.
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns a Flow with the same capped sum for every account that has at least one positive
   * badge. Accounts without one are absent from the list rather than listed with 0.
   */
  public override fun observeAccountBadgeCount(): Flow<List<AccountBadgeInfo>> {
    val _sql: String =
        "\n            SELECT account_id as accountId, \n            SUM(\n                CASE\n                WHEN badge_count > 300 THEN 300\n                ELSE badge_count\n                END\n            ) as messageBadge\n                FROM conversation_extra \n                WHERE badge_count > 0\n                GROUP BY account_id\n        "
    // This query takes no arguments, so the pooled query is acquired with zero bind slots.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("conversation_extra"), object : Callable<List<AccountBadgeInfo>> {
      public override fun call(): List<AccountBadgeInfo> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // The cursor's row count sizes the list up front. Each row becomes one AccountBadgeInfo,
          // and no rows gives an empty list.
          val _result: MutableList<AccountBadgeInfo> = ArrayList<AccountBadgeInfo>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: AccountBadgeInfo
            val _tmpAccountId: AccountId
            val _tmp: Long
            _tmp = _cursor.getLong(0)
            _tmpAccountId = AccountId(_tmp)
            val _tmpMessageBadge: Int
            _tmpMessageBadge = _cursor.getInt(1)
            _item = AccountBadgeInfo(_tmpAccountId, _tmpMessageBadge)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns a Flow with the full rows of every conversation of the account. It emits an empty list
   * when there are none and emits again after each write to conversation_extra.
   */
  public override fun bindExtras(accountId: AccountId): Flow<List<ConvoExtraEntity>> {
    val _sql: String = "SELECT * FROM conversation_extra WHERE account_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
    return CoroutinesRoom.createFlow(__db, false, arrayOf("conversation_extra"), object : Callable<List<ConvoExtraEntity>> {
      public override fun call(): List<ConvoExtraEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // The column indices are looked up once per run, before the loop, and then reused for
          // every row.
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
          val _cursorIndexOfBadgeCount: Int = getColumnIndexOrThrow(_cursor, "badge_count")
          val _cursorIndexOfIsLock: Int = getColumnIndexOrThrow(_cursor, "is_lock")
          val _cursorIndexOfLastMessageId: Int = getColumnIndexOrThrow(_cursor, "last_message_id")
          val _cursorIndexOfBgColor: Int = getColumnIndexOrThrow(_cursor, "bg_color")
          val _cursorIndexOfAlarmSound: Int = getColumnIndexOrThrow(_cursor, "alarm_sound")
          val _cursorIndexOfConvoSecret: Int = getColumnIndexOrThrow(_cursor, "convo_secret")
          val _cursorIndexOfUserConvoSecret: Int = getColumnIndexOrThrow(_cursor, "user_conversation_secret")
          val _cursorIndexOfIsBot: Int = getColumnIndexOrThrow(_cursor, "is_bot")
          val _result: MutableList<ConvoExtraEntity> = ArrayList<ConvoExtraEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ConvoExtraEntity
            val _tmpAccountId: AccountId
            val _tmp: Long
            _tmp = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp)
            val _tmpConversationId: Long
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId)
            val _tmpBadgeCount: Int
            _tmpBadgeCount = _cursor.getInt(_cursorIndexOfBadgeCount)
            val _tmpIsLock: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLock)
            _tmpIsLock = _tmp_1 != 0
            val _tmpLastMessageId: Long?
            if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
              _tmpLastMessageId = null
            } else {
              _tmpLastMessageId = _cursor.getLong(_cursorIndexOfLastMessageId)
            }
            val `_tmp_2`: String?
            if (_cursor.isNull(_cursorIndexOfBgColor)) {
              `_tmp_2` = null
            } else {
              `_tmp_2` = _cursor.getString(_cursorIndexOfBgColor)
            }
            val _tmpBgColor: ConvoBgColorType
            _tmpBgColor = NeroDatabaseConverter.toConvoBgColor(`_tmp_2`)
            val `_tmp_3`: String?
            if (_cursor.isNull(_cursorIndexOfAlarmSound)) {
              `_tmp_3` = null
            } else {
              `_tmp_3` = _cursor.getString(_cursorIndexOfAlarmSound)
            }
            val _tmpAlarmSound: AlarmSounds?
            _tmpAlarmSound = NeroDatabaseConverter.toConvoAlarmSound(`_tmp_3`)
            val _tmpConvoSecret: String?
            if (_cursor.isNull(_cursorIndexOfConvoSecret)) {
              _tmpConvoSecret = null
            } else {
              _tmpConvoSecret = _cursor.getString(_cursorIndexOfConvoSecret)
            }
            val _tmpUserConvoSecret: String?
            if (_cursor.isNull(_cursorIndexOfUserConvoSecret)) {
              _tmpUserConvoSecret = null
            } else {
              _tmpUserConvoSecret = _cursor.getString(_cursorIndexOfUserConvoSecret)
            }
            val _tmpIsBot: Boolean?
            val _tmp_4: Int?
            if (_cursor.isNull(_cursorIndexOfIsBot)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsBot)
            }
            // The same three-state bot mapping as in getExtra applies to each row.
            _tmpIsBot = _tmp_4?.let { it != 0 }
            _item = ConvoExtraEntity(_tmpAccountId, _tmpConversationId, _tmpBadgeCount, _tmpIsLock,
                _tmpLastMessageId, _tmpBgColor, _tmpAlarmSound, _tmpConvoSecret, _tmpUserConvoSecret, _tmpIsBot)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns a Flow of the conversation ids from the conversations table where allow_push is 0 for
   * the account.
   */
  public override fun observeAllowPushOffConversations(accountId: AccountId):
      Flow<List<Long?>> {
    val _sql: String =
        "\n            SELECT conversation_id FROM conversations \n                WHERE allow_push = 0 and account_id = ? \n        "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
    // This flow watches the conversations table, not conversation_extra, so writes through this
    // class's methods do not make it query again.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("conversations"), object : Callable<List<Long?>> {
      public override fun call(): List<Long?> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<Long?> = ArrayList<Long?>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            // The column is read as nullable, so a NULL conversation_id shows up in the list as a
            // null element instead of being skipped.
            val _item: Long?
            if (_cursor.isNull(0)) {
              _item = null
            } else {
              _item = _cursor.getLong(0)
            }
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }
}
