/*
 * Schedules are diffed when a new month's list is submitted. getEventsOfDay only filters what is
 * currently submitted, so it answers for the shown month alone. Each row formats its start time
 * with the platform's DateUtils in the phone's locale.
 */
package com.kakao.agit.adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.databinding.WorkboardEventListItemBinding
import com.kakao.agit.model.Event
import com.kakao.agit.util.DateFormatUtils

/**
 * A board's schedules of one month, one row each: its day and time (the day alone when all-day)
 * and its title.
 */
class EventListAdapter : ListAdapter<Event, EventListAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Event>() {
    /**
     * Id and start time together identify a row, so the same id with another start counts as a
     * different row, removed and inserted rather than changed.
     */
    override fun areItemsTheSame(oldItem: Event, newItem: Event) =
        oldItem.id == newItem.id && oldItem.startTime == newItem.startTime

    /**
     * Start time is left out here because it is already part of identity; a change of title, end
     * time or all-day rebinds the row.
     */
    override fun areContentsTheSame(oldItem: Event, newItem: Event) =
        oldItem.title == newItem.title && oldItem.endTime == newItem.endTime && oldItem.isAllday == newItem.isAllday
}) {

    /** The listed schedules that start on the given day of the month. */
    fun getEventsOfDay(day: Int): List<Event> = currentList.filter { DateFormatUtils.getDateOnly(it.startTime) == day }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(WorkboardEventListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = getItem(position)
        with(holder.binding) {
            // Example: an all-day event gets only the date and abbreviated month flags; any other
            // event also gets FORMAT_SHOW_TIME.
            val flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH or
                if (event.isAllday) 0 else DateUtils.FORMAT_SHOW_TIME
            // Start times are server seconds, so they are scaled to milliseconds: 1700000000
            // becomes 1700000000000.
            tvTime.text = DateUtils.formatDateTime(root.context, event.startTime * 1000L, flags)
            tvTitle.text = event.title
        }
    }

    class ViewHolder(val binding: WorkboardEventListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
