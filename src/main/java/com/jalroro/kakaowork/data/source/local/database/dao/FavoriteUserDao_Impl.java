/*
 * Implements the favorite-user data access operations over a Room database, turning each suspend
 * method into a Callable that Room runs on its executors and resumes through the supplied
 * Continuation. Writes go through an insertion adapter or shared compiled statements, which are
 * created once in the constructor and held in fields, and each write is wrapped in its own
 * transaction. Reads acquire a pooled query per call and hand it to a callable that releases it.
 * The observable read registers its callable against the favorite_user table so that it runs again
 * after changes, and sync wraps the base class's logic in a single transaction.
 */
package com.jalroro.kakaowork.data.source.local.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalroro.kakaowork.data.source.local.database.entity.FavoriteUserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class FavoriteUserDao_Impl extends FavoriteUserDao {
    /**
     * The helper callables in this package read this field directly to run their queries and to
     * begin and end transactions.
     */
    public final RoomDatabase __db;
    public final FavoriteUserEntityInsertionAdapter __insertionAdapterOfFavoriteUserEntity;
    public final DeleteAllImmediatelyStatement __preparedStmtOfDeleteAllImmediately;
    public final DeleteStatement __preparedStmtOfDelete;

    public FavoriteUserDao_Impl(RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.__db = roomDatabase;
        this.__insertionAdapterOfFavoriteUserEntity = new FavoriteUserEntityInsertionAdapter(roomDatabase);
        this.__preparedStmtOfDeleteAllImmediately = new DeleteAllImmediatelyStatement(roomDatabase);
        this.__preparedStmtOfDelete = new DeleteStatement(roomDatabase);
    }

    @Override // com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
    public Object insert(final List<FavoriteUserEntity> list, Continuation<? super List<Long>> continuation) {
        // Passing true tells Room to run the work as a transaction on its transaction executor.
        return CoroutinesRoom.execute(this.__db, true, new Callable<List<Long>>() {
            @Override // java.util.concurrent.Callable
            public List<Long> call() throws Exception {
                FavoriteUserDao_Impl.this.__db.beginTransaction();
                try {
                    List<Long> insertAndReturnIdsList = FavoriteUserDao_Impl.this.__insertionAdapterOfFavoriteUserEntity.insertAndReturnIdsList(list);
                    FavoriteUserDao_Impl.this.__db.setTransactionSuccessful();
                    return insertAndReturnIdsList;
                } finally {
                    FavoriteUserDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
    public Object insert(final FavoriteUserEntity favoriteUserEntity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new InsertFavoriteUserCallable(this, favoriteUserEntity), continuation);
    }

    /**
     * Returns the number of rows removed, for example 0 when no row has this user_id.
     */
    @Override // com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
    public Object delete(final long id, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                SupportSQLiteStatement supportSQLiteStatementAcquire = FavoriteUserDao_Impl.this.__preparedStmtOfDelete.acquire();
                // The id is bound before the transaction begins; index 1 is the only placeholder
                // in the shared DELETE statement.
                supportSQLiteStatementAcquire.bindLong(1, id);
                try {
                    FavoriteUserDao_Impl.this.__db.beginTransaction();
                    try {
                        Integer numValueOf = Integer.valueOf(supportSQLiteStatementAcquire.executeUpdateDelete());
                        FavoriteUserDao_Impl.this.__db.setTransactionSuccessful();
                        return numValueOf;
                    } finally {
                        FavoriteUserDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    FavoriteUserDao_Impl.this.__preparedStmtOfDelete.release(supportSQLiteStatementAcquire);
                }
            }
        }, continuation);
    }

    /**
     * Clears favorite_user and discards the row count; deleteAllImmediately runs the same
     * statement but returns the count.
     */
    @Override // com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new DeleteAllCallable(this), continuation);
    }

    @Override // com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
    public Object getFavoriteUsersImmediately(Continuation<? super List<FavoriteUserEntity>> continuation) {
        // The pooled query is acquired here and released in the callable's finally block, so each
        // call of this method uses its own query; 0 is the number of bind arguments.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM favorite_user ORDER BY item_order", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<FavoriteUserEntity>>() {
            @Override // java.util.concurrent.Callable
            public List<FavoriteUserEntity> call() throws Exception {
                Cursor cursorQuery = DBUtil.query(FavoriteUserDao_Impl.this.__db, roomSQLiteQueryAcquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "user_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "item_order");
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        arrayList.add(new FavoriteUserEntity(cursorQuery.getLong(columnIndexOrThrow), cursorQuery.getInt(columnIndexOrThrow2)));
                    }
                    return arrayList;
                } finally {
                    cursorQuery.close();
                    roomSQLiteQueryAcquire.release();
                }
            }
        }, continuation);
    }

    @Override // com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
    public Object getFavoriteUsers(Continuation<? super List<FavoriteUserEntity>> continuation) {
        // Uses the same query and row mapping as getFavoriteUsersImmediately, with the cursor
        // handling placed in GetFavoriteUsersCallable.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM favorite_user ORDER BY item_order", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new GetFavoriteUsersCallable(this, roomSQLiteQueryAcquire), continuation);
    }

    @Override // com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
    public Flow<List<FavoriteUserEntity>> bindUsers() {
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM favorite_user ORDER BY item_order", 0);
        // The array names the tables to observe; any committed write to favorite_user makes the
        // flow run the callable again and emit a fresh ordered list.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"favorite_user"}, new BindUsersCallable(this, roomSQLiteQueryAcquire));
    }

    @Override // com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
    public Object lastOrderNumber(Continuation<? super Integer> continuation) {
        // On an empty table, MAX returns one row holding NULL, which LastOrderNumberCallable turns
        // into null rather than 0; with orders 1, 2 and 5 stored, the result is 5.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT MAX(item_order) from favorite_user", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new LastOrderNumberCallable(this, roomSQLiteQueryAcquire), continuation);
    }

    @Override // com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
    public Object allFavoritesCount(Continuation<? super Integer> continuation) {
        // Adds the row counts of favorite_user and favorite_department in one statement, so 3
        // users and 2 departments give 5; the scalar subqueries always produce one non-null row.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT (SELECT COUNT(*) FROM favorite_user) + (SELECT COUNT(*) FROM favorite_department)", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new AllFavoritesCountCallable(this, roomSQLiteQueryAcquire), continuation);
    }

    /**
     * Returns how many rows the full delete removed, using the same shared statement as deleteAll.
     */
    @Override // com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
    public Object deleteAllImmediately(Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new DeleteAllImmediatelyCallable(this), continuation);
    }

    /**
     * If the base sync throws, withTransaction rolls back every write the sync made, so a failed
     * sync leaves the table as it was.
     */
    @Override // com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
    public Object sync(final ArrayList<FavoriteUserEntity> userList, Continuation<? super Unit> continuation) {
        // Runs the base sync implementation inside a single transaction.
        return RoomDatabaseKt.withTransaction(this.__db, (transactionContinuation) -> FavoriteUserDao_Impl.super.sync(userList, transactionContinuation), continuation);
    }
}
