/*
 * Hands out the NeroDatabase's SpacePropertyDao: each get fetches the database from dbProvider and
 * delegates to provideSpaceProperty.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.NeroDatabase
import com.jalroro.kakaowork.data.source.local.database.dao.SpacePropertyDao
import dagger.internal.Preconditions
import dagger.internal.Provider

public class DatabaseModule_ProvideSpacePropertyFactory(
  private val module: DatabaseModule,
  private val dbProvider: Provider<NeroDatabase>,
) : Provider<SpacePropertyDao> {
  public override fun `get`(): SpacePropertyDao {
    return provideSpaceProperty(module, dbProvider.get())
  }

  public companion object {
    @JvmStatic
    public fun provideSpaceProperty(instance: DatabaseModule, db: NeroDatabase): SpacePropertyDao =
        Preconditions.checkNotNullFromProvides(db.spacePropertyDao())
  }
}
