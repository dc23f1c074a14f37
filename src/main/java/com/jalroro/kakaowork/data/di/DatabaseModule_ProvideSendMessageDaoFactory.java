/*
 * Supplies SendMessageDao to the injector. Each get() obtains the NeroDatabase through dbProvider
 * and delegates to the static provideSendMessageDao.
 */
package com.jalroro.kakaowork.data.di;

import com.jalroro.kakaowork.data.source.local.database.NeroDatabase;
import com.jalroro.kakaowork.data.source.local.database.dao.SendMessageDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideSendMessageDaoFactory implements Provider<SendMessageDao> {
  private final DatabaseModule module;

  private final Provider<NeroDatabase> dbProvider;

  public DatabaseModule_ProvideSendMessageDaoFactory(DatabaseModule module, Provider<NeroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public SendMessageDao get() {
    return provideSendMessageDao(module, dbProvider.get());
  }

  /**
   * The result is read from db only. checkNotNullFromProvides throws a NullPointerException if
   * sendMessageDao() returns null.
   */
  public static SendMessageDao provideSendMessageDao(DatabaseModule instance, NeroDatabase db) {
    return Preconditions.checkNotNullFromProvides(db.sendMessageDao());
  }
}
