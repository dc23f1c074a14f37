/*
 * Room database holder for the app's local store, exposing one DAO accessor per data area such as
 * accounts, users, conversations, messages and reminders. The accessors are abstract, so their
 * implementation comes from Room's generated subclass. Callers fetch a DAO from the database
 * instance and then query through it. The class-level TypeConverters annotation sends
 * non-primitive column types through NeroDatabaseConverter.
 */
package com.jalroro.kakaowork.data.source.local.database

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.jalroro.kakaowork.data.source.local.database.dao.AccountDao
import com.jalroro.kakaowork.data.source.local.database.dao.AccountSettingDao
import com.jalroro.kakaowork.data.source.local.database.dao.CalendarReminderDao
import com.jalroro.kakaowork.data.source.local.database.dao.CertifyInfoDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConvoExtraDao
import com.jalroro.kakaowork.data.source.local.database.dao.FavoriteDeptDao
import com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
import com.jalroro.kakaowork.data.source.local.database.dao.LinkScrapDao
import com.jalroro.kakaowork.data.source.local.database.dao.MessageDao
import com.jalroro.kakaowork.data.source.local.database.dao.MessageExtraDao
import com.jalroro.kakaowork.data.source.local.database.dao.MessageReadInfoDao
import com.jalroro.kakaowork.data.source.local.database.dao.RecentNoticeDao
import com.jalroro.kakaowork.data.source.local.database.dao.SendMessageDao
import com.jalroro.kakaowork.data.source.local.database.dao.SpacePropertyDao
import com.jalroro.kakaowork.data.source.local.database.dao.UserDao
import com.jalroro.kakaowork.data.source.local.database.dao.WorkStatusDao

/**
 * Declared at database level, so NeroDatabaseConverter's instance and static converters apply to
 * every entity and DAO in this database. Room creates the converter instance itself unless one is
 * passed to its builder.
 */
@TypeConverters(NeroDatabaseConverter::class)
abstract class NeroDatabase : RoomDatabase() {
    /**
     * Room implements each accessor, and DAOs are meant to be reached only through the database
     * instance, never constructed directly.
     */
    abstract fun spacePropertyDao(): SpacePropertyDao
    abstract fun accountDao(): AccountDao
    abstract fun accountSettingDao(): AccountSettingDao
    abstract fun userDao(): UserDao
    abstract fun favoriteUserDao(): FavoriteUserDao
    abstract fun favoriteDeptDao(): FavoriteDeptDao
    abstract fun conversationDao(): ConversationDao
    abstract fun convoExtraDao(): ConvoExtraDao
    abstract fun workStatusDao(): WorkStatusDao
    abstract fun messageDao(): MessageDao
    abstract fun messageExtraDao(): MessageExtraDao
    abstract fun messageReadInfoDao(): MessageReadInfoDao
    abstract fun sendMessageDao(): SendMessageDao
    abstract fun certifyInfoDao(): CertifyInfoDao
    abstract fun recentNoticeDao(): RecentNoticeDao
    abstract fun linkScrapDao(): LinkScrapDao
    abstract fun calendarReminderDao(): CalendarReminderDao
}
