/*
 * Runs the dao's shared clear statement for one account inside a single write transaction. The
 * account id is turned into a long by the database converter and bound as the statement's only
 * parameter.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.sqlite.db.SupportSQLiteStatement

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.util.concurrent.Callable

class ClearConversationsCallable(
    val dao: ConversationDao_Impl,
    val accountId: AccountId
) : Callable<Unit> {
    override fun call() {
        // The dao owns this statement and reuses it. The outer finally releases it so that later
        // calls can acquire it again, even when the update throws.
        val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfClear.acquire()
        NeroDatabaseConverter.fromAccountId(accountId).also { _tmp ->
            _stmt.bindLong(1, _tmp)
        }
        try {
            dao.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                // endTransaction rolls back any transaction not marked successful, so a failing
                // update leaves no partial change.
                dao.__db.setTransactionSuccessful()
            } finally {
                dao.__db.endTransaction()
            }
        } finally {
            dao.__preparedStmtOfClear.release(_stmt)
        }
    }
}
