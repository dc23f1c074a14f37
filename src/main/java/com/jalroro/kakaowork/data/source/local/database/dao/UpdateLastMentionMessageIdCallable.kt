/*
 * Stores a last-mention message id for one conversation of one account through the dao's shared
 * statement, inside a single transaction. The statement takes four parameters, and the same id
 * fills both the first and the last.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.sqlite.db.SupportSQLiteStatement

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.util.concurrent.Callable

class UpdateLastMentionMessageIdCallable(
    val dao: ConversationDao_Impl,
    val lastMentionMessageId: Long,
    val accountId: AccountId,
    val convoId: Long
) : Callable<Unit> {
    override fun call() {
        val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfUpdateLastMentionMessageId.acquire()
        // The new id goes in first, followed by the converted account id and the conversation id.
        _stmt.bindLong(1, lastMentionMessageId)
        NeroDatabaseConverter.fromAccountId(accountId).also { _tmp ->
            _stmt.bindLong(2, _tmp)
        }
        _stmt.bindLong(3, convoId)
        // The same id is bound again as the fourth parameter. If the id is reordered or dropped
        // here, the statement no longer gets all four values it expects.
        _stmt.bindLong(4, lastMentionMessageId)
        try {
            dao.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                dao.__db.setTransactionSuccessful()
            } finally {
                dao.__db.endTransaction()
            }
        } finally {
            dao.__preparedStmtOfUpdateLastMentionMessageId.release(_stmt)
        }
    }
}
