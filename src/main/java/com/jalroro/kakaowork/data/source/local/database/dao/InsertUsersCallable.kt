/*
 * Inserts a list of user entities in a single transaction on the DAO implementation's database and
 * returns the row IDs that its insertion adapter reports.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import com.jalroro.kakaowork.data.source.local.database.entity.UserEntity

import java.util.concurrent.Callable

class InsertUsersCallable(
    private val userDao: UserDao_Impl,
    private val users: List<UserEntity>,
) : Callable<List<@JvmSuppressWildcards Long>> {
    override fun call(): List<Long> {
        userDao.__db.beginTransaction()
        try {
            val result = userDao.__insertionAdapterOfUserEntity.insertAndReturnIdsList(users)
            // Without this mark, endTransaction rolls the inserts back, which is also what happens
            // when the insertion throws.
            userDao.__db.setTransactionSuccessful()
            return result
        } finally {
            userDao.__db.endTransaction()
        }
    }
}
