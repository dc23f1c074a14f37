/*
 * Deletes every favorite-user row through the DAO's shared DELETE statement inside a transaction
 * and reports completion as Unit, discarding the count of affected rows.
 */
package com.jalroro.kakaowork.data.source.local.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllCallable implements Callable<Unit> {
    public final FavoriteUserDao_Impl dao;

    public DeleteAllCallable(FavoriteUserDao_Impl favoriteUserDao_Impl) {
        this.dao = favoriteUserDao_Impl;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in the outer
        // finally, so it returns to the DAO even when the delete or the transaction fails.
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.dao.__preparedStmtOfDeleteAllImmediately.acquire();
        try {
            this.dao.__db.beginTransaction();
            try {
                supportSQLiteStatementAcquire.executeUpdateDelete();
                this.dao.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.__db.endTransaction();
            }
        } finally {
            this.dao.__preparedStmtOfDeleteAllImmediately.release(supportSQLiteStatementAcquire);
        }
    }
}
