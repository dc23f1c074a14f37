/*
 * Writes a single FavoriteUserEntity through the DAO's insertion adapter inside its own
 * transaction and returns the SQLite row id of the written row.
 */
package com.jalroro.kakaowork.data.source.local.database.dao;

import com.jalroro.kakaowork.data.source.local.database.entity.FavoriteUserEntity;

import java.util.concurrent.Callable;

public final class InsertFavoriteUserCallable implements Callable<Long> {
    public final FavoriteUserDao_Impl dao;
    public final FavoriteUserEntity entity;

    public InsertFavoriteUserCallable(FavoriteUserDao_Impl favoriteUserDao_Impl, FavoriteUserEntity favoriteUserEntity) {
        this.dao = favoriteUserDao_Impl;
        this.entity = favoriteUserEntity;
    }

    @Override // java.util.concurrent.Callable
    public Long call() throws Exception {
        this.dao.__db.beginTransaction();
        try {
            Long lValueOf = Long.valueOf(this.dao.__insertionAdapterOfFavoriteUserEntity.insertAndReturnId(this.entity));
            // This line is reached only if the insert did not throw; otherwise endTransaction
            // rolls back and the exception propagates to the caller.
            this.dao.__db.setTransactionSuccessful();
            return lValueOf;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
