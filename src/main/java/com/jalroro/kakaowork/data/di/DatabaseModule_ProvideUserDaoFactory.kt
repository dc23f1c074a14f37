/*
 * Supplies UserDao the same way: get fetches a NeroDatabase from dbProvider and passes it to
 * provideUserDao, which reads userDao from it.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.NeroDatabase
import com.jalroro.kakaowork.data.source.local.database.dao.UserDao
import dagger.internal.Preconditions
import dagger.internal.Provider

public class DatabaseModule_ProvideUserDaoFactory(
  private val module: DatabaseModule,
  private val dbProvider: Provider<NeroDatabase>,
) : Provider<UserDao> {
  public override fun `get`(): UserDao = provideUserDao(module, dbProvider.get())

  public companion object {
    @JvmStatic
    public fun provideUserDao(instance: DatabaseModule, db: NeroDatabase): UserDao =
        Preconditions.checkNotNullFromProvides(db.userDao())
  }
}
