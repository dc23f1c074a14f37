/*
 * Shows a dialog where the user picks a work-status time as a day (today or tomorrow), an hour and
 * a minute of 00 or 30, and stores the result as epoch milliseconds in the activity-scoped
 * ProfileViewModel. onCreateView hosts a Compose tree, and TimePicker builds it from Android
 * NumberPicker views wrapped in AndroidView. The pickers share remembered state (startHour,
 * currentHour, currentMinute, showToday). Moving a picker writes to that state, and the
 * recomposition that follows can swap in a new hour or minute picker with a matching range. The
 * cancel and confirm texts send UiEvent values to eventHandler, which stores the time on confirm
 * and dismisses the dialog in both cases.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.app.Dialog
import android.os.Bundle
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.databinding.ComposeContentsBottomSheetBinding
import java.util.Calendar

class WorkStatusTimePickerDialogFragment : DialogFragment() {
    /**
     * Scoped to the host activity, so the value written on confirm reaches other observers of the
     * same ProfileViewModel in that activity.
     */
    private val viewModel: ProfileViewModel by activityViewModels()

    /**
     * Events raised by TimePicker. Confirm carries the chosen moment as Calendar epoch
     * milliseconds, and Close carries nothing.
     */
    interface UiEvent {
        data class Confirm(val time: Long) : UiEvent
        object Close : UiEvent
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog_NumberPicker
    }

    /**
     * getTheme and this dialog use the same style, so the dialog window is built with the
     * NumberPicker dialog theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_Dialog_NumberPicker)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = with(ComposeContentsBottomSheetBinding.inflate(inflater, container)) {
        composeContentView.apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle
            // owner, so the remembered picker state lasts as long as that lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KwTheme {
                    // eventHandler is a property initialized when the fragment is constructed, so
                    // it is already set when onCreateView runs, even though it is declared further
                    // down.
                    TimePicker(eventHandler)
                }
            }
        }

        return@with rootView
    }

    /**
     * Confirm hands the chosen time to the work-status sheet, which observes it, then closes.
     */
    private val eventHandler: (UiEvent) -> Unit = { event ->
        when (event) {
            is UiEvent.Confirm -> {
                viewModel.updateDirectSettingTime.value = event.time
                // dismissAllowingStateLoss dismisses the dialog even after the fragment's state
                // has been saved, instead of throwing.
                dismissAllowingStateLoss()
            }

            UiEvent.Close -> {
                dismissAllowingStateLoss()
            }
        }
    }

    @Composable
    fun TimePicker(
        onEvent: (UiEvent) -> Unit
    ) {
        val minimumUnit = 30

        // A new Calendar is read on each composition, but the remembered states keep the values
        // from the first one. The day picker's listener keeps the instance captured when that
        // picker was created.
        val calendar = Calendar.getInstance()
        val minutes = remember {
            mutableStateOf(calendar.get(Calendar.MINUTE))
        }

        // Rounds now up to the next half hour for the hour. At 14:40 minutes is 40, so the start
        // hour becomes 15; at 14:10 it stays 14.
        val startHour =
            remember { mutableStateOf(if (minutes.value >= minimumUnit) calendar.get(Calendar.HOUR_OF_DAY) + 1 else calendar.get(Calendar.HOUR_OF_DAY)) }
        // If today is not offered, the hour starts at 0 to match the tomorrow picker's first
        // entry. At 22:45 it is 0 rather than 23.
        val currentHour = remember { mutableStateOf(if (startHour.value < 23 || minutes.value < minimumUnit) startHour.value else 0) }
        // Pairs with the hour rounding above. At 14:10 the first selectable time is 14:30, and at
        // 14:40 it is 15:00.
        val currentMinute = remember { mutableStateOf(if (minutes.value >= minimumUnit) 0 else minimumUnit) }
        // Today stays selectable unless the rounded start hour is 23 or later and the current
        // minute is 30 or more, e.g. at 22:45 only tomorrow is offered.
        val showToday = remember {
            mutableStateOf(
                startHour.value < 23 || minutes.value < minimumUnit
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.direct_work_status_time_setting),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )

            HorizontalDivider(
                modifier = Modifier.height(1.dp),
                color = colorResource(id = R.color.line02)
            )

            Row(
                modifier = Modifier.padding(
                    start = 35.dp,
                    end = 35.dp,
                    top = 23.dp,
                    bottom = 33.dp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Day picker: index 0 is tomorrow, index 1 is today
                AndroidView(
                    modifier = Modifier.wrapContentWidth(),
                    factory = {
                        NumberPicker(ContextThemeWrapper(it, R.style.NumberPicker), null as AttributeSet?).also { view ->
                            view.setOnValueChangedListener { _, _, newVal ->
                                if (newVal == 0) {
                                    // Tomorrow allows every hour from 00, so the selection resets
                                    // to 00:00. Clearing showToday switches the hour picker to the
                                    // 0..23 branch.
                                    startHour.value = 0
                                    currentHour.value = 0
                                    currentMinute.value = 0
                                    showToday.value = false
                                } else {
                                    // Going back to today uses the same half-hour rounding as
                                    // the initial start hour.
                                    startHour.value = if (minutes.value >= minimumUnit) calendar.get(Calendar.HOUR_OF_DAY) + 1 else calendar.get(Calendar.HOUR_OF_DAY)
                                    // The today hour picker is created again and starts at
                                    // startHour, so currentHour is set to match it.
                                    currentHour.value = startHour.value
                                    showToday.value = true
                                }
                            }

                            // Mirrors the initial showToday test. When today has nothing left, the
                            // picker holds only the tomorrow entry at index 0. Setting value here
                            // does not call the listener, so the shared state is left as it is.
                            if (startHour.value >= 23 && minutes.value >= 30) {
                                view.minValue = 0
                                view.maxValue = 0
                                view.value = 0
                            } else {
                                view.minValue = 0
                                view.maxValue = 1
                                view.value = 1
                            }
                            // Blocks focus on the picker's inner text field, so values change by
                            // scrolling rather than by typing.
                            view.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                            // Labels follow index order, so index 0 shows tomorrow and index 1
                            // shows today.
                            view.displayedValues = arrayOf(getString(R.string.tomorrow), getString(R.string.today))
                        }
                    }
                )

                Text(
                    text = ":",
                    color = colorResource(id = R.color.text_on_primary),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )

                // Changing showToday swaps branches, so Compose creates a new picker whose factory
                // reads the current startHour. A picker that stays in the same branch keeps the
                // range it was built with.
                if (showToday.value) {
                    AndroidView(
                        modifier = Modifier.wrapContentWidth(),
                        factory = {
                            NumberPicker(ContextThemeWrapper(it, R.style.NumberPicker), null as AttributeSet?).also { view ->
                                view.setOnValueChangedListener { _, _, newVal ->
                                    currentHour.value = newVal
                                }
                                // Today offers only the hours from the rounded start hour to 23,
                                // for example 15..23 at 14:40.
                                view.minValue = startHour.value
                                view.maxValue = 23
                                view.value = startHour.value
                                view.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                            }
                        }
                    )
                } else {
                    AndroidView(modifier = Modifier.wrapContentWidth(), factory = {
                        NumberPicker(ContextThemeWrapper(it, R.style.NumberPicker), null as AttributeSet?).also { view ->
                            view.setOnValueChangedListener { _, _, newVal ->
                                currentHour.value = newVal
                            }
                            // Tomorrow offers the whole day, starting at 00 to match the
                            // currentHour set by the day picker.
                            view.minValue = 0
                            view.maxValue = 23
                            view.value = 0
                            view.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                        }
                    })
                }

                Text(
                    text = ":",
                    color = colorResource(id = R.color.text_on_primary),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )

                // The first hour's :00 has already passed only when the current minute is below
                // 30, so while that hour is selected this picker offers just 30, for example 14:30
                // at 14:10. Moving the hour to 15 fails this test and brings in the 00/30 picker
                // instead.
                if (showToday.value && startHour.value == currentHour.value && minutes.value < minimumUnit) {
                    AndroidView(
                        modifier = Modifier.wrapContentWidth(),
                        factory = {
                            NumberPicker(ContextThemeWrapper(it, R.style.NumberPicker), null as AttributeSet?).also { view ->
                                view.setOnValueChangedListener { _, _, _ ->
                                    currentMinute.value = minimumUnit
                                }
                                // A one-entry picker cannot change its value, so the stored minute
                                // is fixed to 30 when the picker is created.
                                currentMinute.value = minimumUnit

                                view.minValue = 0
                                view.maxValue = 0
                                view.value = 0
                                view.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                                view.displayedValues = arrayOf(minimumUnit.toString())
                            }
                        }
                    )
                } else {
                    // Runs when this picker is created, setting the stored minute to match
                    // this picker's initial 00.
                    AndroidView(
                        modifier = Modifier.wrapContentWidth(),
                        factory = {
                            NumberPicker(ContextThemeWrapper(it, R.style.NumberPicker), null as AttributeSet?).also { view ->
                                view.setOnValueChangedListener { _, _, newVal ->
                                    currentMinute.value = if (newVal == 0) 0 else minimumUnit
                                }
                                currentMinute.value = 0
                                view.minValue = 0
                                view.maxValue = 1
                                view.value = 0
                                view.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                                // Index 0 shows 00 and index 1 shows 30, which matches the
                                // listener's mapping from index to minute.
                                view.displayedValues = arrayOf("00", minimumUnit.toString())
                            }
                        }
                    )
                }
            }

            // Action row. Cancel sends Close, and confirm builds the time from the shared picker
            // state.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 24.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier
                        .padding(end = 29.dp)
                        .clickable {
                            onEvent(UiEvent.Close)
                        },
                    text = stringResource(R.string.cancel),
                    color = colorResource(R.color.secondary),
                    fontSize = 13.sp
                )
                Text(modifier = Modifier.clickable {
                    // Starts from the current date and time and moves one day ahead when tomorrow
                    // is selected. It then replaces the hour, minute and second. For example,
                    // tomorrow with 09 and 30 gives tomorrow at 09:30:00.
                    val cal = Calendar.getInstance()
                    if (!showToday.value) {
                        cal.add(Calendar.DATE, 1)
                    }
                    cal.set(Calendar.HOUR_OF_DAY, currentHour.value)
                    cal.set(Calendar.MINUTE, currentMinute.value)
                    cal.set(Calendar.SECOND, 0)
                    onEvent(UiEvent.Confirm(cal.timeInMillis))
                },
                    text = stringResource(R.string.btn_confirm),
                    color = colorResource(R.color.secondary),
                    fontSize = 13.sp
                )
            }
        }
    }
}
