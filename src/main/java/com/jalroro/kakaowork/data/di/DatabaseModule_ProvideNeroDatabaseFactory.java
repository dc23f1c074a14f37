/*
 * Provides the NeroDatabase to the injector and recovers from a database that cannot be opened.
 * The database is built and probed once. Any failure is logged, Nero.db is deleted, and a fresh
 * database is built in its place. Every DAO factory draws its database from this provider.
 */
package com.jalroro.kakaowork.data.di;

import android.content.Context;

import com.jalroro.kakaowork.data.security.SystemKeyProvider;
import com.jalroro.kakaowork.data.source.local.database.NeroDatabase;

import dagger.internal.Provider;

import timber.log.Timber;

public final class DatabaseModule_ProvideNeroDatabaseFactory implements Provider<NeroDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SystemKeyProvider> systemKeyProviderProvider;

  public DatabaseModule_ProvideNeroDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider,
      Provider<SystemKeyProvider> systemKeyProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.systemKeyProviderProvider = systemKeyProviderProvider;
  }

  @Override
  public NeroDatabase get() {
    return provideNeroDatabase(module, contextProvider.get(), systemKeyProviderProvider.get());
  }

  public static NeroDatabase provideNeroDatabase(DatabaseModule instance, Context context,
      SystemKeyProvider systemKeyProvider) {
    NeroDatabase database;
    try {
      database = DatabaseModule.createDB(context, systemKeyProvider);
      // Opening the database here makes an unreadable file fail now rather than on first use
      database.getOpenHelper().getReadableDatabase();
    } catch (Throwable throwable) {
      // Throwable is caught, so errors as well as exceptions from building or probing lead to the
      // reset, and all data in Nero.db is lost. The second createDB call sits outside the try, so
      // anything it throws goes to the caller.
      Timber.e(throwable);
      context.deleteDatabase("Nero.db");
      database = DatabaseModule.createDB(context, systemKeyProvider);
    }
    return database;
  }
}
