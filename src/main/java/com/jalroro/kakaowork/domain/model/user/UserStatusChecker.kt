/*
 * Decides whether a user is on vacation, on duty, off or has nothing set at a given moment, judged
 * only within the calendar day holding that moment. Work hours are shifted by whole days into that
 * day and clipped to it. Vacation is clipped to the day and widened to a day edge where it reaches
 * past the work hours. The moment is then checked against vacation first and work hours second.
 */
package com.jalroro.kakaowork.domain.model.user

import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import org.koin.core.KoinComponent

object UserStatusChecker:KoinComponent {
    /**
     * 86400, the step by which work hours move a whole day at a time.
     */
    private val SECONDS_IN_DAY = TimeUnit.DAYS.toSeconds(1).toInt()

    /**
     * Overlap of two ranges; when they don't overlap, first ends up above last, which isEmpty
     * reports.
     */
    private fun IntRange.intersect(other:IntRange):IntRange{
        return max(first,other.first)..min(last,other.last)
    }

    fun getUserStatus(currentTime: LocalDateTime, user: User, checkStatus: Boolean): WorkStatus?{
        val seconds = currentTime.toSystemTime().toEpochSeconds()
        val dayStart = currentTime.toLocalDate().atStartOfDay()
        val dayRange = dayStart.toSystemTime().toEpochSeconds().let{
            val dayEnd = dayStart.plusDays(1).toSystemTime().toEpochSeconds()
            it until dayEnd
        }

        var adjustedWorkTime = IntRange.EMPTY
        if(user.workStartTime!=null && user.workEndTime!=null){
            // shift the daily work hours by whole days until they start within the current day
            var st = user.workStartTime
            var et = user.workEndTime

            // Example: with a day range of 1000..87399 and work hours of 100..400, one step gives
            // 86500..86800; the second loop moves starts that lie past the day back the other way.
            while(st<dayRange.first){
                st+=SECONDS_IN_DAY
                et+=SECONDS_IN_DAY
            }

            while(st>dayRange.last){
                st-=SECONDS_IN_DAY
                et-=SECONDS_IN_DAY
            }

            // Hours running past the day's end are cut off there.
            adjustedWorkTime = (st..et).intersect(dayRange)

        }

        var adjustedVacationTime = IntRange.EMPTY
        if(user.vacationStartTime!=null && user.vacationEndTime!=null){
            adjustedVacationTime = (user.vacationStartTime..user.vacationEndTime).intersect(dayRange)
        }

        if(adjustedVacationTime.isEmpty()){
            adjustedVacationTime = IntRange.EMPTY
        }
        else if(adjustedWorkTime.isEmpty()==false){

            // a vacation covering the start or end of the work hours extends to the day's boundary
            val start = if(adjustedVacationTime.first<=adjustedWorkTime.first) {
                dayRange.first
            }else{
                adjustedVacationTime.first
            }

            val end = if(adjustedVacationTime.last>=adjustedWorkTime.last){
                dayRange.last
            }else{
                adjustedVacationTime.last
            }

            adjustedVacationTime = start..end

        }
        else{
            // without work hours, any vacation today covers the whole day
            adjustedVacationTime = dayRange
        }


        return when{
            // Returns null when checkStatus is false, though all ranges have already been
            // computed.
            checkStatus.not() -> null
            user.isDeactivated()-> {
                WorkStatus.NOT_SETTING
            }
            (adjustedWorkTime.isEmpty() && adjustedVacationTime.isEmpty()) -> WorkStatus.NOT_SETTING
            (seconds in adjustedVacationTime) -> WorkStatus.ON_VACATION
            (seconds in adjustedWorkTime) -> WorkStatus.ON_DUTY
            else -> WorkStatus.OFF
        }

    }
}
