/*
 * Holds the parameterless SQL that empties the favorite_user table, compiled once per database and
 * shared by both delete-all callables through acquire and release.
 */
package com.jalroro.kakaowork.data.source.local.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllImmediatelyStatement extends SharedSQLiteStatement {
    public DeleteAllImmediatelyStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM favorite_user";
    }
}
