/*
 * Models a workspace user and builds one from the remote DTO, the local database entity or either
 * of two search DTOs through the companion's from overloads. The companion also holds an EMPTY
 * user and a DiffUtil callback that matches list rows by id and redraws them when any property
 * differs. Role and status checks read userRoleType and status. getWorkTimeStatus combines status,
 * work hours and vacation bounds with the current clock in the system time zone to decide whether
 * the user is on duty, on vacation, off or not set, using the private cross extension to clip each
 * span to today.
 */
package com.jalroro.kakaowork.data.source.remote.model.user

import androidx.recyclerview.widget.DiffUtil
import com.jalroro.kakaowork.data.source.local.database.entity.UserEntity
import com.jalroro.kakaowork.data.source.remote.model.SearchItemUserDto
import com.jalroro.kakaowork.data.source.remote.model.UserDto
import com.jalroro.kakaowork.data.source.remote.model.search.SearchItem
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestUserDto
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlin.ranges.IntRange
import com.jalroro.kakaowork.util.Util

/**
 * As a data class, equality covers every constructor property, so diffCallback's content check
 * notices a change to any of them.
 */
data class User(
    val id: Long,
    val spaceId: Long,
    val name: String = "",
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val displayName: String = "",
    val displayDepartment: String? = null,
    val displayPosition: String? = null,
    val displayResponsibility: String? = null,
    val workStartTime: Int? = null,
    val workEndTime: Int? = null,
    val vacationStartTime: Int? = null,
    val vacationEndTime: Int? = null,
    val departmentCount: Int? = 0,
    val isBot: Boolean,
    val botId: Long? = null,
    val status: UserStatusType? = null,
    val userRoleType: UserRoleType = UserRoleType.NONE,
    val workingType: WorkingType = WorkingType.OFFICE,
) : SearchItem {
    companion object {
        /**
         * 86400, the step by which work hours are moved a whole day at a time.
         */
        private val SECONDS_IN_DAY = TimeUnit.DAYS.toSeconds(1).toInt()

        /**
         * Both ids are zero, the user is not a bot, and every other field keeps its constructor
         * default.
         */
        val EMPTY = User(
            id = 0L,
            spaceId = 0L,
            isBot = false
        )

        val diffCallback = object : DiffUtil.ItemCallback<User>() {
            override fun areItemsTheSame(
                oldItem: User,
                newItem: User,
            ): Boolean {
                // Matching on id alone lets an edited user keep its row, so the row is rebound
                // rather than removed and reinserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: User, newItem: User): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * User Dto to User Entity
         *
         * @param dto 변환할 userDto
         */
        fun from(dto: UserDto): User {
            // Arguments are positional, so their order must follow the constructor; swapping two
            // neighbouring Long, Int or String? fields would still compile but mix up the values.
            return User(
                dto.id,
                dto.spaceId,
                dto.name,
                dto.nickname,
                dto.avatarUrl,
                dto.displayName,
                dto.displayDepartment,
                dto.displayPosition,
                dto.displayResponsibility,
                dto.workStartTime,
                dto.workEndTime,
                dto.vacationStartTime,
                dto.vacationEndTime,
                dto.departmentCount,
                dto.isBot,
                dto.botId,
                dto.status,
                dto.roleType,
                dto.workingType,
            )
        }

        /**
         * Positional like the DTO mapper, so this order must also track the constructor's.
         */
        internal fun from(entity: UserEntity): User {
            return User(
                entity.id,
                entity.spaceId,
                entity.name,
                entity.nickname,
                entity.avatarUrl,
                entity.displayName,
                entity.displayDepartment,
                entity.displayPosition,
                entity.displayResponsibility,
                entity.workStartTime,
                entity.workEndTime,
                entity.vacationStartTime,
                entity.vacationEndTime,
                entity.departmentCount,
                entity.isBot,
                entity.botId,
                entity.status,
                entity.roleType,
                entity.workingType,
            )
        }

        /**
         * SearchUser Dto to User Entity
         *
         * @param dto 변환할 searchUserDto
         */
        @Deprecated("")
        fun from(dto: SuggestUserDto): User {
            // name and displayName both come from title, falling back to an empty string; work and
            // vacation times stay null, so getWorkTimeStatus gives NOT_SETTING unless the user is
            // deactivated, which gives the same.
            return User(
                id = dto.id,
                spaceId = dto.spaceId,
                name = dto.title ?: "",
                avatarUrl = dto.imageUrl,
                displayName = dto.title ?: "",
                isBot = false,
                status = UserStatusType.convert(dto.status),
            )
        }

        /**
         * SearchUser Dto to User Entity
         *
         * @param dto 변환할 searchUserDto
         */
        @Deprecated("")
        internal fun from(dto: SearchItemUserDto): User {
            // Same as the suggest mapper, except that subtitle fills displayDepartment.
            return User(
                id = dto.id,
                spaceId = dto.spaceId,
                name = dto.title ?: "",
                avatarUrl = dto.imageUrl,
                displayName = dto.title ?: "",
                displayDepartment = dto.subtitle,
                isBot = false,
                status = UserStatusType.convert(dto.status),
            )
        }
    }

    fun isAdmin(): Boolean {
        return userRoleType == UserRoleType.ADMIN || userRoleType == UserRoleType.SUPER_ADMIN
    }

    fun isSuperAdmin(): Boolean {
        return userRoleType == UserRoleType.SUPER_ADMIN
    }

    /**
     * Bots never count as inoperative, whatever their status.
     */
    fun isInoperative(): Boolean {
        return (status == UserStatusType.INOPERATIVE) && !isBot
    }

    fun isActivated(): Boolean {
        return status == UserStatusType.ACTIVATED
    }

    fun isDeactivated(): Boolean {
        return status == UserStatusType.DEACTIVATED
    }

    fun isOnVacation(): Boolean {
        // Inoperative users never report a vacation, even when their hours say so.
        return (getWorkTimeStatus() == WorkTimeStatus.ON_VACATION) && !isInoperative()
    }

    /**
     * 현재 근무 상태 반환
     *
     * @return [WorkTimeStatus]
     */
    fun getWorkTimeStatus(): WorkTimeStatus {
        // Returns before the clock is read.
        if (isDeactivated()) return WorkTimeStatus.NOT_SETTING

        val current = LocalDateTime.now()
        // Epoch seconds as Int; the stored work and vacation times are compared directly against
        // these, so they are treated as epoch seconds too.
        val currentTime = (current.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() / 1000).toInt()

        var startOfDay = current.toLocalDate().atStartOfDay()
        val start = (startOfDay.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() / 1000).toInt()
        val end = (startOfDay.plusDays(1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() / 1000).toInt()

        // until excludes end, so last is one second before the next midnight.
        var currentDayRange = start until end

        // EMPTY is 1..0, so isEmpty() is true until a span is assigned.
        var dutyTimeRange = IntRange.EMPTY
        var vacationTimeRange = IntRange.EMPTY

        if (workStartTime != null && workEndTime != null) {
            // Shift the work hours by whole days until they start within today
            var offset = 0
            // Example: with today starting at D and workStartTime at D - 86400 + 32400, this loop
            // adds one day and the start lands at D + 32400.
            while (workStartTime + offset < currentDayRange.first) {
                offset += SECONDS_IN_DAY
            }
            while (workStartTime + offset > currentDayRange.last) {
                offset -= SECONDS_IN_DAY
            }

            // The end moves by the same offset so the span keeps its length, and cross then drops
            // any part past midnight.
            dutyTimeRange = IntRange(
                workStartTime + offset,
                workEndTime + offset
            ).cross(currentDayRange)
        }

        if (vacationStartTime != null && vacationEndTime != null) {
            // Vacation bounds are not shifted; only the part that falls inside today is kept.
            vacationTimeRange = IntRange(
                vacationStartTime,
                vacationEndTime
            ).cross(currentDayRange)
        }

        // Vacation covering the start or end of duty extends to the start or end of the day
        if (vacationTimeRange.isEmpty()) {
            // From here currentDayRange holds the vacation span, not the whole day.
            currentDayRange = IntRange.EMPTY
        } else if (!dutyTimeRange.isEmpty()) {
            // Example, in seconds from the day's start with duty 32400..64800: vacation 0..43200
            // stays 0..43200, while vacation 46800..64800 becomes 46800..86399. If duty is empty,
            // this branch is skipped and the whole day stays as the vacation span.
            currentDayRange = IntRange(
                if (vacationTimeRange.first <= dutyTimeRange.first) currentDayRange.first else vacationTimeRange.first,
                if (vacationTimeRange.last >= dutyTimeRange.last) currentDayRange.last else vacationTimeRange.last
            )
        }

        // Vacation is tested before duty, so a moment inside both reads as ON_VACATION.
        return if (isDeactivated()) WorkTimeStatus.NOT_SETTING
        else if (dutyTimeRange.isEmpty() && currentDayRange.isEmpty()) {
            WorkTimeStatus.NOT_SETTING
        } else if (currentTime in currentDayRange) {
            WorkTimeStatus.ON_VACATION
        } else if (currentTime in dutyTimeRange) {
            WorkTimeStatus.ON_DUTY
        } else {
            WorkTimeStatus.OFF
        }
    }
}

/**
 * The part of this range that lies inside other; empty when they do not meet.
 */
private fun IntRange.cross(other: IntRange): IntRange = maxOf(first, other.first)..minOf(last, other.last)
