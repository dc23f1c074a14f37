/*
 * Sets the badge count of one conversation through a prepared statement held by
 * ConversationDao_Impl. It binds six positional parameters, then runs the update inside a
 * transaction. lastMessageId fills positions 2, 5 and 6, so those three slots always carry the
 * same value.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import java.util.concurrent.Callable

class UpdateBadgeCountCallable(
    private val conversationDao: ConversationDao_Impl,
    private val badgeCount: Int,
    private val lastMessageId: Long?,
    private val accountId: Long,
    private val conversationId: Long
) : Callable<Unit> {
    override fun call() {
        val _stmt = conversationDao.__preparedStmtOfUpdateBadgeCount.acquire()
        var _argIndex = 1
        _stmt.bindLong(_argIndex, badgeCount.toLong())
        _argIndex = 2
        // When lastMessageId is null, all three of its positions bind NULL, and the statement's
        // SQL decides how that NULL is compared or stored.
        if (lastMessageId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindLong(_argIndex, lastMessageId)
        }
        _argIndex = 3
        _stmt.bindLong(_argIndex, accountId)
        _argIndex = 4
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 5
        if (lastMessageId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindLong(_argIndex, lastMessageId)
        }
        _argIndex = 6
        if (lastMessageId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindLong(_argIndex, lastMessageId)
        }
        // The transaction begins only after binding. setTransactionSuccessful runs only if the
        // update returns, and the statement is released back to ConversationDao_Impl in the outer
        // finally.
        try {
            conversationDao.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                conversationDao.__db.setTransactionSuccessful()
            } finally {
                conversationDao.__db.endTransaction()
            }
        } finally {
            conversationDao.__preparedStmtOfUpdateBadgeCount.release(_stmt)
        }
    }
}
