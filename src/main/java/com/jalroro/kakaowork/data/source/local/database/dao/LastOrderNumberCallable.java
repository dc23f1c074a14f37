/*
 * Runs a one-value query and returns its first column as an Integer, or null when there is no row
 * or the value is SQL NULL, then closes the cursor and releases the pooled query.
 */
package com.jalroro.kakaowork.data.source.local.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LastOrderNumberCallable implements Callable<Integer> {
    public final FavoriteUserDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public LastOrderNumberCallable(FavoriteUserDao_Impl favoriteUserDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = favoriteUserDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public Integer call() throws Exception {
        Cursor cursorQuery = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            if (!cursorQuery.moveToFirst()) {
                return null;
            }
            // For MAX(item_order) on an empty table, this branch is taken, so callers get null
            // instead of 0 and must handle that case.
            if (cursorQuery.isNull(0)) {
                return null;
            }
            return Integer.valueOf(cursorQuery.getInt(0));
        } finally {
            cursorQuery.close();
            this.statement.release();
        }
    }
}
