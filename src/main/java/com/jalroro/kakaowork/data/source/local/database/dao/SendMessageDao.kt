/*
 * Room access object for the send_messages table. It inserts rows, reads and observes them by
 * account type and space or by client message id, changes their state, and deletes them. The
 * database handed to the constructor lets setFailedAllTranscoding group several generated queries
 * into one transaction. In that method the attachment sizes are rewritten before the state change,
 * because the rows are found by state 5 and would no longer match afterwards.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Transaction
import androidx.room.withTransaction
import com.jalroro.kakaowork.data.source.local.database.entity.SendMessageEntity
import com.jalroro.kakaowork.data.source.local.database.entity.UploadedInfoEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SendMessageDao(val db: RoomDatabase) {
    /**
     * With IGNORE, a conflicting row leaves the table unchanged and the call returns -1; otherwise
     * it returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(message: SendMessageEntity): Long

    @Query("DELETE FROM send_messages")
    abstract suspend fun deleteAllSentMessage()

    /**
     * Returns only rows with state 0 for this account type and space, oldest id first.
     */
    @Transaction
    @Query("SELECT * FROM send_messages m WHERE m.type = :accountId AND spaceId = :convoId AND m.state = 0 ORDER BY m.id ASC")
    abstract suspend fun getMessages(accountId: AccountId, convoId: Long, states: List<State>): List<SendMessageEntity>

    /**
     * The Flow emits again whenever send_messages changes, re-running the same state 0 query.
     */
    @Transaction
    @Query("SELECT * FROM send_messages m WHERE m.type = :accountId AND spaceId = :convoId AND m.state = 0 ORDER BY m.id ASC")
    abstract fun observeMessages(accountId: AccountId, convoId: Long, states: List<State>): Flow<List<SendMessageEntity>>

    @Transaction
    @Query("SELECT * FROM send_messages m WHERE client_message_id = :requestId")
    abstract suspend fun getMessage(requestId: String?): SendMessageEntity?

    @Transaction
    @Query("SELECT * FROM send_messages m WHERE client_message_id = :requestId")
    abstract fun observeMessage(requestId: String?): Flow<SendMessageEntity?>

    @Query("UPDATE send_messages SET state = :state, server_message_id = :messageId WHERE client_message_id = :requestId")
    abstract suspend fun updateState(state: State, requestId: String?, uploadedInfo: UploadedInfoEntity?)

    @Query("UPDATE send_messages SET state = :state WHERE client_message_id = :requestId")
    abstract suspend fun updateState(state: State, requestId: String?)

    @Query("DELETE FROM send_messages WHERE id = :convoId")
    abstract suspend fun delete(convoId: Long): Int

    @Query("DELETE FROM send_messages WHERE id IN(:requestIds)")
    abstract suspend fun delete(requestIds: ArrayList<String>): Int

    @Query("DELETE FROM send_messages WHERE client_message_id = :requestId")
    abstract suspend fun delete(requestId: String?): Int

    @Query("DELETE FROM send_messages WHERE type = :accountId")
    abstract suspend fun deleteAll(accountId: AccountId): Unit

    @Query("DELETE FROM send_messages WHERE id = :convoId AND state = :state")
    abstract suspend fun delete(convoId: Long, state: State): Int

    /**
     * Moves every row in state 0 to state 2, whatever its account or space.
     */
    @Query("UPDATE send_messages SET state = 2 WHERE state = 0")
    abstract suspend fun setFailedAllSendingMessage()

    @Query("UPDATE send_messages SET state = 2 WHERE state = 5")
    abstract suspend fun setFailedAllTranscodingMessage()

    @Query("SELECT * FROM send_messages WHERE state = 5")
    abstract suspend fun getTranscodingSendFailMessages(): List<SendMessageEntity>

    @Query("UPDATE SEND_MESSAGES SET attachment_uri_info = :uris WHERE client_message_id = :requestId")
    abstract suspend fun updateUploadFailFileSize(requestId: String?, uris: ArrayList<UriInfo>)

    // Resets the file size of video attachments, then marks all transcoding messages as failed.
    suspend fun setFailedAllTranscoding() {
        // All updates in the block commit together, so a failure leaves neither the sizes nor the
        // states half-changed.
        db.withTransaction {
            getTranscodingSendFailMessages().forEach { e ->
                val uris = e.attachments.map { uri ->
                    if (uri is UriInfo.VideoFileUriInfo) {
                        // Only video entries get size 0; every other attachment is
                        // written back unchanged and in its original order.
                        uri.copy(size = 0L)
                    } else {
                        uri
                    }
                }
                // map yields a List, and the query parameter is declared as ArrayList, so the
                // result is copied into one.
                updateUploadFailFileSize(e.requestId, ArrayList(uris))
            }

            setFailedAllTranscodingMessage()
        }
    }
}
