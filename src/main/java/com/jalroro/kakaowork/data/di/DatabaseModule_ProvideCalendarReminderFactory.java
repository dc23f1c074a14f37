/*
 * Supplies CalendarReminderDao to the injector. Each get() call fetches the NeroDatabase from
 * dbProvider and hands it to provideCalendarReminder.
 */
package com.jalroro.kakaowork.data.di;

import com.jalroro.kakaowork.data.source.local.database.NeroDatabase;
import com.jalroro.kakaowork.data.source.local.database.dao.CalendarReminderDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideCalendarReminderFactory implements Provider<CalendarReminderDao> {
  private final DatabaseModule module;

  private final Provider<NeroDatabase> dbProvider;

  public DatabaseModule_ProvideCalendarReminderFactory(DatabaseModule module, Provider<NeroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public CalendarReminderDao get() {
    return provideCalendarReminder(module, dbProvider.get());
  }

  /**
   * The name lacks the Dao suffix, but the method returns db.calendarReminderDao(). It is checked
   * by checkNotNullFromProvides, which throws if that is null.
   */
  public static CalendarReminderDao provideCalendarReminder(DatabaseModule instance, NeroDatabase db) {
    return Preconditions.checkNotNullFromProvides(db.calendarReminderDao());
  }
}
