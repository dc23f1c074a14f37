/*
 * Inserts one read-info row inside a database transaction and returns the row id that the DAO's
 * insertion adapter reports.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import com.jalroro.kakaowork.data.source.local.database.entity.MessageReadInfoEntity
import java.util.concurrent.Callable

internal class MessageReadInfoInsertCallable(
    private val dao: MessageReadInfoDao_Impl,
    private val entity: MessageReadInfoEntity
) : Callable<Long> {
    override fun call(): Long {
        dao.__db.beginTransaction()
        try {
            val _result: Long = dao.__insertionAdapterOfMessageReadInfoEntity.insertAndReturnId(entity)
            // The transaction is marked successful only after the insert returns; if the insert
            // throws, endTransaction in finally rolls it back.
            dao.__db.setTransactionSuccessful()
            return _result
        } finally {
            dao.__db.endTransaction()
        }
    }
}
