/*
 * Supplies a reusable, precompiled SQL statement that deletes every row from the users table.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteAllUsersStatement(
    database: RoomDatabase,
) : SharedSQLiteStatement(database) {

    override fun createQuery(): String {
        return "DELETE FROM users"
    }
}
