/*
 * Runs one prepared query and maps every result row, in cursor order, to a UserEntity, returning
 * an empty list rather than null when nothing matches. Column indexes are resolved by name once,
 * before the loop, and reused for every row. The per-row decoding mirrors SingleUserCallable field
 * for field, including the enum conversions. Unlike that class, this one releases its statement in
 * the same finally block that closes the cursor, so the statement is handed back after the first
 * call.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.jalroro.kakaowork.data.source.local.database.entity.UserEntity
import com.jalroro.kakaowork.data.source.remote.model.user.UserRoleType
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType

import java.util.Locale
import java.util.concurrent.Callable

/**
 * Receives a bound query and releases it at the end of call(), so the statement's lifetime ends
 * with the first run.
 */
class UserListCallable(
    private val userDao: UserDao_Impl,
    private val statement: RoomSQLiteQuery,
) : Callable<List<UserEntity>> {
    override fun call(): List<UserEntity> {
        // Uses the same query helper as the single-row reader, with no cursor copy and no
        // cancellation signal.
        val _cursor = query(userDao.__db, statement, false, null)
        try {
            // A missing column name throws here, before the loop, so a schema mismatch fails the
            // whole call even when the result is empty.
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "user_id")
            val _cursorIndexOfSpaceId = getColumnIndexOrThrow(_cursor, "space_id")
            val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfNickname = getColumnIndexOrThrow(_cursor, "nickname")
            val _cursorIndexOfAvatarUrl = getColumnIndexOrThrow(_cursor, "avatar_url")
            val _cursorIndexOfDisplayName = getColumnIndexOrThrow(_cursor, "display_name")
            val _cursorIndexOfDisplayDepartment = getColumnIndexOrThrow(
                _cursor,
                "display_department"
            )
            val _cursorIndexOfDisplayPosition = getColumnIndexOrThrow(
                _cursor,
                "display_position"
            )
            val _cursorIndexOfDisplayResponsibility =
                getColumnIndexOrThrow(_cursor, "display_responsibility")
            val _cursorIndexOfWorkStartTime = getColumnIndexOrThrow(
                _cursor,
                "work_start_time"
            )
            val _cursorIndexOfWorkEndTime = getColumnIndexOrThrow(_cursor, "work_end_time")
            val _cursorIndexOfVacationStartTime = getColumnIndexOrThrow(
                _cursor,
                "vacation_start_time"
            )
            val _cursorIndexOfVacationEndTime = getColumnIndexOrThrow(
                _cursor,
                "vacation_end_time"
            )
            val _cursorIndexOfDepartmentCount =
                getColumnIndexOrThrow(_cursor, "department_count")
            val _cursorIndexOfIsBot = getColumnIndexOrThrow(_cursor, "is_bot")
            val _cursorIndexOfBotId = getColumnIndexOrThrow(_cursor, "bot_id")
            val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfRoleType = getColumnIndexOrThrow(_cursor, "role_type")
            val _cursorIndexOfWorkingType = getColumnIndexOrThrow(_cursor, "working_type")
            // The list is presized to the cursor's row count, so 25 rows give a capacity of 25 and
            // adding items never resizes it.
            val _result = ArrayList<UserEntity>(_cursor.getCount())
            // The cursor starts before the first row, so moveToNext visits row 0 first and returns
            // false after the last row, which ends the loop. With zero rows the body never runs.
            while (_cursor.moveToNext()) {
                val _item: UserEntity
                val _tmpId: Long
                // Both IDs are read as plain longs without a null check.
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpSpaceId: Long
                _tmpSpaceId = _cursor.getLong(_cursorIndexOfSpaceId)
                // Each text column that may hold NULL is tested with isNull first, so the local is
                // either null or the stored string.
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                val _tmpNickName: String?
                if (_cursor.isNull(_cursorIndexOfNickname)) {
                    _tmpNickName = null
                } else {
                    _tmpNickName = _cursor.getString(_cursorIndexOfNickname)
                }
                val _tmpAvatarUrl: String?
                if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
                    _tmpAvatarUrl = null
                } else {
                    _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl)
                }
                val _tmpDisplayName: String?
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
                }
                val _tmpDisplayDepartment: String?
                if (_cursor.isNull(_cursorIndexOfDisplayDepartment)) {
                    _tmpDisplayDepartment = null
                } else {
                    _tmpDisplayDepartment = _cursor.getString(_cursorIndexOfDisplayDepartment)
                }
                val _tmpDisplayPosition: String?
                if (_cursor.isNull(_cursorIndexOfDisplayPosition)) {
                    _tmpDisplayPosition = null
                } else {
                    _tmpDisplayPosition = _cursor.getString(_cursorIndexOfDisplayPosition)
                }
                val _tmpDisplayResponsibility: String?
                if (_cursor.isNull(_cursorIndexOfDisplayResponsibility)) {
                    _tmpDisplayResponsibility = null
                } else {
                    _tmpDisplayResponsibility = _cursor.getString(_cursorIndexOfDisplayResponsibility)
                }
                // The integer columns reuse that test, so a missing time or count stays null
                // instead of being read as a number.
                val _tmpWorkStartTime: Int?
                if (_cursor.isNull(_cursorIndexOfWorkStartTime)) {
                    _tmpWorkStartTime = null
                } else {
                    _tmpWorkStartTime = _cursor.getInt(_cursorIndexOfWorkStartTime)
                }
                val _tmpWorkEndTime: Int?
                if (_cursor.isNull(_cursorIndexOfWorkEndTime)) {
                    _tmpWorkEndTime = null
                } else {
                    _tmpWorkEndTime = _cursor.getInt(_cursorIndexOfWorkEndTime)
                }
                val _tmpVacationStartTime: Int?
                if (_cursor.isNull(_cursorIndexOfVacationStartTime)) {
                    _tmpVacationStartTime = null
                } else {
                    _tmpVacationStartTime = _cursor.getInt(_cursorIndexOfVacationStartTime)
                }
                val _tmpVacationEndTime: Int?
                if (_cursor.isNull(_cursorIndexOfVacationEndTime)) {
                    _tmpVacationEndTime = null
                } else {
                    _tmpVacationEndTime = _cursor.getInt(_cursorIndexOfVacationEndTime)
                }
                val _tmpDepartmentCount: Int?
                if (_cursor.isNull(_cursorIndexOfDepartmentCount)) {
                    _tmpDepartmentCount = null
                } else {
                    _tmpDepartmentCount = _cursor.getInt(_cursorIndexOfDepartmentCount)
                }
                val _tmpIsBot: Boolean
                val _tmp: Int
                // Any nonzero is_bot value counts as true: 1 gives true and 0 gives false.
                _tmp = _cursor.getInt(_cursorIndexOfIsBot)
                _tmpIsBot = _tmp != 0
                val _tmpBotId: Long
                _tmpBotId = _cursor.getLong(_cursorIndexOfBotId)
                val _tmpStatus: com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
                // Of the enum columns, only status may be NULL. The nullable text is handed to
                // UserStatusType.convert, which decides how null is mapped.
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfStatus)
                }
                _tmpStatus = UserStatusType.Companion.convert(_tmp_1)
                val _tmpRoleType: com.jalroro.kakaowork.data.source.remote.model.user.UserRoleType
                val _tmp_2: String
                // role_type is taken as present and passed straight to UserRoleType.convert.
                _tmp_2 = _cursor.getString(_cursorIndexOfRoleType)
                _tmpRoleType = UserRoleType.Companion.convert(_tmp_2)
                val _tmpWorkingType: com.jalroro.kakaowork.data.source.remote.model.user.WorkingType
                val _tmp_3: String
                _tmp_3 = _cursor.getString(_cursorIndexOfWorkingType)
                // Upper-casing with Locale.ROOT keeps the lookup independent of the device locale,
                // so stored 'abc' is matched as the constant 'ABC'. A name with no matching
                // constant throws IllegalArgumentException, which aborts the whole list.
                _tmpWorkingType = com.jalroro.kakaowork.data.source.remote.model.user.WorkingType.valueOf(_tmp_3.uppercase(Locale.ROOT))
                // Because of the !! on name and display_name, one row with NULL in either column
                // throws NullPointerException, and no partial list is returned.
                _item = UserEntity(_tmpId,_tmpSpaceId,_tmpName!!,_tmpNickName,_tmpAvatarUrl,_tmpDisplayName!!,_tmpDisplayDepartment,_tmpDisplayPosition,_tmpDisplayResponsibility,_tmpWorkStartTime
                    ,_tmpWorkEndTime,_tmpVacationStartTime,_tmpVacationEndTime,_tmpDepartmentCount
                    ,_tmpIsBot,_tmpBotId,_tmpStatus ,_tmpRoleType ,_tmpWorkingType )
                _result.add(_item)
            }
            // Rows appear in the order the cursor delivered them.
            return _result
        } finally {
            // Runs in finally, so the cursor is closed whether the loop finished or threw.
            _cursor.close()
            // Releasing here, after the cursor is closed, hands the statement back at the end of
            // every call, whether it returned rows or threw.
            statement.release()
        }
    }
}
