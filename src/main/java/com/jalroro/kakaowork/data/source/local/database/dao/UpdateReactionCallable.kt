/*
 * Stores a new reaction-count list for one message by binding three values into the DAO's shared
 * prepared update statement and running it inside a transaction. The values are the list as JSON,
 * the account id and the message id. The statement is taken with acquire and always handed back
 * with release, even when the update throws.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.sqlite.db.SupportSQLiteStatement

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.util.ArrayList
import java.util.concurrent.Callable

class UpdateReactionCallable(
    private val dao: MessageDao_Impl,
    private val reactionCounts: ArrayList<ReactionCount>,
    private val accountId: AccountId,
    private val messageId: Long,
) : Callable<Unit> {
    override fun call() {
        // The statement is shared through the DAO, so every acquire must be matched by the release
        // in the outer finally.
        val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfUpdateReaction.acquire()
        var _argIndex: Int = 1
        val _tmp: String =
            dao.__neroDatabaseConverter.objectMapper.writeValueAsString(reactionCounts)
        _stmt.bindString(_argIndex, _tmp)
        _argIndex = 2
        _stmt.bindLong(
            _argIndex,
            NeroDatabaseConverter.fromAccountId(accountId),
        )
        _argIndex = 3
        _stmt.bindLong(_argIndex, messageId)
        try {
            // setTransactionSuccessful runs only if executeUpdateDelete returns normally;
            // otherwise endTransaction rolls the change back.
            dao.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                dao.__db.setTransactionSuccessful()
            } finally {
                dao.__db.endTransaction()
            }
        } finally {
            dao.__preparedStmtOfUpdateReaction.release(_stmt)
        }
    }
}
