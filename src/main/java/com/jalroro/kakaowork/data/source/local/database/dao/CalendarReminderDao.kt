/*
 * Stores calendar reminders per account and hands them out when they fall due. sync replaces all
 * of an account's reminders at once. takeWithNotificationTime removes and returns every reminder
 * whose next notification time has been reached. Both run inside a Room transaction on the
 * database passed to the constructor, so each step commits or rolls back as a whole. observeItems
 * emits the full table again after either call.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.jalroro.kakaowork.data.source.local.database.entity.CalendarReminderEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import java.util.Date

@Dao
abstract class CalendarReminderDao(val db: RoomDatabase) {

    @Query("SELECT * from CALENDAR_REMINDER")
    abstract fun observeItems(): Flow<List<CalendarReminderEntity>>

    @Insert
    abstract suspend fun insertAll(list: List<CalendarReminderEntity>)

    @Query("DELETE FROM CALENDAR_REMINDER where accountId =:id")
    abstract suspend fun deleteByAccount(id: AccountId)

    /**
     * 캘린더 이벤트 리마인더 정보를 동기화한다.
     * 기존의 [accountId] 과 일치하는 데이터를 삭제하고 새로운 데이터를 삽입한다.
     *
     * @see [accountId]
     * @see [items]
     */
    suspend fun sync(accountId: AccountId, items: List<CalendarReminderEntity>) {
        // If insertAll fails, the delete rolls back with it, so the account keeps its old
        // reminders. An empty items list just clears the account.
        db.withTransaction {
            deleteByAccount(accountId)
            insertAll(items)
        }
    }

    /**
     * 기준 시간에 해당하는 캘린더 리마인더 정보를 가져오고, 삭제한다.
     *
     * @param notificationTime 기준 시간
     */
    suspend fun takeWithNotificationTime(notificationTime: Date): List<CalendarReminderEntity> {
        // The select and the delete use the same bound inside one transaction, so each row
        // returned is one that was removed, and no later call returns it again.
        return db.withTransaction {
            val query = getWithNotificationTime(notificationTime)
            deleteWithNotificationTime(notificationTime)
            query
        }
    }

    /**
     * The bound is inclusive. For example, a reminder whose nextNotificationTime is 10:00 is taken
     * when the bound is 10:00.
     */
    @Query("SELECT * FROM CALENDAR_REMINDER where nextNotificationTime <= :notificationTime")
    abstract suspend fun getWithNotificationTime(notificationTime: Date): List<CalendarReminderEntity>

    @Query("DELETE FROM CALENDAR_REMINDER where nextNotificationTime <= :notificationTime")
    abstract suspend fun deleteWithNotificationTime(notificationTime: Date): Int
}
