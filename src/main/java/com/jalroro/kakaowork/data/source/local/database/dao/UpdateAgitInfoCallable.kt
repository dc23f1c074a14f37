/*
 * Replaces the agit value of one conversation, identified by account id and conversation id,
 * through a prepared statement held by ConversationDao_Impl. call() acquires the statement, binds
 * the converted agit text and both keys, and runs the update in a transaction. It hands the
 * statement back in a finally block once the update has been tried.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo
import java.util.concurrent.Callable

class UpdateAgitInfoCallable(
    private val conversationDao: ConversationDao_Impl,
    private val agit: List<AgitInfo>,
    private val accountId: AccountId,
    private val conversationId: Long
) : Callable<Unit> {
    override fun call() {
        val _stmt = conversationDao.__preparedStmtOfUpdateAgitInfo.acquire()
        var _argIndex = 1
        // The binding order is agit at 1, the account at 2 and the conversation at 3, and it must
        // match the SQL behind __preparedStmtOfUpdateAgitInfo.
        _stmt.bindString(_argIndex, conversationDao.__neroDatabaseConverter.fromAgit(agit))
        _argIndex = 2
        _stmt.bindLong(_argIndex,
            NeroDatabaseConverter.fromAccountId(accountId))
        _argIndex = 3
        _stmt.bindLong(_argIndex, conversationId)
        try {
            conversationDao.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                // Reached only if executeUpdateDelete returns; otherwise endTransaction ends the
                // transaction without marking it successful.
                conversationDao.__db.setTransactionSuccessful()
            } finally {
                conversationDao.__db.endTransaction()
            }
        } finally {
            conversationDao.__preparedStmtOfUpdateAgitInfo.release(_stmt)
        }
    }
}
