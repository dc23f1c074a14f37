/*
 * Sets the push-notification flag for one conversation of one account through the dao's shared
 * statement inside a single transaction. The flag is written as 1 or 0, and the statement is
 * always released at the end.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.sqlite.db.SupportSQLiteStatement

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.util.concurrent.Callable

class UpdateAllowPushCallable(
    val dao: ConversationDao_Impl,
    val allowPush: Boolean,
    val accountId: AccountId,
    val conversationId: Long
) : Callable<Unit> {
    override fun call() {
        val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfUpdateAllowPush.acquire()
        // The flag fills the first parameter. For example, allowPush = false binds 0.
        _stmt.bindLong(1, if (allowPush) 1L else 0L)
        NeroDatabaseConverter.fromAccountId(accountId).also { _tmp ->
            _stmt.bindLong(2, _tmp)
        }
        // Parameters 2 and 3 carry the converted account id and the conversation id that select
        // the row.
        _stmt.bindLong(3, conversationId)
        try {
            dao.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                dao.__db.setTransactionSuccessful()
            } finally {
                dao.__db.endTransaction()
            }
        } finally {
            dao.__preparedStmtOfUpdateAllowPush.release(_stmt)
        }
    }
}
