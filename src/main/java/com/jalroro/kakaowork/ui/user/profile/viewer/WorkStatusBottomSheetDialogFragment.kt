/*
 * Shows a bottom sheet where the user picks a work status, a work location or both, drawn with
 * Compose inside a view-binding layout. The arguments set by newInstance are read in onCreateView
 * and passed to WorkStatusSheetContent. That composable keeps the user's picks in remembered
 * MutableState holders and chooses which menus to show. The menu composables write straight into
 * those holders. The header's confirm action reads them, builds a WorkStatusRequest and sends
 * UIEvent.Confirm to eventHandler, which calls the activity-scoped ProfileViewModel. Its
 * updateWorkStatusTime LiveData is reset to 0 when the view is created, and while it holds a
 * positive value that value overrides the status expiry.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.lifecycle.lifecycleScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KWCheckBox
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.profile.LocationType
import com.jalroro.kakaowork.data.source.remote.model.profile.Status
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusRequest
import com.jalroro.kakaowork.databinding.ComposeContentsBottomSheetBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.jalroro.kakaowork.ui.user.locationIcon
import com.jalroro.kakaowork.ui.user.statusIconConvert
import com.jalroro.kakaowork.util.Util
import kotlinx.coroutines.launch

/**
 * Bottom sheet dialog whose content is fully in Compose; the menu composables are member
 * functions, so they can use viewModel, eventHandler and getString directly.
 */
class WorkStatusBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * The only two actions the sheet content raises; WorkStatusSheetContent never calls the view
     * model itself, it only passes these to its event callback.
     */
    sealed interface UIEvent {
        data class Confirm(val request: WorkStatusRequest) : UIEvent
        object Close : UIEvent
    }

    /**
     * Obtained with activityViewModels, so this is the same ProfileViewModel instance the host
     * activity and its other fragments get; values such as updateWorkStatusTime outlive this
     * sheet.
     */
    val viewModel: ProfileViewModel by activityViewModels()
    /**
     * Applies the R.style.BottomSheet theme resource to this dialog.
     */
    override fun getTheme(): Int = R.style.BottomSheet
    /**
     * Close dismisses the sheet; Confirm only starts the save and leaves the sheet open.
     */
    val eventHandler: (UIEvent) -> Unit = { event ->
        when (event) {
            is UIEvent.Close -> {
                dismiss()
            }
            is UIEvent.Confirm -> {
                // Runs in the fragment's lifecycleScope, so the coroutine is cancelled if the
                // fragment is destroyed before it finishes.
                lifecycleScope.launch { viewModel.setWorkStatus(event.request) }
            }
        }
    }

    /**
     * Receives workState as location and statusExpire as time from WorkStatusSheetContent, so
     * location here holds a status value; draws a summary row for the current status, then one
     * toggle row per check-in status.
     */
    @Composable
    fun CheckInStatusMenu(
        location: MutableState<String>,
        time: MutableState<Int>,
    ) {
        // A positive stored time is converted by Util.timeInMills; 0 means no expiry chosen yet,
        // so a default one hour ahead is shown instead, e.g. 14:25:37 becomes 15:25:00 (only the
        // seconds field is cleared).
        val timeInMills = if (time.value > 0) {
            Util.timeInMills(time.value)
        } else {
            // 1시간 뒤로 설정, 초는 0으로
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.HOUR_OF_DAY, 1)
            calendar.set(Calendar.SECOND, 0)
            calendar.timeInMillis
        }

        // Example: at 23:30 the default lands on 00:30 the next day, and if Util.isToday reports
        // false the month and day prefix is added.
        val timeFormat = if (Util.isToday(timeInMills)) {
            "HH:mm"
        } else {
            "MM/dd HH:mm"
        }
        // Rebuilt on every recomposition with the device's default locale; the same string feeds
        // the summary row and the checked list row.
        val statusTimeString = SimpleDateFormat(
            timeFormat,
            Locale.getDefault()
        ).format(timeInMills)

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Summary row with a grey background at 20% alpha and rounded corners, at least 48dp
            // tall.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .background(
                        colorResource(id = R.color.text_grey).copy(alpha = 0.2f),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .heightIn(min = 48.dp)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // 빈캡션 노출
                if (location.value.isEmpty() || location.value == Status.NONE.value) {
                    // Both an empty string and Status.NONE.value count as no status, because list
                    // rows clear to "" while the cancel icon below writes NONE.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.current_work_status_setting_hint),
                        fontSize = 14.sp,
                        color = colorResource(id = R.color.black_sub)
                    )
                } else {
                    // 선택된 상태값 노출
                    val (resId, textId) = location.value.statusIconConvert()
                    // If statusIconConvert gives no icon, nothing is drawn in the row for that
                    // status, not even the hint.
                    if (resId != null) {
                        // White 28dp circle behind the status icon.
                        Box(
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(28.dp)
                                .clip(CircleShape)
                                .background(colorResource(id = R.color.white)),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(id = resId),
                                contentDescription = null,
                                modifier = Modifier.size(28.dp)
                            )
                        }
                        Text(
                            modifier = Modifier.padding(end = 8.dp),
                            text = stringResource( id = textId),
                            fontSize = 14.sp,
                            color = colorResource(id = R.color.text_on_primary)
                        )
                        // Sends a request with only status set to Status.NONE.value straight to
                        // eventHandler, so this tap saves at once without the header confirm and
                        // does not change the local holders.
                        val menuEventHandler = remember(this) { {
                            eventHandler(
                                UIEvent.Confirm(
                                    WorkStatusRequest(
                                        status = Status.NONE.value
                                    )
                                )
                            )
                        }}
                        // The time caption and arrow share one click target.
                        Row(
                            modifier = Modifier.clickable(onClick = menuEventHandler),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = statusTimeString,
                                fontSize = 14.sp,
                                color = colorResource(id = R.color.text_on_tertiary)
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.ic_profile_next),
                                contentDescription = stringResource(id = R.string.btn_move),
                                modifier = Modifier.size(16.dp),
                                tint = colorResource(id = R.color.text_on_tertiary)
                            )
                        }
                        // Takes up the free width so the cancel icon sits at the row's end.
                        Spacer(modifier = Modifier.weight(1f))
                        // Only resets the local holder to NONE; nothing is sent until confirm, and
                        // on the next recomposition the hint branch above is shown.
                        val cancelEventHandler = remember(location) { {
                            location.value = Status.NONE.value
                        }}
                        Image(
                            modifier = Modifier.size(18.dp).clickable(onClick = cancelEventHandler),
                            painter = painterResource(id = R.drawable.ic_workstatus_cancel_circle),
                            contentDescription = null
                        )
                    }
                }
            }
            // Each row is checked when the holder equals its value, and each gets the same
            // formatted time for its caption.
            Status.CHECK_IN_STATUSES.forEach {
                CheckInWorkStatusSheetMenu(statusTimeString, location.value == it.value, it.value, location, time)
            }
        }
    }

    /**
     * Toggle row: tapping a checked row clears the status to "", tapping another selects it; both
     * reset time to 0 so CheckInStatusMenu falls back to its one-hour default.
     */
    @Composable
    fun CheckInWorkStatusSheetMenu(
        statusTimeString: String,
        isChecked: Boolean,
        whichStatus: String,
        location: MutableState<String>,
        time: MutableState<Int>,
    ){
        // Statuses with no icon get no row at all.
        val (resId, textId) = whichStatus.statusIconConvert()
        if (resId != null) {
            // isChecked is a key so the lambda is rebuilt when the row's checked state flips;
            // without it the click would keep acting on the old value.
            val menuEventHandler = remember(location, whichStatus, isChecked, time) { {
                if (isChecked) {
                    location.value = ""
                    time.value = 0
                } else {
                    location.value = whichStatus
                    time.value = 0
                }
            }}
            Row(
                modifier = Modifier
                    .defaultMinSize(minHeight = 60.dp)
                    .clickable(onClick = menuEventHandler)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // size comes before padding, so the image draws in 30dp of a 32dp box.
                Image(
                    modifier = Modifier
                        .size(32.dp)
                        .padding(end = 2.dp),
                    painter = painterResource(id = resId),
                    contentDescription = null
                )
                Column(modifier = Modifier.weight(1f),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = stringResource(id = textId),
                        fontSize = 16.sp,
                        color = colorResource(id = R.color.text_on_primary)
                    )
                    // A checked row shows the actual expiry time; an unchecked row shows the
                    // R.string.n_hour text formatted with 1.
                    val captionText = if (isChecked) {
                        statusTimeString
                    } else {
                        getString(R.string.n_hour,1)
                    }
                    Text(
                        text = captionText,
                        fontSize = 13.sp,
                        color = colorResource(id = R.color.text_sub)
                    )
                }
                val menuEventHandler = remember(whichStatus, location, isChecked, time) { { _: Boolean ->
                    if (isChecked) {
                        location.value = ""
                        time.value = 0
                    } else {
                        location.value = whichStatus
                        time.value = 0
                    }
                }}
                // The checkbox runs the same toggle as a tap on the row, so either target has the
                // same effect.
                KWCheckBox(
                    isChecked = isChecked,
                    checkOnRes = R.drawable.ic_etc_confirm,
                    checkOffRes = R.drawable.ic_etc_confirm_empty,
                    onCheckedChanged = { menuEventHandler() }
                )
            }
        }
    }

    /**
     * Single-choice list of check-out statuses that writes into workState.
     */
    @Composable
    fun CheckOutStatusMenu(
        checkOutLocation: MutableState<String>,
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Status.CHECKOUT_STATUSES.forEach {
                CheckOutWorkStatusSheetMenu(checkOutLocation.value == it.value, it.value, checkOutLocation)
            }
        }
    }

    /**
     * Unlike the check-in rows, tapping a checked row keeps it selected, and no expiry time is
     * touched.
     */
    @Composable
    fun CheckOutWorkStatusSheetMenu(
        isChecked: Boolean,
        whichStatus: String,
        checkOutLocation: MutableState<String>,
    ){
        // A missing icon only hides the image; the text and checkbox are still drawn.
        val (resId, textId) = whichStatus.statusIconConvert()
        // Keyed on the holder and the status, so the row's lambda is reused across recompositions.
        val menuEventHandler = remember(checkOutLocation, whichStatus) { {
            checkOutLocation.value = whichStatus
        }}
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = 48.dp)
                .clickable(onClick = menuEventHandler)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            if (resId != null) {
                Image(
                    modifier = Modifier
                        .size(32.dp)
                        .padding(end = 2.dp),
                    painter = painterResource(id = resId),
                    contentDescription = null
                )
            }
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = textId),
                fontSize = 16.sp,
                color = colorResource(id = R.color.text_on_primary)
            )
            val menuEventHandler = remember(checkOutLocation, whichStatus) { { _: Boolean ->
                checkOutLocation.value = whichStatus
            }}
            // Tapping the checkbox selects this status just as a tap on the row does.
            KWCheckBox(
                isChecked = isChecked,
                checkOnRes = R.drawable.ic_etc_confirm,
                checkOffRes = R.drawable.ic_etc_confirm_empty,
                onCheckedChanged = { menuEventHandler() }
            )
        }
    }

    /**
     * One row per LocationType entry, in the enum's declaration order.
     */
    @Composable
    fun LocationMenu(
        whichLocation: MutableState<String>
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            LocationType.values().forEach {
                LocationSheetMenu(whichLocation.value == it.value, it.value, whichLocation)
            }
        }
    }

    /**
     * Single-choice location row; picking a checked row again leaves it selected, so a chosen
     * location cannot be cleared here.
     */
    @Composable
    fun LocationSheetMenu(
        isChecked: Boolean,
        whichLocation: String,
        locationState: MutableState<String>
    ){
        // locationIcon returns the icon, which may be null, and the label resource for this
        // location value.
        val (resId, textId) = whichLocation.locationIcon()
        val menuEventHandler = remember(locationState, whichLocation) { {
            locationState.value = whichLocation
        }}
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = 48.dp)
                .clickable(onClick = menuEventHandler)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            if (resId != null) {
                Image(
                    modifier = Modifier
                        .size(32.dp)
                        .padding(end = 2.dp),
                    painter = painterResource(id = resId),
                    contentDescription = null
                )
            }
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = textId),
                fontSize = 16.sp,
                color = colorResource(id = R.color.text_on_primary)
            )
            val menuEventHandler = remember(locationState, whichLocation) { { _: Boolean ->
                locationState.value = whichLocation
            }}
            // Tapping the checkbox selects this location just as a tap on the row does.
            KWCheckBox(
                isChecked = isChecked,
                checkOnRes = R.drawable.ic_etc_confirm,
                checkOffRes = R.drawable.ic_etc_confirm_empty,
                onCheckedChanged = { menuEventHandler() }
            )
        }
    }

    /**
     * Holds the sheet's editable state and chooses between three layouts: location picker only,
     * check-out statuses, or check-in status plus location.
     */
    @Composable
    fun WorkStatusSheetContent(
        workStatus: WorkStatusDto?,
        isCheckIn: Boolean,
        isLocationSet: Boolean,
        event: (UIEvent) -> Unit,
    ) {

        // remember has no keys, so the holders are seeded once from workStatus; a null workStatus
        // or null field seeds "" or 0.
        val workLocation = remember { mutableStateOf(workStatus?.location ?: "") }
        val workState = remember { mutableStateOf(workStatus?.status ?: "") }
        val checkInExpire = remember { mutableStateOf(workStatus?.checkInExpireTime ?: 0) }
        val statusExpire = remember { mutableStateOf(workStatus?.statusExpireTime ?: 0) }
        // Example: check-in with no saved location gives true, so only the location picker is
        // shown and confirm sends the location; through newInstance isLocationSet is always true,
        // so this is true whenever the saved location is null or empty.
        val needLocationSet = (isCheckIn || isLocationSet) && workStatus?.location.isNullOrEmpty()
        // True only when a saved location exists, which unlocks the combined status and location
        // layout.
        val showLocation = isLocationSet && !workStatus?.location.isNullOrEmpty()

        // observeAsState yields null before any value, which is treated as 0.
        val updatedWorkStatusTime = viewModel.updateWorkStatusTime.observeAsState().value ?: 0
        // Runs on every recomposition, so while the LiveData holds a positive value it keeps
        // replacing statusExpire, even after a list row resets it to 0.
        if (updatedWorkStatusTime > 0) {
            statusExpire.value = updatedWorkStatusTime
        }

        // isCheckIn with isLocationSet gets the combined title, isCheckIn alone gets the location
        // title, and every non-check-in case gets the status title.
        val title = when {
            isCheckIn && isLocationSet -> stringResource(id = R.string.my_status_and_working_location_setting)
            isCheckIn && !isLocationSet -> stringResource(id = R.string.woking_location_setting)
            else -> stringResource(id = R.string.my_status_setting)
        }

        val closeEventHandler = remember(event) { { event(UIEvent.Close) } }
        // Reads the state holders when tapped, so the latest picks are sent. Location is sent only
        // when the location picker is shown, and status only once a location exists. The field
        // that is not sent stays empty or null.
        val confirmEventHandler = remember(event, needLocationSet, isCheckIn) { {
            var location: String? = null
            var status = ""
            if (needLocationSet) {
                location = workLocation.value
            } else {
                status = workState.value
            }

            event(UIEvent.Confirm(WorkStatusRequest(
                status = status,
                location =  location,
                statusExpireTime = statusExpire.value,
            )))
        } }

        // Header row first, then the body chosen below.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                modifier = Modifier
                    .defaultMinSize(minHeight = 56.dp)
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Close icon; it only dismisses and discards the unsent picks.
                Image(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .clickable(onClick = closeEventHandler),
                    painter = painterResource(id = R.drawable.ic_sub_close),
                    contentDescription = stringResource(id = R.string.btn_close),
                )
                Text(
                    modifier = Modifier.weight(1f),
                    text = title,
                    fontSize = 17.sp,
                    color = colorResource(id = R.color.text_on_primary),
                    fontWeight = FontWeight.Bold
                )
                // Confirm does not close the sheet; eventHandler only starts the save.
                Text(
                    modifier = Modifier.clickable(onClick = confirmEventHandler),
                    text = stringResource(id = R.string.btn_confirm),
                    fontSize = 16.sp,
                    color = colorResource(id = R.color.text_secondary)
                )
            }
            // needLocationSet wins first; a check-in with a saved location but isLocationSet false
            // matches no branch and leaves the body empty.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                if (needLocationSet) {
                    LocationMenu(
                       whichLocation = workLocation
                    )
                } else if (!isCheckIn) {
                    CheckOutStatusMenu(
                        checkOutLocation = workState
                    )
                } else if (showLocation) {
                    Text(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical =7.dp),
                        text = stringResource(id = R.string.my_status_setting),
                        fontSize = 18.sp,
                        color = colorResource(id = R.color.text_on_primary),
                        fontWeight = FontWeight.Bold
                    )
                    // The status section edits workState and statusExpire, which confirm reads
                    // later.
                    CheckInStatusMenu(
                        location = workState,
                        time = statusExpire
                    )
                    Divider(modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = colorResource(id = R.color.line02)
                    )
                    Text(
                        modifier = Modifier.padding(start = 16.dp, top = 15.dp, end = 16.dp, bottom = 7.dp),
                        text = stringResource(id = R.string.woking_location_setting),
                        fontSize = 18.sp,
                        color = colorResource(id = R.color.text_on_primary),
                        fontWeight = FontWeight.Bold
                    )
                    // The same location holder is shown below the statuses, so both can be changed
                    // before one confirm.
                    LocationMenu(
                        whichLocation = workLocation
                    )
                }
            }
        }
    }

    /**
     * Missing arguments read as false for both flags.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val isCheckIn = arguments?.getBoolean("check_in") ?: false
        val isLocationSet = arguments?.getBoolean("status_update") ?: false
        val binding = ComposeContentsBottomSheetBinding.inflate(inflater, container)
        binding.composeContentView.apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KwTheme {
                    // eventHandler is a val, so this keeps one stable lambda reference for the
                    // content.
                    val sheetEventHandler = remember(eventHandler) { eventHandler }
                    WorkStatusSheetContent(
                        workStatus = arguments?.getParcelable("work_status"),
                        isCheckIn = isCheckIn,
                        isLocationSet = isLocationSet,
                        event = sheetEventHandler
                    )
                }
            }
        }

        // Expands the sheet fully once the dialog is shown; BottomSheetBehavior.from throws if the
        // root's parent does not carry a BottomSheetBehavior.
        dialog?.setOnShowListener {
            // expand the bottom sheet
            BottomSheetBehavior.from(binding.root.parent as View)
                .state = BottomSheetBehavior.STATE_EXPANDED
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears any positive value kept in the activity-scoped view model, so the override in
        // WorkStatusSheetContent only reacts to new values.
        viewModel.updateWorkStatusTime.value = 0
    }

    companion object {
        /**
         * Always sets status_update to true, so sheets built here always allow location setting;
         * check_in and the work status are passed as given.
         */
        fun newInstance(
            isCheckIn: Boolean,
            workStatus: WorkStatusDto?,
        ) = WorkStatusBottomSheetDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean("check_in", isCheckIn)
                putBoolean("status_update", true)
                putParcelable("work_status", workStatus)
            }
        }
    }
}
