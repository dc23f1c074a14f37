package com.kakao.agit

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract

/**
 * Helpers shared by the workboard's screens, models and view models.
 */
object AppUtils {
    /** A stream's error that the screen does not show is logged. */
    @JvmStatic
    fun handleThrowable(throwable: Throwable?) {
        AppLog.logError(throwable)
    }

    /** True for null and for the empty text. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** Opens the phone's calendar on a new event with these times (milliseconds), notes and reminder (minutes). */
    @JvmStatic
    fun addCalendarEvent(context: Context, title: String?, begin: Long, end: Long, description: String?,
                         location: String?, remindMinutes: Int, allDay: Boolean) {
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, allDay)
            .putExtra(CalendarContract.Events.HAS_ALARM, remindMinutes > 0)
        context.startActivity(intent)
    }

    /** A list's search row: the binding's view as the list's first adapter. */
    @JvmStatic
    fun searchAdapter(binding: androidx.viewbinding.ViewBinding) =
        com.kakao.agit.adapter.EmptyViewAdapter(binding.root)

    /** Runs [action] each time the list is scrolled to its end. */
    @JvmStatic
    fun setRefreshAction(recyclerView: androidx.recyclerview.widget.RecyclerView, action: () -> Unit) =
        com.kakao.agit.util.RecyclerViewUtils.addOnScrollEndListener(recyclerView, action)
}
