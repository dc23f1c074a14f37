/*
 * Performs the same full delete of the favorite_user table as the Unit-returning variant, but
 * returns how many rows were removed, for example 3 when three favorites existed and 0 on an empty
 * table.
 */
package com.jalroro.kakaowork.data.source.local.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteAllImmediatelyCallable implements Callable<Integer> {
    public final FavoriteUserDao_Impl dao;

    public DeleteAllImmediatelyCallable(FavoriteUserDao_Impl favoriteUserDao_Impl) {
        this.dao = favoriteUserDao_Impl;
    }

    @Override // java.util.concurrent.Callable
    public Integer call() throws Exception {
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.dao.__preparedStmtOfDeleteAllImmediately.acquire();
        try {
            this.dao.__db.beginTransaction();
            try {
                Integer numValueOf = Integer.valueOf(supportSQLiteStatementAcquire.executeUpdateDelete());
                // This line is reached only after the delete returns, so an exception skips it and
                // endTransaction rolls the delete back.
                this.dao.__db.setTransactionSuccessful();
                return numValueOf;
            } finally {
                this.dao.__db.endTransaction();
            }
        } finally {
            this.dao.__preparedStmtOfDeleteAllImmediately.release(supportSQLiteStatementAcquire);
        }
    }
}
