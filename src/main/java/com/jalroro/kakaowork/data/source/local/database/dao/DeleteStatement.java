/*
 * Holds the SQL that deletes one favorite user by id; the single placeholder is bound with the id
 * before each execution, between acquire and release.
 */
package com.jalroro.kakaowork.data.source.local.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStatement extends SharedSQLiteStatement {
    public DeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM favorite_user WHERE user_id == ?";
    }
}
