/*
 * Keeps each user's last read message per account and conversation in message_read_info, and
 * counts readers for a message. Writes come in two forms: clearAndInsert replaces a conversation's
 * rows as a whole, and upsert merges rows one by one. Both run inside one Room transaction, so a
 * throwing step rolls back the whole batch. The Flow-returning queries emit again whenever the
 * tables they read change.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.jalroro.kakaowork.data.source.local.database.entity.MessageReadInfoEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MessageReadInfoDao(val db: RoomDatabase) {

    /**
     * Returns the new row id; with ABORT, a row that breaks a uniqueness constraint makes the
     * statement fail instead of replacing the old row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insert(entity: MessageReadInfoEntity): Long

    /**
     * MessageReadInfo 삭제
     * - [messageId] 목록에 해당하는 데이터
     * - conversation 메시지 전체를 읽었을 경우, 안 읽은 사람 수 데이터를 삭제하고 다시 정리하기 위함
     */
    @Query("DELETE FROM message_read_info WHERE accountId=:accountId AND convoId = :convoId AND messageId IN (:messageId)")
    abstract suspend fun delete(accountId: AccountId, convoId: Long, messageId: List<Long>)

    /**
     * 새로 갱신한 읽음 정보들로 대체
     * 1. [convoId]에 해당하는 데이터를 모두 삭제한다.
     * 2. [convoId]에 대한 새로운 데이터를 삽입한다.
     */
    suspend fun clearAndInsert(accountId: AccountId, convoId: Long, entities: List<MessageReadInfoEntity>) {
        // Deleting first clears any old rows that would clash with the ABORT inserts, and the
        // transaction undoes the delete if an insert fails.
        db.withTransaction {
            deleteByConvoId(accountId, convoId)
            insert(entities)
        }
    }

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insert(entities: List<MessageReadInfoEntity>)


    /**
     * MessageReadInfo 업데이트
     */
    @Query("""UPDATE message_read_info 
            SET messageId = :messageId 
            WHERE accountId=:accountId 
            AND convoId = :convoId 
            AND userId = :userId
    """)
    /**
     * Moves one user's read position; when no row matches account, conversation and user, nothing
     * changes.
     */
    abstract suspend fun update(accountId: AccountId, convoId: Long, userId: Long, messageId: Long)

    /**
     * 읽음 정보들 upsert
     */
    suspend fun upsert(readInfo: List<MessageReadInfoEntity>) {
        // Entities are handled in list order: each one tries an insert, and a negative row id
        // sends it to update.
        db.withTransaction {
            readInfo.forEach { info ->
                if (insert(info) < 0) {
                    update(info.accountId, info.convoId, info.userId, info.messageId)
                }
            }
        }
    }

    /**
     * MessageReadInfo 바인딩
     */
    @Query("""SELECT COUNT(*) FROM message 
            INNER JOIN message_read_info 
            ON message_read_info.convoId=message.conversation_id 
            AND message_read_info.messageId >= message.message_id 
            AND message.message_id = :messageId 
            AND message.account_id = :accountId 
            AND message_read_info.accountId= :accountId
    """)

    /**
     * Counts read rows in the message's conversation whose messageId is at or past that message,
     * for example positions 5, 9 and 12 for message 9 give 2.
     */
    abstract fun bindReadInfo(accountId: AccountId, messageId: Long): Flow<Long?>

    /**
     * Every user's read position in one conversation of the account, emitted again on each change.
     */
    @Query("SELECT * FROM message_read_info WHERE account_id = :accountId AND conversation_id = :convoId")
    abstract fun bindReadInfos(accountId: AccountId, convoId: Long): Flow<List<MessageReadInfoEntity>>

    /**
     * Scoped to one account, this is the delete used by clearAndInsert.
     */
    @Query("DELETE FROM message_read_info WHERE convoId=:convoId and accountId=:accountId")
    abstract suspend fun deleteByConvoId(accountId: AccountId, convoId: Long)

    /**
     * This overload ignores the account and removes the conversation's rows for every account.
     */
    @Query("DELETE FROM message_read_info WHERE convoId=:convoId")
    abstract suspend fun deleteByConvoId(convoId: Long)
}
