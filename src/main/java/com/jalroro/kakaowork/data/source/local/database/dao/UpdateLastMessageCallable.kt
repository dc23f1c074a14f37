/*
 * Updates the last-message fields of one conversation through the dao's shared statement in a
 * single transaction. The statement takes eight parameters: the two message ids and the preview
 * string, then the account and conversation keys, then the last-message id twice and the preview
 * string again.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.sqlite.db.SupportSQLiteStatement

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.util.concurrent.Callable

class UpdateLastMessageCallable(
    val dao: ConversationDao_Impl,
    val lastMessageId: Long?,
    val lastDisplayMessageId: Long?,
    val messagePreview: MessagePreviewDto,
    val accountId: AccountId,
    val conversationId: Long
) : Callable<Unit> {
    override fun call() {
        val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfUpdateLastMessage.acquire()
        // Both message ids may be null. A null id binds SQL NULL in each position where it is
        // used.
        if (lastMessageId == null) {
            _stmt.bindNull(1)
        } else {
            _stmt.bindLong(1, lastMessageId)
        }
        if (lastDisplayMessageId == null) {
            _stmt.bindNull(2)
        } else {
            _stmt.bindLong(2, lastDisplayMessageId)
        }
        // The preview is converted to a string by the dao's converter and bound without a null
        // check.
        dao.__neroDatabaseConverter.fromMessagePreview(messagePreview).also { _tmp ->
            _stmt.bindString(3, _tmp)
        }
        NeroDatabaseConverter.fromAccountId(accountId).also { _tmp_1 ->
            _stmt.bindLong(4, _tmp_1)
        }
        _stmt.bindLong(5, conversationId)
        // lastMessageId is bound again at positions 6 and 7 with the same null handling. Each of
        // the three uses has to stay consistent, or the statement receives differing values.
        if (lastMessageId == null) {
            _stmt.bindNull(6)
        } else {
            _stmt.bindLong(6, lastMessageId)
        }
        if (lastMessageId == null) {
            _stmt.bindNull(7)
        } else {
            _stmt.bindLong(7, lastMessageId)
        }
        // The preview is converted a second time for the eighth parameter. Both conversions come
        // from the same object, so the two strings match.
        dao.__neroDatabaseConverter.fromMessagePreview(messagePreview).also { _tmp_2 ->
            _stmt.bindString(8, _tmp_2)
        }
        try {
            dao.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                dao.__db.setTransactionSuccessful()
            } finally {
                dao.__db.endTransaction()
            }
        } finally {
            dao.__preparedStmtOfUpdateLastMessage.release(_stmt)
        }
    }
}
