/*
 * Shared Room statement deleting every message of one account; bind the account id at position 1.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteByAccountStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "DELETE FROM message WHERE account_id = ?"
    }
}
