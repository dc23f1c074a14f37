/*
 * Supplies MessageReadInfoDao to the injector. Each get() fetches the NeroDatabase from dbProvider
 * and then calls the static provideMessageReadInfoDao with it.
 */
package com.jalroro.kakaowork.data.di;

import com.jalroro.kakaowork.data.source.local.database.NeroDatabase;
import com.jalroro.kakaowork.data.source.local.database.dao.MessageReadInfoDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideMessageReadInfoDaoFactory implements Provider<MessageReadInfoDao> {
  private final DatabaseModule module;

  private final Provider<NeroDatabase> dbProvider;

  public DatabaseModule_ProvideMessageReadInfoDaoFactory(DatabaseModule module, Provider<NeroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public MessageReadInfoDao get() {
    return provideMessageReadInfoDao(module, dbProvider.get());
  }

  /**
   * Only db determines the result. If messageReadInfoDao() returns null, checkNotNullFromProvides
   * throws a NullPointerException, so consumers never receive null.
   */
  public static MessageReadInfoDao provideMessageReadInfoDao(DatabaseModule instance, NeroDatabase db) {
    return Preconditions.checkNotNullFromProvides(db.messageReadInfoDao());
  }
}
