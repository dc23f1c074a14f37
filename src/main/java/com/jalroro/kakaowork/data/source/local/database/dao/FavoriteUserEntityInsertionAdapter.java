/*
 * Supplies the insert SQL and the column binding that Room's insertion adapter uses to write
 * FavoriteUserEntity rows.
 */
package com.jalroro.kakaowork.data.source.local.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalroro.kakaowork.data.source.local.database.entity.FavoriteUserEntity;

public final class FavoriteUserEntityInsertionAdapter extends EntityInsertionAdapter<FavoriteUserEntity> {
    public FavoriteUserEntityInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique key is removed and the new row
        // written, so re-inserting a conflicting row does not fail.
        return "INSERT OR REPLACE INTO `favorite_user` (`user_id`,`item_order`) VALUES (?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement supportSQLiteStatement, FavoriteUserEntity favoriteUserEntity) {
        // Bind indexes are 1-based and follow the column order in the INSERT: user_id first,
        // item_order second.
        supportSQLiteStatement.bindLong(1, favoriteUserEntity.getId());
        supportSQLiteStatement.bindLong(2, favoriteUserEntity.getOrder());
    }
}
