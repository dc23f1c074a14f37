/*
 * Supplies AccountSettingDao to the injector. get() first resolves the NeroDatabase through
 * dbProvider and then delegates to the static provideAccountSettingDao.
 */
package com.jalroro.kakaowork.data.di;

import com.jalroro.kakaowork.data.source.local.database.NeroDatabase;
import com.jalroro.kakaowork.data.source.local.database.dao.AccountSettingDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideAccountSettingDaoFactory implements Provider<AccountSettingDao> {
  private final DatabaseModule module;

  private final Provider<NeroDatabase> dbProvider;

  public DatabaseModule_ProvideAccountSettingDaoFactory(DatabaseModule module, Provider<NeroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public AccountSettingDao get() {
    return provideAccountSettingDao(module, dbProvider.get());
  }

  /**
   * The DAO comes from db alone. A null from accountSettingDao() is turned into a
   * NullPointerException by checkNotNullFromProvides.
   */
  public static AccountSettingDao provideAccountSettingDao(DatabaseModule instance, NeroDatabase db) {
    return Preconditions.checkNotNullFromProvides(db.accountSettingDao());
  }
}
