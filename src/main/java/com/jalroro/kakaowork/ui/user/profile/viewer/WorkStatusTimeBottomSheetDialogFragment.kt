/*
 * Shows a bottom sheet for choosing a new check-in expiry or check-out time and passes the choice
 * to the activity-scoped ProfileViewModel. The user either picks a preset offset, which is added
 * to the time derived from checkInExpireTime, or picks a clock time directly. onCreateView hosts
 * the Compose content, which keeps two pieces of state: the selected preset in minutes (0 means
 * none, -1 means a direct time) and the direct time in epoch millis. The time picker writes to the
 * view model's updateDirectSettingTime LiveData, and the composition observes it to fill that
 * state. Confirm builds a UiEvent.Confirm, and eventHandler launches the update and dismisses.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KWCheckBox
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.databinding.ComposeContentsBottomSheetBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.jalroro.kakaowork.util.Util
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlinx.coroutines.launch

class WorkStatusTimeBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Routes the sheet's UI events. Only the Confirm time is used here; its isCheckOutSettingMode
     * flag is carried but not read.
     */
    val eventHandler: (UiEvent) -> Unit = { event ->
        when(event) {
            UiEvent.Close -> {
                dismiss()
            }
            is UiEvent.Confirm -> {
                // Any failure of the update is swallowed, and the sheet is dismissed straight
                // after launching either way (the activity's scope outlives the dismissed sheet).
                requireActivity().lifecycleScope.launch {
                    runCatching {
                        viewModel.checkInExpireTimeUpdate(event.time)
                    }
                }
                dismiss()
            }
        }
    }

    /**
     * Events raised by the sheet content. Close only dismisses, and Confirm carries the mode and
     * the chosen time in epoch millis.
     */
    sealed interface UiEvent {
        object Close : UiEvent
        data class Confirm(val isCheckOutSettingMode: Boolean, val time: Long) : UiEvent
    }

    /**
     * Scoped to the host activity, so the picker's result and the update launched after dismissal
     * both go through the activity's instance.
     */
    private val viewModel: ProfileViewModel by activityViewModels()

    override fun getTheme() = R.style.BottomSheet

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeContentsBottomSheetBinding.inflate(inflater, container).also {
            it.composeContentView.apply {
                // Disposes the composition when the view tree's lifecycle is destroyed.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    KwTheme {
                        // Direct time in epoch millis. 0 means none has been picked, and then the
                        // direct row shows no time.
                        val updateDirectSettingTime = remember { mutableStateOf(0L) }
                        // 0 leaves Confirm disabled, a positive value is a preset offset in
                        // minutes, and -1 selects the direct time.
                        val selectedMinutes = remember { mutableStateOf(0) }
                        // Falls back to false without arguments, though newInstance always stores
                        // true.
                        val isCheckOutSettingMode = arguments?.getBoolean(KEY_IS_CHECK_OUT_SETTING_MODE) ?: false
                        val checkInExpireTime = arguments?.getInt(KEY_CHECK_IN_EXPIRE_TIME) ?: 0
                        // A positive value from the picker is copied into the local state and
                        // switches the selection to the direct row (-1). The 0 written by
                        // onViewCreated is ignored, so the state stays at its initial values.
                        viewModel.updateDirectSettingTime.observeAsState().value?.also { direcTime ->
                            if (direcTime > 0L) {
                                updateDirectSettingTime.value = direcTime
                                selectedMinutes.value = -1
                            }
                        }
                        WorkStatusTimeSheetContent(
                            onEvent = eventHandler,
                            isCheckOutSettingMode = isCheckOutSettingMode,
                            checkInExpireTime = checkInExpireTime,
                            updateDirectSettingTime = updateDirectSettingTime,
                            selectedMinutes = selectedMinutes,
                            onDirectSettingClick = remember(this@WorkStatusTimeBottomSheetDialogFragment) { {
                                // The sheet stays open. A direct time comes back only through
                                // updateDirectSettingTime, which is observed above: the picked
                                // hour and minute today, or tomorrow once that time has passed.
                                val now = Calendar.getInstance()
                                // 24-hour picker that opens at the current hour and minute.
                                TimePickerDialog(requireContext(), { _, hour, minute ->
                                    val picked = (now.clone() as Calendar).apply {
                                        set(Calendar.HOUR_OF_DAY, hour)
                                        set(Calendar.MINUTE, minute)
                                        set(Calendar.SECOND, 0)
                                        // Rolls past times into tomorrow. At 22:30, picking 07:00
                                        // gives 07:00 tomorrow. Seconds are zeroed, so picking the
                                        // current minute after its first second also lands on
                                        // tomorrow.
                                        if (before(now)) add(Calendar.DATE, 1)
                                    }
                                    // This write reaches the observer above, which updates the
                                    // shown time and the selection.
                                    viewModel.updateDirectSettingTime.value = picked.timeInMillis
                                }, now[Calendar.HOUR_OF_DAY], now[Calendar.MINUTE], true).show()
                            } }
                        )
                    }
                }
            }
        }.also { binding ->
            dialog?.setOnShowListener {
                // Material's bottom sheet container. If it is not found, the listener returns
                // without changing the behavior.
                val bottomSheet: FrameLayout? = dialog?.findViewById(com.google.android.material.R.id.design_bottom_sheet)
                BottomSheetBehavior.from(bottomSheet ?: return@setOnShowListener).let {
                    // Expands the sheet to its full content height so every row is visible without
                    // dragging.
                    it.isFitToContents = true
                    it.state = BottomSheetBehavior.STATE_EXPANDED

                }
            }
        }.root
    }

    /**
     * Draws a header row with close, title and confirm, one row per preset, a divider and the
     * direct-time row. It holds no state of its own: every selection is written into the two
     * MutableState parameters owned by onCreateView.
     */
    @SuppressLint("SimpleDateFormat")
    @Composable
    fun WorkStatusTimeSheetContent(
        onEvent: (UiEvent) -> Unit,
        isCheckOutSettingMode: Boolean,
        checkInExpireTime: Int,
        updateDirectSettingTime: MutableState<Long>,
        selectedMinutes: MutableState<Int>,
        onDirectSettingClick: () -> Unit
    ) {
        // Check-out mode offers 180 minutes as its last preset where the other mode offers 240.
        // Prepending the empty list leaves the chosen list unchanged.
        val minutes = emptyList<Int>() + if (isCheckOutSettingMode) listOf(30, 60, 120, 180) else listOf(30, 60, 120, 240)
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .defaultMinSize(minHeight = 56.dp)
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_sub_close),
                    contentDescription = stringResource(R.string.btn_close),
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .clickable(onClick = remember(onEvent) { { onEvent(UiEvent.Close) } })
                )
                Text(
                    text = stringResource(if(isCheckOutSettingMode) { R.string.my_check_out_time_setting} else { R.string.my_work_status_time_setting }),
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.text_on_primary),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
                // -1 marks a time that was set directly instead of a preset
                val isConfirmEnabled = selectedMinutes.value > 0 || selectedMinutes.value == -1
                // Shown in the disabled colour and not clickable until a preset or the direct row
                // is selected.
                Text(
                    text = stringResource(R.string.btn_confirm),
                    modifier = Modifier
                        .clickable(
                            enabled = isConfirmEnabled,
                            onClick = remember(checkInExpireTime, selectedMinutes, onEvent, isCheckOutSettingMode, updateDirectSettingTime) {
                                {
                                    // Preset path: the offset is added to
                                    // Util.timeInMills(checkInExpireTime) and the seconds are
                                    // zeroed. If that time is 18:00, the 120 preset sends 20:00:00
                                    // of the same day.
                                    if (selectedMinutes.value != -1) {
                                        val cal = Calendar.getInstance()
                                        cal.timeInMillis = Util.timeInMills(checkInExpireTime)
                                        cal.add(Calendar.MINUTE, selectedMinutes.value)
                                        cal.set(Calendar.SECOND, 0)
                                        onEvent(UiEvent.Confirm(isCheckOutSettingMode, cal.timeInMillis))
                                    } else {
                                        // Direct path: sends the stored picker time unchanged.
                                        onEvent(UiEvent.Confirm(isCheckOutSettingMode, updateDirectSettingTime.value))
                                    }
                                }
                            }
                        ),
                    color = colorResource(if (isConfirmEnabled) R.color.text_secondary else R.color.text_btn_disable),
                    fontSize = 16.sp
                )
            }

            // Tapping either the row or its checkbox selects that preset's minutes.
            minutes.forEach { minute ->
                Row(
                    modifier =
                        Modifier
                            .clickable(onClick = remember(selectedMinutes, minute) { {
                                selectedMinutes.value = minute
                            } }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Whole hours, truncated: 30 gives 0, so it is labelled in minutes; 60 gives 1
                    // and 120 gives 2.
                    val hour = minute.minutes.toLong(DurationUnit.HOURS)
                    // Picks an extension label in check-out mode and an after label otherwise. The
                    // number shown is the hours when at least one, else the minutes.
                    Text(
                        text = stringResource(
                            if (isCheckOutSettingMode) { if (hour > 0L) { R.string.n_hours_extention } else { R.string.n_minutes_extention } } else { if (hour > 0L) { R.string.n_hours_after } else { R.string.n_minutes_after } },
                            if (hour > 0L) hour else minute
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .defaultMinSize(minHeight = 48.dp)
                            .wrapContentHeight(align = Alignment.CenterVertically),
                        color = colorResource(R.color.text_on_primary),
                        fontSize = 16.sp
                    )
                    // Checked only while this preset is selected. The checked value is ignored, so
                    // tapping a checked box keeps it selected.
                    KWCheckBox(
                        isChecked = minute == selectedMinutes.value,
                        onCheckedChanged = remember(selectedMinutes, minute) {{ _: Boolean ->
                            selectedMinutes.value = minute
                        } },
                        checkOnRes = R.drawable.ic_etc_confirm,
                        checkOffRes = R.drawable.ic_etc_confirm_empty
                    )
                }
            }

            Divider(modifier = Modifier.padding(vertical = 8.dp), thickness = 1.dp, color = colorResource(R.color.divider))
            // Tapping the row opens the time picker. The row is only selected after a positive
            // time comes back through the observer.
            Row(
                modifier = Modifier.clickable(onClick = remember(onDirectSettingClick) { { onDirectSettingClick() } }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .defaultMinSize(minHeight = 60.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.direct_work_status_time_setting),
                        modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
                        color = colorResource(R.color.text_on_primary),
                        fontSize = 16.sp
                    )
                    if (updateDirectSettingTime.value > 0L) {
                        // Omits the date when Util.isToday reports the time as today. A time
                        // rolled into tomorrow shows its month and day as well.
                        val timeFormat = if (Util.isToday(updateDirectSettingTime.value)) "HH:mm" else "MM/dd HH:mm"
                        Text(
                            text = SimpleDateFormat(timeFormat, Locale.getDefault()).format(updateDirectSettingTime.value),
                            modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
                            color = colorResource(R.color.text_sub),
                            fontSize = 16.sp
                        )
                    }
                }

                // Only a check selects the direct row. Unchecking is ignored, so the selection
                // only moves away by tapping a preset.
                KWCheckBox(
                    isChecked = -1 == selectedMinutes.value,
                    onCheckedChanged = remember(selectedMinutes) {{ checked: Boolean ->
                        if (checked) {
                            selectedMinutes.value = -1
                        }
                    } },
                    checkOnRes = R.drawable.ic_etc_confirm,
                    checkOffRes = R.drawable.ic_etc_confirm_empty
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears any direct time left in the shared view model by an earlier sheet, so a new sheet
        // does not start on that time.
        viewModel.updateDirectSettingTime.value = 0L
    }

    companion object {
        /**
         * Argument keys read back in onCreateView.
         */
        const val KEY_IS_CHECK_OUT_SETTING_MODE = "is_check_out_setting_mode"
        const val KEY_CHECK_IN_EXPIRE_TIME = "check_in_expire_time"

        /**
         * Always opens in check-out mode, with checkInExpireTime as the base that preset offsets
         * are added to.
         */
        fun newInstance(checkInExpireTime: Int): WorkStatusTimeBottomSheetDialogFragment {
            return WorkStatusTimeBottomSheetDialogFragment().apply {
                arguments = bundleOf(Pair(KEY_IS_CHECK_OUT_SETTING_MODE, true), Pair(KEY_CHECK_IN_EXPIRE_TIME, checkInExpireTime))
            }
        }
    }
}
