/*
 * Supplies RecentNoticeDao to the injector. get() resolves the NeroDatabase from dbProvider and
 * passes it on to provideRecentNoticeDao.
 */
package com.jalroro.kakaowork.data.di;

import com.jalroro.kakaowork.data.source.local.database.NeroDatabase;
import com.jalroro.kakaowork.data.source.local.database.dao.RecentNoticeDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideRecentNoticeDaoFactory implements Provider<RecentNoticeDao> {
  private final DatabaseModule module;

  private final Provider<NeroDatabase> dbProvider;

  public DatabaseModule_ProvideRecentNoticeDaoFactory(DatabaseModule module, Provider<NeroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public RecentNoticeDao get() {
    return provideRecentNoticeDao(module, dbProvider.get());
  }

  /**
   * The DAO comes from db alone. checkNotNullFromProvides turns a null from recentNoticeDao() into
   * a NullPointerException instead of injecting it.
   */
  public static RecentNoticeDao provideRecentNoticeDao(DatabaseModule instance, NeroDatabase db) {
    return Preconditions.checkNotNullFromProvides(db.recentNoticeDao());
  }
}
