/*
 * Runs a caller-supplied prepared query over message_read_info and turns each cursor row into a
 * MessageReadInfoEntity. Column indexes are resolved by name once, rows are read in cursor order,
 * and the finished list is returned. Each call closes its own cursor, but the statement stays
 * bound and is released only when this callable is finalized, so the same callable can run its
 * query more than once.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.jalroro.kakaowork.data.source.local.database.entity.MessageReadInfoEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.util.concurrent.Callable

internal class MessageReadInfoListCallable(
    private val dao: MessageReadInfoDao_Impl,
    private val _statement: RoomSQLiteQuery
) : Callable<MutableList<MessageReadInfoEntity>> {
    override fun call(): MutableList<MessageReadInfoEntity> {
        val _cursor: Cursor = query(dao.__db, _statement, false, null)
        try {
            // Columns are looked up by name, so the SELECT column order does not matter; a missing
            // column throws instead of reading the wrong field.
            val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
            val _cursorIndexOfConvoId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
            // getCount sizes the list up front. An empty result gives an empty list, never null.
            val _result: MutableList<MessageReadInfoEntity> = ArrayList<MessageReadInfoEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: MessageReadInfoEntity
                val _tmpAccountId: AccountId?
                val _tmp: Long = _cursor.getLong(_cursorIndexOfAccountId)
                // The stored Long is wrapped in an AccountId to build the entity.
                _tmpAccountId = AccountId(_tmp)
                val _tmpConvoId: Long
                _tmpConvoId = _cursor.getLong(_cursorIndexOfConvoId)
                val _tmpUserId: Long
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                val _tmpMessageId: Long
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
                _item = MessageReadInfoEntity(_tmpAccountId,_tmpConvoId,_tmpUserId,_tmpMessageId)
                _result.add(_item)
            }
            return _result
        } finally {
            // Only the cursor is closed here; the statement must stay usable for later calls.
            _cursor.close()
        }
    }

    /**
     * Returns the statement to Room's query pool once this callable is garbage collected.
     */
    protected fun finalize() {
        _statement.release()
    }
}
