/*
 * Deletes one conversation row through the dao's shared delete statement, keyed by account and
 * conversation id, inside a single transaction. The statement is released afterwards whether or
 * not the delete succeeds.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.sqlite.db.SupportSQLiteStatement

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.util.concurrent.Callable

class DeleteConversationCallable(
    val dao: ConversationDao_Impl,
    val accountId: AccountId,
    val conversationId: Long
) : Callable<Unit> {
    override fun call() {
        val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfDelete.acquire()
        NeroDatabaseConverter.fromAccountId(accountId).also { _tmp ->
            _stmt.bindLong(1, _tmp)
        }
        // Parameter order matters: the converted account id goes first and the conversation id
        // second.
        _stmt.bindLong(2, conversationId)
        try {
            dao.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                // Unless this mark is reached, endTransaction rolls the delete back.
                dao.__db.setTransactionSuccessful()
            } finally {
                dao.__db.endTransaction()
            }
        } finally {
            dao.__preparedStmtOfDelete.release(_stmt)
        }
    }
}
