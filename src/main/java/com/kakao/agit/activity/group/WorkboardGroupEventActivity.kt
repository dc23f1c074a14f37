/*
 * Shows a group's schedules as a month calendar above a list of events. A month change resets the
 * shared calendar field to the first of that month and calls loadSchedules. loadSchedules fetches
 * that month, splits multi-day events into one copy per day, sorts them by start time and pushes
 * the list into the view model's relay. The relay subscriber set up in onCreate keeps only events
 * of the calendar's current month and submits them to the adapter. It then redraws the month grid,
 * whose dots are read back from the adapter through the event data provider, and a date click
 * scrolls the list to that day's first event.
 */
package com.kakao.agit.activity.group

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.AppUtils
import com.kakao.agit.activity.BaseActivity
import com.kakao.agit.adapter.EventListAdapter
import com.kakao.agit.databinding.WorkboardGroupEventActivityBinding
import com.kakao.agit.retrofit.AgitRetrofit
import com.kakao.agit.util.DateFormatUtils
import com.kakao.agit.util.changeVisibility
import com.kakao.agit.viewmodel.group.WorkboardGroupEventViewModel
import com.kakao.widget.recyclerview.SnapSmoothScroller
import com.kakao.agit.application.Agit
import com.kakao.agit.model.Event
import com.kakao.agit.model.Group
import com.kakao.agit.retrofit.api.GroupsApi
import com.kakao.widget.calendar.FlexibleCalendarView
import com.jalroro.kakaowork.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.text.Collator
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Receives month changes in onMonthChanged and date clicks in scrollToDate, once onCreate
 * registers this activity on its own calendar view.
 */
internal class WorkboardGroupEventActivity : BaseActivity(), FlexibleCalendarView.OnMonthChangeListener,
    FlexibleCalendarView.OnDateClickListener {
    private val viewModel by viewModels<WorkboardGroupEventViewModel>()
    private lateinit var dataBinding: WorkboardGroupEventActivityBinding
    private lateinit var adpater: EventListAdapter
    /**
     * Holds the month being shown and loaded: onMonthChanged moves it to day 1 of the new month,
     * and loadSchedules reads its year and zero-based month.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Read lazily from the intent's "group" extra and null when it is absent; loadSchedules
     * dereferences it with !!, so a missing extra throws there, while the toolbar title just stays
     * null.
     */
    val group by lazy {
        intent.extras?.getParcelable<Group>("group")
    }

    // FlexibleCalendarView.OnDateClickListener
    override fun scrollToDate(year: Int, month: Int, day: Int) {
        val position = getPosition(day)
        // Only a day that has events scrolls the list; SNAP_TO_START brings the target row to the
        // top, and a click on an empty day leaves the list where it is.
        if (adpater.getEventsOfDay(day).isNotEmpty()) {
            // WorkboardGroupEventActivity의 일정 목록의 스크롤을 제어한다.

            val scrollTo = SnapSmoothScroller(
                LinearSmoothScroller.SNAP_TO_START, dataBinding.rv.context
            ).apply {
                this.targetPosition = position
            }
            dataBinding.rv.layoutManager?.startSmoothScroll(scrollTo)
        }
    }

    /**
     * @param position 클릭된 날짜
     * 클릭된 날짜가 몇 번째 이벤트일지에 대한 position을 반환한다.
     */
    private fun getPosition(position: Int): Int {
        // Counts the entries whose getDateOnly start value is below the clicked day; because the
        // list is sorted by start time, that count is the index of the day's first entry. Example:
        // entries on days 3, 3, 5 and 7 with a click on 5 give 2. An empty list gives NO_VALUE,
        // which is 0.
        var nPosition = NO_VALUE
        if (adpater.currentList.isNotEmpty()) {
            val count = adpater.currentList.size
            if (count > 0) {
                adpater.currentList.forEachIndexed { index, it ->
                    if (DateFormatUtils.getDateOnly(it.startTime) < position) {
                        nPosition += 1
                    }
                    if (index == (count - 1)) {
                        return nPosition
                    }
                }
            }
        }

        return nPosition
    }

    companion object {
        // 유효한 값이 아닌 경우 반환하는 값
        const val NO_VALUE = 0
    }

    // FlexibleCalendarView.OnMonthChangeListener
    override fun onMonthChanged(year: Int, month: Int, day: Int) {
        // Sets year, month and day 1 together, so a day of the month left from an earlier month
        // (such as 31) cannot roll the lenient calendar into the following month.
        calendar[year, month] = 1

        // Heading shows the abbreviated month and the year with no day, taken from the same
        // calendar that loadSchedules reads next.
        dataBinding.tvMonth.text =
            DateUtils.formatDateTime(
                Agit.globalApplicationContext,
                calendar.timeInMillis,
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR
            )
        loadSchedules()
    }

    /**
     * 일정 목록을 가져온다.
     */
    private fun loadSchedules() {
        // Month is passed as calendar month + 1 because Calendar months start at 0. A null events
        // list becomes an empty stream and so an empty sorted list. The final sorted list goes to
        // eventListRelay, and errors go to AppUtils.handleThrowable.
        viewModel.add(
            AgitRetrofit.groupsApi.getSchedules(
                group!!.id,
                calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1
            ).subscribeOn(Schedulers.io())
                .flatMap(Function<GroupsApi.SchedulesResult, Observable<Event>> { schedulesResult ->
                    Observable.fromIterable(schedulesResult.events.orEmpty())
                        .subscribeOn(Schedulers.computation())
                        .flatMap { event: Event ->
                            if (DateFormatUtils.getDateOnly(event.startTime) == DateFormatUtils.getDateOnly(event.endTime)) {
                                // Start and end have the same getDateOnly value, so the event
                                // passes through unchanged.
                                Observable.just(event)
                            } else {
                                // 여러 날에 걸친 일정은 하루씩 뒤로 미룬 시작 시각의 일정들로 나눈다.
                                val start = event.startTime * 1000L
                                val end = event.endTime * 1000L
                                // Counts whole 24-hour spans: 47 hours give 1 and 49 hours give 2.
                                val dayDiff = TimeUnit.MILLISECONDS.toDays(end - start)
                                val dailyEvents = mutableListOf<Event>()
                                // Start and end can differ in getDateOnly yet lie less than 24
                                // hours apart (23:00 to 01:00, say); dayDiff is then 0 and the
                                // else branch keeps the event unchanged.
                                if (dayDiff > 0) {
                                    // Runs dayDiff + 2 passes, with count going from 0 to dayDiff
                                    // + 1. With a 10:00 start on day 1, an end at 09:00 on day 3
                                    // (dayDiff 1) gives starts at 10:00 on days 1 and 2, then the
                                    // start clamped to 09:00 on day 3. An end at 11:00 on day 3
                                    // (dayDiff 2) gives 10:00 on days 1, 2 and 3, and the fourth
                                    // pass, clamped to 11:00 on day 3, breaks.
                                    for (count in 0..dayDiff + 1) {
                                        // Each copy's start moves forward by count days, never past
                                        // the end. Every copy keeps the original id and the
                                        // original endTime.
                                        val changedStart = minOf(TimeUnit.MILLISECONDS.convert(
                                            count,
                                            TimeUnit.DAYS
                                        ) + start, end) / 1000L
                                        // Only the extra last pass can break, when its clamped
                                        // start falls on the same getDateOnly value as the
                                        // previous copy; dailyEvents is never empty here, since by
                                        // then count is at least 2.
                                        if (count > dayDiff && DateFormatUtils.getDateOnly(changedStart) ==
                                            DateFormatUtils.getDateOnly(dailyEvents.last().startTime)
                                        ) {
                                            break
                                        }
                                        dailyEvents.add(
                                            Event(
                                                event.id,
                                                event.groupId,
                                                event.color,
                                                event.title,
                                                changedStart,
                                                event.endTime,
                                                event.isAllday,
                                                event.wallMessageId,
                                                event.getDisplayName()
                                            )
                                        )
                                    }
                                } else {
                                    dailyEvents.add(event)
                                }
                                Observable.fromIterable(dailyEvents)
                            }
                        }
                })
                .observeOn(Schedulers.computation())
                .toSortedList { lhs: Event, rhs: Event ->
                    Collator.getInstance().compare(lhs.startTime.toString(), rhs.startTime.toString())
                }
                .toObservable()
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { AppUtils.handleThrowable(it) }, onNext = { viewModel.eventListRelay.accept(it) })
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding has to exist before any of the setup below touches dataBinding.
        dataBinding = DataBindingUtil.setContentView(
            this,
            R.layout.workboard_group_event_activity
        )
        // The write button starts hidden; the scroll listener below calls changeVisibility(false,
        // false) whether dy is positive or not.
        dataBinding.fabWrite.setVisibility(View.GONE)
        dataBinding.rv.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // scrolling down
                if (dy > 0) {
                    dataBinding.fabWrite.changeVisibility(false, false)
                } else {
                    dataBinding.fabWrite.changeVisibility(false, false)
                }
            }
        })
        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Title is the group's title, or null when the extra is missing.
        supportActionBar?.title = group?.title

        // Created before the relay subscription and the event data provider, both of which read
        // the adapter.
        adpater = EventListAdapter()
        dataBinding.rv.adapter = adpater
        // Subscribed before the first loadSchedules at the end of onCreate, so the first list
        // already has an observer. The empty label depends on the unfiltered list. The adapter
        // gets only events whose start month, after converting seconds to milliseconds, equals the
        // calendar's currentMonth.
        viewModel.eventListRelay.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {

                dataBinding.tvEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                adpater.submitList(it.filter { event ->
                    val eventCalendar = Calendar.getInstance()
                    eventCalendar.time = Date(event.startTime * 1000L)
                    eventCalendar[Calendar.MONTH] + 1 ==
                        (dataBinding.calendarView.currentMonth + 1)
                }) {
                    // The calendar's dots follow the committed list.
                    dataBinding.calendarView.run {
                        // Runs in submitList's commit callback, so the grid redraws only after the
                        // adapter holds the new list that getEventsOfDay reads; month adapters are
                        // looked up by currentPosition modulo 4.
                        monthAdapterProvider.getMonthAdapter(currentPosition % 4).notifyDataSetChanged()
                    }
                }
            }).addTo(compositeDisposable)


        dataBinding.calendarView.setOnMonthChangeListener(this)
        dataBinding.calendarView.setOnDateClickListener(this)
        dataBinding.calendarView.setShowDatesOutsideMonth(true)
        dataBinding.calendarView.setDisableAutoDateSelection(true)
        // Dots come from the adapter only for the calendar's current month; dates outside the
        // month are drawn but get no events.
        dataBinding.calendarView.setEventDataProvider { _, month, day ->
            // The list holds the shown month's events only.
            if (month == dataBinding.calendarView.currentMonth) adpater.getEventsOfDay(day) else emptyList<Event>()
        }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        // calendar starts as Calendar.getInstance(), so a fresh current date is used only if its
        // year or month is out of range.
        if (year <= 0 || month < 0) {
            val c = Calendar.getInstance()
            dataBinding.calendarView.run {
                displayYear = c[Calendar.YEAR]
                displayMonth = c[Calendar.MONTH]
                invalidate()
                requestLayout()
            }
        } else {
            dataBinding.calendarView.run {
                displayYear = year
                displayMonth = month
                invalidate()
                requestLayout()
            }
        }
        // 달력을 오늘이 속한 달로 옮기고 오늘 날짜를 갱신한다.
        dataBinding.calendarView.run {
            val now = Calendar.getInstance()
            // Months from the displayed month to today: displayed month 2 of one year and today
            // month 4 of the next gives 12 + 4 - 2 = 14.
            val monthDiff = (now[Calendar.YEAR] - displayYear) * 12 + now[Calendar.MONTH] - displayMonth
            val today = Calendar.getInstance()
            todayItem.day = today[Calendar.DATE]
            todayItem.month = today[Calendar.MONTH]
            todayItem.year = today[Calendar.YEAR]
            if (autoDateSelection) {
                selectedItem = todayItem.clone()
            }
            // A non-zero difference moves the pager by that many months, and a backward move first
            // rebases the pager adapter at currentPosition; zero only refreshes the current month
            // grid.
            if (monthDiff != 0) {
                monthMoved = true
                if (monthDiff < 0) {
                    pagerAdapter.basePosition = currentPosition
                    pagerAdapter.notifyDataSetChanged()
                }
                moveRequested = true
                moveByMonths(monthDiff)
            } else {
                monthAdapterProvider.getMonthAdapter(currentPosition % 4).notifyDataSetChanged()
            }
            if (autoDateSelection) {
                monthAdapterProvider.getMonthAdapter(currentPosition % 4).setSelectedItem(todayItem, true, true)
            }
        }

        // Sets the heading for the starting month and then makes the first load, which reaches the
        // relay subscriber above.
        dataBinding.tvMonth.text =
            DateUtils.formatDateTime(
                Agit.globalApplicationContext,
                calendar.timeInMillis,
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR
            )
        loadSchedules()
    }
}
