/*
 * Supplies AccountDao to the injector. Each get() asks dbProvider for the NeroDatabase and passes
 * it to provideAccountDao, which takes the DAO from that database.
 */
package com.jalroro.kakaowork.data.di;

import com.jalroro.kakaowork.data.source.local.database.NeroDatabase;
import com.jalroro.kakaowork.data.source.local.database.dao.AccountDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideAccountDaoFactory implements Provider<AccountDao> {
  private final DatabaseModule module;

  private final Provider<NeroDatabase> dbProvider;

  public DatabaseModule_ProvideAccountDaoFactory(DatabaseModule module, Provider<NeroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public AccountDao get() {
    return provideAccountDao(module, dbProvider.get());
  }

  /**
   * The result depends only on db. If accountDao() returns null, checkNotNullFromProvides throws a
   * NullPointerException instead of injecting null.
   */
  public static AccountDao provideAccountDao(DatabaseModule instance, NeroDatabase db) {
    return Preconditions.checkNotNullFromProvides(db.accountDao());
  }
}
