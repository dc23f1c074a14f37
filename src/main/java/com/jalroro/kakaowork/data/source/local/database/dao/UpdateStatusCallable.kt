/*
 * Sets the status text of a conversation, selected only by conversation id, through the dao's
 * shared statement inside a single transaction.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

class UpdateStatusCallable(
    val dao: ConversationDao_Impl,
    val status: String?,
    val convoId: Long
) : Callable<Unit> {
    override fun call() {
        val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfUpdateStatus.acquire()
        // A null status binds SQL NULL, which clears the stored value.
        if (status == null) {
            _stmt.bindNull(1)
        } else {
            _stmt.bindString(1, status)
        }
        // The conversation id is the only key bound here; no account id is passed to this
        // statement.
        _stmt.bindLong(2, convoId)
        try {
            dao.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                dao.__db.setTransactionSuccessful()
            } finally {
                dao.__db.endTransaction()
            }
        } finally {
            dao.__preparedStmtOfUpdateStatus.release(_stmt)
        }
    }
}
