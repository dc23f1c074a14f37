/*
 * Supplies ConversationDao to the injector. get() obtains the NeroDatabase from dbProvider on
 * every call and forwards it to the static provideConversationDao.
 */
package com.jalroro.kakaowork.data.di;

import com.jalroro.kakaowork.data.source.local.database.NeroDatabase;
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideConversationDaoFactory implements Provider<ConversationDao> {
  private final DatabaseModule module;

  private final Provider<NeroDatabase> dbProvider;

  public DatabaseModule_ProvideConversationDaoFactory(DatabaseModule module, Provider<NeroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ConversationDao get() {
    return provideConversationDao(module, dbProvider.get());
  }

  /**
   * Only db is used to produce the result. checkNotNullFromProvides throws a NullPointerException
   * if conversationDao() yields null, so null never reaches an injection site.
   */
  public static ConversationDao provideConversationDao(DatabaseModule instance, NeroDatabase db) {
    return Preconditions.checkNotNullFromProvides(db.conversationDao());
  }
}
