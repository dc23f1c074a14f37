/*
 * Draws the top section of a profile viewer in Compose: a space-coloured band, the avatar with its
 * status badges, the name, job title and intro, and for the V2 work-status type a check-in and
 * status row. The overload that takes a ProfileUiModel derives the display strings and collects
 * the tooltip flow, then passes plain values to the second overload, which only lays them out.
 * Tooltip is stacked over that layout in the same Box when the flow's latest value is true. Clicks
 * and the check-in switch leave only through ProfileActions callbacks. The tooltip flag is the
 * only state collected here.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.annotation.SuppressLint
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwSwitch2
import com.jalroro.kakaowork.composable.SquircleShape
import com.jalroro.kakaowork.composable.UserProfile
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.data.source.remote.model.profile.Status
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto
import com.jalroro.kakaowork.ui.user.locationIcon
import com.jalroro.kakaowork.ui.user.statusIconConvert
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType
import com.jalroro.kakaowork.internal.icon
import com.jalroro.kakaowork.ui.user.getJobTitle
import java.text.SimpleDateFormat
import java.util.Locale
import com.jalroro.kakaowork.util.Util
import kotlinx.coroutines.flow.Flow

/**
 * Turns the view model's data into plain values for the layout overload below. A null workStatus
 * makes checkIn, location and status null and the expiry time 0. No text or colour decisions are
 * made here beyond the strings built from the user and the space.
 */
@Composable
fun MainLayer(
    model: ProfileViewModel.ProfileUiModel,
    type: ProfileWorkStatusType?,
    badgeType: CustomWorkStatusBadgeType?,
    workStatus: WorkStatusDto?,
    toolTipFlow: Flow<Boolean>,
    actions: ProfileActions
) {
    val profileDto = model.profileDto
    val user = User.from(profileDto.user)
    val isMyProfile = model.isMyProfile
    val isExternalSpace = model.isExternalSpace
    val space = model.space
    // the space name is only shown for members of another space
    val name = (if (user.spaceId != model.me.spaceId) space.name else null).orEmpty()
    val profileName = profileDto.displayName
    // Only counts above 1 are kept, so 1 department or a null count gives no suffix. With 3
    // departments the resource is formatted with 2, the number of extra departments beyond the
    // main one.
    val departmentCount = user.departmentCount?.takeIf { it > 1 }

    val departmentName =
        departmentCount?.let { stringResource(R.string.adjunct_department_count, it - 1) }
            .orEmpty()
    // The suffix is joined with a space even when it is empty, so a missing title can leave just "
    // ". The layout overload tests isNotBlank, which hides that case.
    val jobTitle = user.getJobTitle(space, model.me.spaceId, isExternalSpace) + " " + departmentName
    val intro = profileDto.introduction.orEmpty()
    val inoperative = user.isInoperative()

    // Collection starts with false and follows the lifecycle, so the tooltip stays hidden until
    // the flow emits true. Each new value recomposes this function.
    val isShowTolltip = toolTipFlow.collectAsStateWithLifecycle(initialValue = false).value
    Box(contentAlignment = Alignment.TopStart, modifier = Modifier) {
        // A null workStatus sends an expiry time of 0, which the layout treats as "no expiry"
        // because it only shows the time when the value is above 0.
        MainLayer(
            profile = profileDto,
            type = type,
            badgeType = badgeType,
            checkIn = workStatus?.checkIn,
            location = workStatus?.location,
            status = workStatus?.status,
            checkInExpireTime = workStatus?.checkInExpireTime ?: 0,
            space = space,
            name = name,
            profileName = profileName,
            jobTitle = jobTitle,
            intro = intro,
            inoperative = inoperative,
            isMyProfile = isMyProfile,
            isExternalSpace = isExternalSpace,
            actions = actions
        )

        // Declared after the layout in the same Box, so the tooltip is drawn on top of it,
        // anchored at the top start.
        if (isShowTolltip)
            Tooltip()
    }
}

@Composable
fun Tooltip() {
    // The side padding (20dp start, 40dp end) and the triangle's own 40dp end padding, with End
    // alignment, place the arrow towards the right side above the rounded bubble.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(start = 20.dp, end = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_triangle_tool_tip),
            modifier = Modifier
                .padding(end = 40.dp)
                .size(width = 12.dp, height = 8.dp)
                .align(Alignment.End),
            contentDescription = null,
        )
        Surface(shape = RoundedCornerShape(6.dp)) {
        }
    }
}

/**
 * Every colour in this overload comes from parsing space.colorSet strings with
 * AndroidColor.parseColor, which throws IllegalArgumentException for a string it cannot parse. The
 * caller must therefore pass a space whose colour set holds valid colour strings.
 */
@SuppressLint("SimpleDateFormat")
@Composable
fun MainLayer(
    profile: ProfileDto,
    type: ProfileWorkStatusType?,
    badgeType: CustomWorkStatusBadgeType?,
    checkIn: Boolean?,
    location: String?,
    status: String?,
    checkInExpireTime: Int,
    space: SpaceDto,
    name: String,
    profileName: String,
    jobTitle: String,
    intro: String,
    inoperative: Boolean,
    isMyProfile: Boolean,
    isExternalSpace: Boolean,
    actions: ProfileActions,
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // The band starts 60dp down and uses matchParentSize, so it fills the rest of the outer
        // Box behind the column. The 96dp avatar sits at 24dp padding, spanning 24dp to 120dp, so
        // it straddles the band's top edge. The space name's 132dp start padding keeps it clear of
        // the avatar.
        Box(
            modifier = Modifier
                .padding(top = 60.dp)
                .matchParentSize()
                .background(Color(AndroidColor.parseColor(space.colorSet.a))),
            contentAlignment = Alignment.TopStart
        ) {
            // The space name is shown only for members of another space, the case in which the
            // caller passes a non-empty name.
            if (name.isNotEmpty())
                Text(
                    text = space.name,
                    modifier = Modifier
                        .padding(start = 132.dp, top = 16.dp, end = 24.dp, bottom = 16.dp)
                        .align(Alignment.TopEnd),
                    color = colorResource(id = R.color.black).copy(alpha = 0.8f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
        ) {
            // The avatar and its badges share this Box, so the badges can align to the avatar's
            // corners.
            Box {
                Surface(
                    shape = SquircleShape
                ) {
                    // The click handler passes the whole ProfileDto to the callback, not the User
                    // built here.
                    UserProfile(
                        Modifier.clickable(
                            onClick = {
                                actions.onProfileImageClicked(profile)
                            }
                        ),
                        96.dp,
                        User.from(profile.user)
                    )
                    // The overlay sits inside the Surface, which clips to the squircle shape, so
                    // the 40% black dim follows the avatar outline.
                    if (inoperative) {
                        Spacer(
                            modifier = Modifier
                                .matchParentSize()
                                .background(color = Color.Black.copy(alpha = 0.4f), shape = RectangleShape)
                        )
                    }
                }
                // Badges are shown only for activated users outside external spaces; other users
                // get the plain avatar.
                if (User.from(profile.user).isActivated() && !isExternalSpace) {
                    // With V2, any checkIn that is not true (false or null) shows a hollow grey
                    // ring at the avatar's bottom-end. The ring has a space-coloured fill, and the
                    // 3dp padding before the border insets it from the filled circle. Every other
                    // case falls through to the custom badge.
                    if (type == ProfileWorkStatusType.V2 && checkIn != true) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .background(
                                    color = Color(AndroidColor.parseColor(space.colorSet.a)),
                                    shape = CircleShape
                                )
                                .size(22.dp)
                                .padding(3.dp)
                                .border(
                                    width = 2.5.dp,
                                    color = colorResource(id = R.color.grey_b0),
                                    shape = CircleShape
                                )
                        )

                    } else {
                        // The dim image covers the full 96dp avatar and is drawn before the badge,
                        // so the vacation badge stays on top of the dim.
                        if (badgeType == CustomWorkStatusBadgeType.VACATION_TYPE) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_profile_asset_dim),
                                modifier = Modifier
                                    .size(96.dp)
                                    .align(Alignment.BottomStart),
                                contentDescription = null,
                            )
                        }

                        // Offset 74dp from the avatar's start edge, so with a 96dp avatar the
                        // badge hangs over its right side. A null badgeType draws nothing.
                        badgeType?.let {
                            Image(
                                painter = painterResource(id = it.icon()),
                                modifier = Modifier
                                    .align(Alignment.BottomStart)
                                    .padding(start = 74.dp)
                                    .size(dimensionResource(id = R.dimen.profile_vacation_badge_big_image_size)),
                                contentDescription = null
                            )
                        }
                    }

                }

            }

            Spacer(modifier = Modifier.height(24.dp))

            // The name and the texts below all use the space's font colour, so they stay readable
            // on that space's band colour.
            Text(
                text = profileName,
                color = Color(
                    AndroidColor.parseColor(space.colorSet.font)
                ),
                fontSize = 23.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.fillMaxWidth()
            )

            // 직무 정보
            if (jobTitle.isNotBlank()) {
                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = jobTitle,
                    color = Color(AndroidColor.parseColor(space.colorSet.font)).copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    maxLines = 1,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // 프로필 소개
            Spacer(modifier = Modifier.height(2.dp))
            // Deactivated users show a fixed string in place of their intro. The Text is always
            // laid out, even for an empty intro.
            Text(
                text = if (User.from(profile.user).isDeactivated())
                    stringResource(id = R.string.deactivatd_member)
                else
                    intro,
                color = Color(AndroidColor.parseColor(space.colorSet.font)).copy(alpha = 0.7f),
                fontSize = 14.sp,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(12.dp))

            // The work-status row exists only for the V2 type and never in external spaces. The
            // 6dp spacer at the end of this block belongs to it as well.
            if (type == ProfileWorkStatusType.V2 && !isExternalSpace) {
                // Both helpers return pairs. first is an optional drawable used as the icon, and
                // second is a string resource used as the label.
                val locationIcon = location.locationIcon()
                val statusIcon = status.statusIconConvert()
                val isCheckIn = checkIn == true
                // A location counts only while checked in and when the location maps to an icon. A
                // stale location is ignored after check-out.
                val hasRealLocation = isCheckIn && locationIcon.first != null

                // On someone else's profile with no location and no status icon, the row
                // collapses: no top padding and no 36dp minimum height. Your own profile is never
                // empty because the switch is always shown.
                val isEmpty = !isMyProfile && !hasRealLocation && statusIcon.first == null
                Row(
                    modifier = Modifier
                        .padding(top = if (isEmpty) 0.dp else 5.dp)
                        .defaultMinSize(minHeight = if (isEmpty) 0.dp else 36.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the profile owner gets the check-in label and switch. Toggling sends
                    // the switch's new value to onSwitchCheckIn.
                    if (isMyProfile) {
                        Text(
                            text = stringResource(R.string.check_in),
                            modifier = Modifier.padding(end = 4.dp),
                            color = Color(AndroidColor.parseColor(space.colorSet.font)).copy(alpha = 0.9f),
                            fontSize = 14.sp,
                        )
                        KwSwitch2(
                            checkIn == true,
                            { actions.onSwitchCheckIn(it) }
                        )
                    }
                    // This row takes the remaining width and pushes its content to the end, after
                    // the switch.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The expiry time is shown only to the owner, only while checked in, and
                        // only for a positive expiry value.
                        if (isMyProfile && checkIn == true && checkInExpireTime > 0) {
                            // weight(1f, false) lets this group shrink without claiming all the
                            // free space, so the time text ellipsizes before the status group is
                            // squeezed.
                            Row(
                                modifier = Modifier
                                    .weight(1f, false)
                                    .clickable(
                                        onClick = { actions.onClickWorkStatusTime(checkInExpireTime) }
                                    )
                                    .padding(end = 4.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The value goes through Util.timeInMills first. A time that falls
                                // today prints only hours and minutes, for example "18:30", while
                                // any other day adds month and day in front.
                                val checkInExpire = Util.timeInMills(checkInExpireTime).let {
                                    SimpleDateFormat(
                                        if (Util.isToday(it)) "HH:mm" else "MM/dd HH:mm", Locale.getDefault()
                                    ).format(it)
                                }
                                Text(
                                    text = checkInExpire,
                                    modifier = Modifier.weight(1f, false),
                                    color = Color(AndroidColor.parseColor(space.colorSet.font)).copy(
                                        alpha = 0.5f
                                    ),
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.End,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_profile_next),
                                    contentDescription = stringResource(id = R.string.btn_move),
                                    modifier = Modifier.padding(start = 2.dp),
                                    tint = Color(AndroidColor.parseColor(space.colorSet.font)).copy(
                                        alpha = 0.5f
                                    ),
                                )
                            }
                        }

                        // Only the owner can tap this group, which opens the check-in bottom
                        // sheet; for others it is display-only.
                        Row(
                            modifier = Modifier.clickable(
                                enabled = isMyProfile,
                                onClick = { actions.openCheckInBottomSheetScreen() }
                            ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The status and location circles overlap in this Box. When a location
                            // exists the status circle is pushed 30dp to the right. The 34dp
                            // location circle is drawn second, so it covers the status circle's
                            // left part.
                            Box(contentAlignment = Alignment.CenterStart, modifier = Modifier) {
                                statusIcon.first?.let { iconRes ->
                                    Box(
                                        modifier = Modifier
                                            .padding(start = if (hasRealLocation) 30.dp else 0.dp, end = 4.dp)
                                            .size(28.dp)
                                            .clip(CircleShape)
                                            .background(colorResource(id = R.color.white)),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Image(
                                            painter = painterResource(id = iconRes),
                                            modifier = Modifier.size(28.dp),
                                            contentDescription = null,
                                        )
                                    }
                                }
                                // The location circle gets a ring in the space colour so it stands
                                // out where it overlaps the status icon.
                                if (hasRealLocation) locationIcon.first?.let { iconRes ->
                                    Box(
                                        modifier = Modifier
                                            .padding(end = 4.dp)
                                            .border(
                                                2.dp,
                                                Color(AndroidColor.parseColor(space.colorSet.a)),
                                                CircleShape
                                            )
                                            .size(34.dp)
                                            .clip(CircleShape)
                                            .background(colorResource(id = R.color.white)),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Image(
                                            painter = painterResource(id = iconRes),
                                            modifier = Modifier.size(28.dp),
                                            contentDescription = null,
                                        )
                                    }
                                }
                            }
                            // Owner-side text rules. No status (null or NONE) shows the setup
                            // prompt, plus a "none" location image when also not checked in. A
                            // real status while checked out shows its label. A real status while
                            // checked in shows icons only.
                            if (isMyProfile) {
                                if (!isCheckIn && (status == null || status == Status.NONE.value)) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_check_out_none_location),
                                        modifier = Modifier.padding(end = 4.dp),
                                        contentDescription = null
                                    )
                                }
                                if (status == null || status == Status.NONE.value) {
                                    Text(
                                        text = stringResource(R.string.my_status_setting),
                                        modifier = Modifier.weight(1f, false),
                                        color = Color(AndroidColor.parseColor(space.colorSet.font)).copy(alpha = 0.5f),
                                        fontSize = 14.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                } else if (!isCheckIn && status != Status.NONE.value) {
                                    Text(
                                        text = stringResource(id = statusIcon.second),
                                        color = Color(AndroidColor.parseColor(space.colorSet.font)).copy(alpha = 0.5f),
                                        fontSize = 14.sp,
                                    )
                                }
                                // The owner always sees the chevron, marking the row as tappable.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_profile_next),
                                    contentDescription = stringResource(id = R.string.btn_move),
                                    modifier = Modifier.padding(start = 2.dp),
                                    tint = Color(AndroidColor.parseColor(space.colorSet.font)).copy(alpha = 0.5f),
                                )
                            } else {
                                // Viewers see labels only when there is a location or a status
                                // icon. The Row takes the remaining width with weight(1f).
                                val hasWorkStatus = hasRealLocation || statusIcon.first != null
                                if (hasWorkStatus) {
                                    Row(modifier = Modifier.weight(1f)) {
                                        // While checked in, the location label comes first, read
                                        // from the location pair's string resource.
                                        if (isCheckIn) {
                                            Text(
                                                text = stringResource(id = locationIcon.second),
                                                color = Color(AndroidColor.parseColor(space.colorSet.font)).copy(
                                                    alpha = 0.7f
                                                ),
                                                fontSize = 14.sp,
                                            )
                                            // A 3dp circular divider acts as a dot between
                                            // location and status. It appears only when a status
                                            // other than NONE follows.
                                            if (status != Status.NONE.value) {
                                                Divider(
                                                    modifier = Modifier
                                                        .padding(horizontal = 5.dp)
                                                        .size(3.dp)
                                                        .clip(shape = CircleShape),
                                                    color = colorResource(id = R.color.black_sub)
                                                )
                                            }
                                        }
                                        // This check runs whether or not the user is checked in,
                                        // so a checked-out user shows only the status label.
                                        if (status != Status.NONE.value) {
                                            Text(
                                                text = stringResource(id = statusIcon.second),
                                                color = Color(AndroidColor.parseColor(space.colorSet.font)).copy(
                                                    alpha = 0.7f
                                                ),
                                                fontSize = 14.sp,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // This bottom gap is added only when the work-status row was shown.
                Spacer(modifier = Modifier.height(6.dp))
            }

        }
    }

}
