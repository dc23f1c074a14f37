/*
 * Supplies ConvoExtraDao to the injector. get() resolves the NeroDatabase through dbProvider and
 * passes it to provideConvoExtraDao.
 */
package com.jalroro.kakaowork.data.di;

import com.jalroro.kakaowork.data.source.local.database.NeroDatabase;
import com.jalroro.kakaowork.data.source.local.database.dao.ConvoExtraDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideConvoExtraDaoFactory implements Provider<ConvoExtraDao> {
  private final DatabaseModule module;

  private final Provider<NeroDatabase> dbProvider;

  public DatabaseModule_ProvideConvoExtraDaoFactory(DatabaseModule module, Provider<NeroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ConvoExtraDao get() {
    return provideConvoExtraDao(module, dbProvider.get());
  }

  /**
   * The DAO is read from db only. checkNotNullFromProvides throws a NullPointerException rather
   * than letting a null from convoExtraDao() be injected.
   */
  public static ConvoExtraDao provideConvoExtraDao(DatabaseModule instance, NeroDatabase db) {
    return Preconditions.checkNotNullFromProvides(db.convoExtraDao());
  }
}
