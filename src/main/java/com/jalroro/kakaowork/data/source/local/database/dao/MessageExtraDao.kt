package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.jalroro.kakaowork.data.source.local.database.entity.MessageExtraEntity

@Dao
abstract class MessageExtraDao(val db: RoomDatabase) {

    /**
     * 메시지 번역 카운트 가져오기
     * @return 현재 conversation 의 번역 메시지 수
     */
    @Query("SELECT COUNT(*) FROM [translate] WHERE conversationId = :conversationId")
    abstract suspend fun getTranslateCount(conversationId: Long): Long

    /**
     * 메시지 번역 여부 삽입/업데이트
     */
    @Query("INSERT OR REPLACE INTO [translate] (messageId, conversationId, translatedText) VALUES (:messageId, :conversationId, :translatedText)")
    abstract suspend fun insertOrUpdateTranslate(messageId: Long, conversationId: Long, translatedText: String)

    /**
     * 메시지 번역 여부 삽입/업데이트
     * - 메시지 번역 카운트가 조회로 충분히 작은 양인지 아닌지 판단
     * - 100개 이상일 경우, 가장 오래된 번역 삭제
     */
    suspend fun translate(conversationId: Long, messageId: Long, translatedText: String) {
        // Count, eviction and insert run in one transaction, so another writer cannot change the
        // count between the check and the insert.
        db.withTransaction {
            // conversation 별 번역메시지 100개 이상 못남기게 제한
            if (getTranslateCount(conversationId) >= 100)
                // Only one row is evicted per call, so a conversation already above 100 stays
                // above 100. Eviction also runs when the insert only replaces an existing
                // messageId. At 100 rows, retranslating a stored, non-oldest message leaves 99.
                deleteOldestTranslate(conversationId)
            insertOrUpdateTranslate(messageId, conversationId, translatedText)
        }
    }

    /**
     * 특정 메시지 번역 여부 삭제
     */
    @Query("DELETE FROM [translate] WHERE messageId = :messageId")
    abstract suspend fun deleteTranslate(messageId: Long)

    /**
     * 특정 conversation 에서 가장 오래된 번역 메시지 삭제
     */
    @Query("""
        DELETE FROM [translate] 
        WHERE messageId = (SELECT messageId
                            FROM [translate] 
                            WHERE conversationId = :conversationId 
                            ORDER BY messageId ASC LIMIT 1)
        AND conversationId = :conversationId
    """)
    /**
     * "Oldest" here means the smallest messageId, not the earliest insert. The outer
     * conversationId filter keeps a row with the same messageId in another conversation. With no
     * rows the subquery yields NULL and nothing is deleted.
     */
    abstract suspend fun deleteOldestTranslate(conversationId: Long)

    /**
     * 해당 conversation 의 번역정보 다 삭제
     */
    @Query("DELETE FROM [translate] WHERE conversationId = :conversationId")
    abstract suspend fun deleteTranslates(conversationId: Long)

    /**
     * 전체 번역 삭제
     */
    @Query("DELETE FROM [translate]")
    abstract suspend fun deleteAllTranslate()
    
    /**
     * conversation 별 번역 메시지들 가져오기
     */
    @Query("SELECT * FROM [translate] WHERE conversationId = :conversationId ORDER BY messageId ASC")
    abstract suspend fun getTranslateMessages(conversationId: Long): List<MessageExtraEntity>

    /**
     * 메시지 검증 여부 삽입/업데이트
     */
    @Query("INSERT OR REPLACE INTO [verified] (messageId, conversationId, verified) VALUES (:messageId, :conversationId, :verified)")
    abstract suspend fun insertOrUpdateVerified(messageId: Long, conversationId: Long, verified: Boolean)

    /**
     * 메시지 검증 완료 처리
     */
    @Query("UPDATE [verified] SET verified = 1 WHERE messageId = :messageId")
    abstract suspend fun verify(messageId: Long)
}
