/*
 * Binds the arguments of a five-placeholder update statement taken from the DAO's shared prepared
 * statement and runs it in a transaction. messageId is bound twice, at positions 1 and 5, so the
 * same value sets the column and also takes part in the last comparison of the query.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.util.concurrent.Callable

internal class MessageReadInfoUpdateCallable(
    private val dao: MessageReadInfoDao_Impl,
    private val messageId: Long,
    private val conversationId: Long,
    private val userId: Long,
    private val accountId: AccountId
) : Callable<Unit> {
    override fun call(): Unit {
        // acquire hands out the shared compiled statement; the outer finally always gives it back,
        // even when the update or the transaction throws.
        val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfUpdate.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, messageId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 4
        _stmt.bindLong(_argIndex, NeroDatabaseConverter.fromAccountId(accountId))
        _argIndex = 5
        _stmt.bindLong(_argIndex, messageId)
        try {
            // beginTransaction sits inside the outer try, so the statement is still released if
            // opening the transaction fails.
            dao.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                dao.__db.setTransactionSuccessful()
            } finally {
                dao.__db.endTransaction()
            }
        } finally {
            dao.__preparedStmtOfUpdate.release(_stmt)
        }
    }
}
