/*
 * Turns the rows of an ordered favorite-user query into a list of FavoriteUserEntity objects each
 * time it is called, which lets it serve as the body of a query that runs again and again. Unlike
 * the one-shot callables, each call closes only its own cursor and keeps the query for the next
 * call.
 */
package com.jalroro.kakaowork.data.source.local.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.jalroro.kakaowork.data.source.local.database.entity.FavoriteUserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BindUsersCallable implements Callable<List<FavoriteUserEntity>> {
    public final FavoriteUserDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public BindUsersCallable(FavoriteUserDao_Impl favoriteUserDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = favoriteUserDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public List<FavoriteUserEntity> call() throws Exception {
        Cursor cursorQuery = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Column indexes are looked up by name on every call, so a missing user_id or
            // item_order column throws before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "user_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "item_order");
            // The cursor's row count presizes the list; an empty table yields an empty list, not
            // null.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                arrayList.add(new FavoriteUserEntity(cursorQuery.getLong(columnIndexOrThrow), cursorQuery.getInt(columnIndexOrThrow2)));
            }
            return arrayList;
        } finally {
            cursorQuery.close();
        }
    }

    // The query is reused on every flow emission, so it is released only when this callable is collected.
    @Override
    public void finalize() {
        this.statement.release();
    }
}
