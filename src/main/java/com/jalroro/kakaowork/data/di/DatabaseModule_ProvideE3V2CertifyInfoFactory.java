/*
 * Supplies CertifyInfoDao to the injector. get() takes the NeroDatabase from dbProvider and
 * delegates to provideE3V2CertifyInfo.
 */
package com.jalroro.kakaowork.data.di;

import com.jalroro.kakaowork.data.source.local.database.NeroDatabase;
import com.jalroro.kakaowork.data.source.local.database.dao.CertifyInfoDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideE3V2CertifyInfoFactory implements Provider<CertifyInfoDao> {
  private final DatabaseModule module;

  private final Provider<NeroDatabase> dbProvider;

  public DatabaseModule_ProvideE3V2CertifyInfoFactory(DatabaseModule module, Provider<NeroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public CertifyInfoDao get() {
    return provideE3V2CertifyInfo(module, dbProvider.get());
  }

  /**
   * The method returns db.certifyInfoDao() as the CertifyInfoDao binding. checkNotNullFromProvides
   * makes a null result throw a NullPointerException.
   */
  public static CertifyInfoDao provideE3V2CertifyInfo(DatabaseModule instance, NeroDatabase db) {
    return Preconditions.checkNotNullFromProvides(db.certifyInfoDao());
  }
}
