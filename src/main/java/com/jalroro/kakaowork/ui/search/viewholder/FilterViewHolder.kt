/*
 * Inflates the filter panel for a search result tab, wires each control once in init, and forwards
 * the user's choices to the constructor callbacks while logging analytics events. currentTab
 * decides which sections show, how many chips a group may hold, and which page name the events
 * carry. onBindPick rebuilds the chips on each bind. The date range lives in startTimeInMills and
 * endTimeInMills: the picker writes it through setStartTime and setEndTime, and the manual and
 * apply buttons report it.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.databinding.SearchResultFilterItemBinding
import com.jalroro.kakaowork.domain.model.search.FilterPick
import com.jalroro.kakaowork.domain.model.search.FilterPick.Type.CONVO
import com.jalroro.kakaowork.domain.model.search.FilterPick.Type.USER
import com.jalroro.kakaowork.domain.model.search.FilterPick.Type.WORKBOARD
import com.jalroro.kakaowork.ui.search.result.SearchResultType
import com.jalroro.kakaowork.ui.search.result.SearchResultType.BOARD
import com.jalroro.kakaowork.ui.search.result.SearchResultType.FILE
import com.jalroro.kakaowork.ui.search.result.SearchResultType.MESSAGE

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The touch listener below consumes every event and calls performClick itself, which this
 * suppression covers.
 */
@SuppressLint("ClickableViewAccessibility")
class FilterViewHolder(
    parent: ViewGroup,
    val startTab: SearchResultType,
    val currentTab: SearchResultType,
    private val onAddFilterClick: (pickType: FilterPick.Type) -> Unit,
    private val onRemoveFilterClick: (pick: FilterPick) -> Unit,
    private val onDateFilterAdded: (LongRange) -> Unit,
    private val onMySpaceOnly: (Boolean) -> Unit,
    private val onIncludeComment: (Boolean) -> Unit,
    private val onRelevantOrder: (Boolean) -> Unit,
    val onRemoveBoardFilterClick: (BoardSuggestDto) -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.search_result_filter_item, parent, false
    )
) {

    val viewBinding = SearchResultFilterItemBinding.bind(itemView)
    /**
     * Locale.US keeps the formatted digits ASCII whatever the device language.
     */
    val dateFormatter = SimpleDateFormat("yyyy/MM/dd", Locale.US)
    /**
     * One millisecond short of a day, so midnight plus this value is the last millisecond of that
     * same day.
     */
    private val aDayInMillis = TimeUnit.DAYS.toMillis(1) - 1
    /**
     * One chip per group on the board tab and five elsewhere; reaching the limit disables that
     * group's add button.
     */
    val maxFilterCount = if (currentTab == BOARD) 1 else 5
    /**
     * Starts at today's local midnight but is reused as scratch by the date listeners and the
     * picker.
     */
    private val calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    /**
     * Snapshot taken before calendar changes; it serves as the fallback date and as the picker's
     * maximum.
     */
    private val today = calendar.time
    /**
     * The default range covers all of today, from midnight through 23:59:59.999.
     */
    private var startTimeInMills = today.time
    private var endTimeInMills = today.time + aDayInMillis
    /**
     * Tabs not listed send their events with an empty page name.
     */
    private val logPageView = when (currentTab) {
        MESSAGE -> "통합검색_메시지탭"
        FILE -> "통합검색_파일탭"
        BOARD -> "통합검색_워크보드탭"
        else -> ""
    }
    var firstLoad = true

    init {
        viewBinding.addUser.setOnClickListener {
            Analytics.event(logPageView, "검색옵션 멤버 추가 클릭", null)
            onAddFilterClick(USER)
        }
        viewBinding.addConvo.setOnClickListener {
            onAddFilterClick(CONVO)
        }
        viewBinding.addWorkboard.setOnClickListener {
            onAddFilterClick(WORKBOARD)
        }

        // Dims the label while it is pressed or moved and restores it otherwise. Because every
        // event is consumed, the click listener runs only through performClick on ACTION_UP, and a
        // cancel never clicks.
        viewBinding.tvOption.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE -> view.alpha = 0.5f
                MotionEvent.ACTION_UP -> {
                    view.alpha = 1.0f
                    view.performClick()
                }
                else -> {
                    view.alpha = 1.0f
                }
            }
            true
        }
        viewBinding.tvOption.setOnClickListener {
            // logging
            val temp = if (viewBinding.imgOptionArrow.isSelected) "닫기" else "열기"
            Analytics.event(logPageView, "검색옵션 ${temp} 클릭", null)

            viewBinding.imgOptionArrow.isSelected = !viewBinding.imgOptionArrow.isSelected
            // The user tab toggles userFilterView instead; any other tab flips only the arrow.
            if (currentTab == MESSAGE || currentTab == FILE || currentTab == BOARD) {
                viewBinding.filterView.visibility =
                    if (viewBinding.imgOptionArrow.isSelected) VISIBLE else GONE
            } else if (currentTab == SearchResultType.USER) {
                viewBinding.userFilterView.visibility =
                    if (viewBinding.imgOptionArrow.isSelected) VISIBLE else GONE
            }
        }

        viewBinding.tvDateAll.setOnClickListener {
            Analytics.event(logPageView, "검색옵션 기간 전체 클릭", null)

            setDateOptionVisible(false)
            // Reports the empty range 1..0 and hides the range inputs.
            onDateFilterAdded(LongRange.EMPTY)
        }
        viewBinding.tvDateManual.setOnClickListener {
            Analytics.event(logPageView, "검색옵션 기간 직접입력 클릭", null)

            setDateOptionVisible(true)
            // Reports the stored range at once, which is all of today until a date is picked.
            onDateFilterAdded(startTimeInMills..endTimeInMills)
        }
        viewBinding.tvStartDate.setOnClickListener {
            Analytics.event(logPageView, "검색옵션 기간 시작날짜 클릭", null)
            // Opens the picker on the stored start, or on today when that value is zero or less.
            calendar.timeInMillis = startTimeInMills.takeIf { it > 0 } ?: today.time
            showDatePicker(it, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        }
        viewBinding.tvEndDate.setOnClickListener {
            Analytics.event(logPageView, "검색옵션 기간 종료날짜 클릭", null)
            calendar.timeInMillis = endTimeInMills.takeIf { it > 0 } ?: today.time
            showDatePicker(it, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        }
        viewBinding.tvDateApply.setOnClickListener {
            // Does nothing until both texts are filled, which in this class only setStartTime and
            // setEndTime do.
            if (viewBinding.tvStartDate.text.isNotEmpty() && viewBinding.tvEndDate.text.isNotEmpty()) {
                Analytics.event(logPageView, "검색옵션 기간 적용 클릭", null)
                onDateFilterAdded(startTimeInMills..endTimeInMills)
            }
        }
        // 전체/내 스페이스
        bindCheckGroup(viewBinding.tvAllSpace, viewBinding.tvMySpace) {
            // bindCheckGroup passes the tapped view, so identity tells the two options apart;
            // onMySpaceOnly gets true for tvMySpace.
            val isAllSpace = viewBinding.tvAllSpace == it
            val temp = if(isAllSpace) {
                "검색옵션 전체 스페이스 클릭"
            } else {
                "검색옵션 내 스페이스 클릭"
            }
            Analytics.event(logPageView, temp, null)
            onMySpaceOnly(!isAllSpace)
        }
        // 댓글 포함/제외
        bindCheckGroup(viewBinding.tvIncludeComment, viewBinding.tvExceptComment) {
            val temp = if(viewBinding.tvIncludeComment == it) {
                "검색옵션_댓글 포함 클릭"
            } else {
                "검색옵션_댓글 제외 클릭"
            }
            Analytics.event(logPageView, temp, null)
            onIncludeComment(viewBinding.tvIncludeComment == it)
        }
        // 정확도/최신순
        bindCheckGroup(viewBinding.tvOrderRelevant, viewBinding.tvOrderRecent) {
            val temp = if(viewBinding.tvOrderRelevant == it) {
                "검색옵션_정렬_정확도순 클릭"
            } else {
                "검색 옵션_정렬_최신순 클릭"
            }
            Analytics.event(logPageView, temp, null)
            onRelevantOrder(viewBinding.tvOrderRelevant == it)
        }

        // Board results swap the conversation picker and the date range for a workboard picker
        // plus comment and sort options; other tabs get the reverse.
        when (currentTab) {
            BOARD -> {
                viewBinding.layoutConvo.visibility = GONE
                viewBinding.layoutWorkboard.visibility = VISIBLE
                viewBinding.boardCommentFilter.visibility = VISIBLE
                viewBinding.boardResultOrder.visibility = VISIBLE
                viewBinding.layoutDate.visibility = GONE
            }
            else -> {
                viewBinding.layoutConvo.visibility = VISIBLE
                viewBinding.layoutWorkboard.visibility = GONE
                viewBinding.boardCommentFilter.visibility = GONE
                viewBinding.boardResultOrder.visibility = GONE
                viewBinding.layoutDate.visibility = VISIBLE
            }
        }
    }

    /**
     * Rebuilds both chip groups from pickList, then enables each add button only while its group
     * is below maxFilterCount.
     */
    fun onBindPick(pickList: List<FilterPick>) {

        with(viewBinding) {
            // remove & add
            if (cgMember.childCount > 1)
                // Keeps each group's last child, which chips are inserted ahead of and which the
                // counts below subtract.
                cgMember.removeViews(0, cgMember.childCount - 1)
            if (cgConvo.childCount > 1)
                cgConvo.removeViews(0, cgConvo.childCount - 1)

            pickList.forEach {
                // Each chip's close icon removes its own pick through onRemoveFilterClick.
                val chip = createChip(it.name) { _ ->
                    onRemoveFilterClick(it)
                }
                // USER picks go to cgMember; every other type, workboard included, goes to
                // cgConvo.
                if (it.type == USER)
                    // Inserting at index 0 reverses list order: picks [A, B] end up as B, A, then
                    // the kept child.
                    cgMember.addView(chip, 0)
                else
                    cgConvo.addView(chip, 0)
            }

            // Example: five picks on a non-board tab make childCount 6, and 6 - 1 < 5 fails, so
            // the button is disabled and drawn at 0.4 alpha.
            addConvo.isEnabled = cgConvo.childCount - 1 < maxFilterCount
            addConvo.alpha = if (addConvo.isEnabled) 1.0f else 0.4f

            addUser.isEnabled = cgMember.childCount - 1 < maxFilterCount
            addUser.alpha = if (addUser.isEnabled) 1.0f else 0.4f
        }
    }

    /**
     * Keeps the two date options mutually checked and shows the range inputs only for manual
     * entry.
     */
    fun setDateOptionVisible(visible: Boolean) {
        viewBinding.tvDateManual.isChecked = visible
        viewBinding.tvDateAll.isChecked = !visible
        viewBinding.llDateRangeContainer.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * A start past the end moves the end to the last millisecond of the start's day. Start is then
     * no longer past end, so the mutual recursion stops. For example, an end on the 3rd and a
     * start picked on the 5th make the end 23:59:59.999 on the 5th, and both texts update.
     */
    private fun setStartTime(timeInMills: Long) {
        startTimeInMills = timeInMills
        if (startTimeInMills > endTimeInMills) {
            setEndTime(startTimeInMills + aDayInMillis)
        }
        viewBinding.tvStartDate.text = dateFormatter.format(timeInMills)
    }

    /**
     * An end before the start pulls the start back by one day less a millisecond. For an
     * end-of-day value from the picker, that lands on the same day's midnight.
     */
    private fun setEndTime(timeInMills: Long) {
        endTimeInMills = timeInMills
        if (startTimeInMills > endTimeInMills) {
            setStartTime(endTimeInMills - aDayInMillis)
        }
        viewBinding.tvEndDate.text = dateFormatter.format(timeInMills)
    }

    /**
     * Builds a removable pill-shaped chip with Flexbox layout params; tapping the close icon
     * passes the chip to onRemoveClick.
     */
    fun createChip(label: String, onRemoveClick: (View) -> Unit): Chip {
        val r = itemView.resources
        return Chip(itemView.context, null).apply {
            height = r.getDimensionPixelSize(R.dimen.search_filter_chip_height)
            text = label
            setTextAppearance(R.style.TextAppearance_Material3_LabelMedium)
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ContextCompat.getColor(context, R.color.secondary))
            setChipBackgroundColorResource(R.color.transparent)
            setChipStrokeColorResource(R.color.btn_round_border)
            setChipStrokeWidth(r.getDimensionPixelSize(R.dimen.search_filter_item_stroke_width).toFloat())

            setCloseIconResource(R.drawable.ic_etc_cancel_blue_chip)
            setCloseIconTintResource(R.color.selector_text_invite)
            isCloseIconVisible = true
            // Keeps the chip at the dimension height rather than enlarging it to the minimum touch
            // target.
            setEnsureMinTouchTargetSize(false)
            setOnCloseIconClickListener {
                onRemoveClick(it)
            }

            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(50f)
                .setTopRightCornerSize(50f)
                .setBottomRightCornerSize(50f)
                .setBottomLeftCornerSize(50f)
                .build()
            layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = r.getDimensionPixelSize(R.dimen.search_filter_space_between)
                    topMargin = r.getDimensionPixelSize(R.dimen.search_filter_space_between_top)
                }
            )
        }
    }

    /**
     * Opens the picker on the given date; the chosen day is routed by the tapped view's id to the
     * start or end setter.
     */
    private fun showDatePicker(v: View, year: Int, month: Int, dayOfMonth: Int) {
        val dialog = DatePickerDialog(itemView.context, R.style.Theme_DatePicker,
            { _, y, m, d ->
                calendar.clear()
                // clear() drops the leftover time fields, so set(y, m, d) yields midnight of the
                // picked day.
                calendar.set(y, m, d)
                when (v.id) {
                    R.id.tv_start_date -> {
                        setStartTime(calendar.timeInMillis)
                    }
                    R.id.tv_end_date -> {
                        // end of the picked day
                        calendar.run {
                            // Next midnight minus one millisecond is the last instant of the
                            // picked day; for example, the 5th gives 23:59:59.999 on the 5th.
                            add(Calendar.DAY_OF_YEAR, 1)
                            setEndTime(timeInMillis - 1)
                        }
                    }
                }
            }, year, month, dayOfMonth
        )
        dialog.datePicker.maxDate = today.time
        dialog.show()
    }

    companion object {

        /**
         * Makes two CheckedTextViews an exclusive pair: a tap checks the tapped one and unchecks
         * the other, then hands the tapped view to action.
         */
        private fun bindCheckGroup(
            first: CheckedTextView,
            second: CheckedTextView,
            action: (View) -> Unit
        ) {
            first.setOnClickListener {
                first.isChecked = true
                second.isChecked = false
                action(it)
            }
            second.setOnClickListener {
                first.isChecked = false
                second.isChecked = true
                action(it)
            }
        }
    }

}
