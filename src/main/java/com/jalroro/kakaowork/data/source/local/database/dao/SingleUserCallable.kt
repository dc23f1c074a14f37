/*
 * Runs one prepared query against the DAO implementation's database and turns the first result row
 * into a UserEntity, or returns null when the query yields no rows. Every column position is
 * looked up by name before any row is read. Each field is then copied into a local, with isNull
 * checks guarding the nullable columns and converters turning three text columns into enum values.
 * The cursor is closed at the end of each call, but the statement is released only in finalize, so
 * call() can run the same bound statement again until the object is collected.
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
 * The statement arrives with its arguments already bound; this class never rebinds it and only
 * reads with it and later releases it.
 */
class SingleUserCallable(
    private val userDao: UserDao_Impl,
    private val statement: RoomSQLiteQuery,
) : Callable<UserEntity?> {
    /**
     * If several rows match, only the first is mapped and the rest are ignored.
     */
    override fun call(): UserEntity? {
        // Passing false tells Room not to copy the cursor into memory first, and null means no
        // cancellation signal is attached to the query.
        val _cursor = query(userDao.__db, statement, false, null)
        try {
            // Because positions are looked up by name, the column order in the SELECT does not
            // matter. A name absent from the result makes getColumnIndexOrThrow throw before any
            // data is read, even when there are no rows.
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
            // Assigned exactly once, in one branch of the moveToFirst check.
            val _result: UserEntity?
            if (_cursor.moveToFirst()) {
                // user_id and space_id are read with getLong and no isNull check, so they are
                // treated as non-null columns.
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpSpaceId: Long
                _tmpSpaceId = _cursor.getLong(_cursorIndexOfSpaceId)
                // For each nullable text column the isNull test comes first, so a SQL NULL is kept
                // as a Kotlin null.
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
                // The four time columns and department_count follow the same pattern with getInt,
                // so a NULL stays null instead of being read as a number.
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
                // is_bot is stored as an integer: 0 maps to false, and any other value, such as 1
                // or 2, maps to true.
                val _tmpIsBot: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsBot)
                _tmpIsBot = _tmp != 0
                val _tmpBotId: Long
                _tmpBotId = _cursor.getLong(_cursorIndexOfBotId)
                val _tmpStatus: com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
                // status is the only enum column read as nullable text. The String? goes to
                // UserStatusType.convert unchanged, and that converter decides how a null is
                // mapped.
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfStatus)
                }
                _tmpStatus = UserStatusType.Companion.convert(_tmp_1)
                val _tmpRoleType: com.jalroro.kakaowork.data.source.remote.model.user.UserRoleType
                // role_type and working_type are read without an isNull check.
                val _tmp_2: String
                _tmp_2 = _cursor.getString(_cursorIndexOfRoleType)
                _tmpRoleType = UserRoleType.Companion.convert(_tmp_2)
                val _tmpWorkingType: com.jalroro.kakaowork.data.source.remote.model.user.WorkingType
                val _tmp_3: String
                _tmp_3 = _cursor.getString(_cursorIndexOfWorkingType)
                // The stored text is upper-cased with Locale.ROOT so the result does not depend on
                // the device locale, then matched against constant names. For example, stored
                // 'abc' is looked up as 'ABC'. Text that names no constant makes valueOf throw
                // IllegalArgumentException.
                _tmpWorkingType = com.jalroro.kakaowork.data.source.remote.model.user.WorkingType.valueOf(_tmp_3.uppercase(Locale.ROOT))
                // name and display_name pass through !!, so a NULL in either column throws
                // NullPointerException here. The other arguments are passed by position and must
                // match the order of UserEntity's constructor.
                _result =
                    UserEntity(_tmpId,_tmpSpaceId,_tmpName!!,_tmpNickName,_tmpAvatarUrl,_tmpDisplayName!!,_tmpDisplayDepartment,_tmpDisplayPosition,_tmpDisplayResponsibility,_tmpWorkStartTime
                        ,_tmpWorkEndTime,_tmpVacationStartTime,_tmpVacationEndTime,_tmpDepartmentCount
                        ,_tmpIsBot,_tmpBotId,_tmpStatus ,_tmpRoleType ,_tmpWorkingType )
            } else {
                // When there is no row, the caller receives null rather than an exception.
                _result = null
            }
            return _result
        } finally {
            // Closing in finally frees the cursor even when a lookup, a conversion or a !! above
            // throws.
            _cursor.close()
        }
    }

    /**
     * Runs only when the garbage collector finalizes this object, so the statement stays held
     * across any number of call() invocations until then. When that happens is up to the runtime.
     */
    protected fun finalize() {
        statement.release()
    }
}
