/*
 * Reads every row of a favorite-user query once and maps each row to a FavoriteUserEntity built
 * from its user_id and item_order columns, keeping the query's row order. It owns the query it is
 * given and releases it after that single run.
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

public final class GetFavoriteUsersCallable implements Callable<List<FavoriteUserEntity>> {
    public final FavoriteUserDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public GetFavoriteUsersCallable(FavoriteUserDao_Impl favoriteUserDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = favoriteUserDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public List<FavoriteUserEntity> call() throws Exception {
        Cursor cursorQuery = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "user_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "item_order");
            // The cursor's row count sets the list's capacity; with no rows, the loop never runs
            // and an empty list is returned.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                arrayList.add(new FavoriteUserEntity(cursorQuery.getLong(columnIndexOrThrow), cursorQuery.getInt(columnIndexOrThrow2)));
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            // The query goes back to the pool here, so each instance must be called only once.
            this.statement.release();
        }
    }
}
