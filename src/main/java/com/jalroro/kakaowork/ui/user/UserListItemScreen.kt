/*
 * Draws one row of a user list: a 42dp avatar with stacked overlays, then a name line, an optional
 * department line and a status line. UserListItemScreen works out its flags once (inoperative,
 * dimmed, not checked in, check-out dot, text alpha) and passes them to the smaller composables.
 * Each of these returns early and draws nothing when its flag or data rules it out. The whole row
 * is clickable and hands the user back through onClick.
 */
package com.jalroro.kakaowork.ui.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.DateFormatSpec
import com.jalroro.kakaowork.composable.UserProfile
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.profile.Status
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType
import com.jalroro.kakaowork.internal.icon

@Composable
fun UserListItemScreen(
    currentSpaceId: Long,
    user: User,
    workStatus: WorkStatusDto?,
    isSpaceUser: Boolean,
    space: SpaceDto,
    workStatusType: ProfileWorkStatusType?,
    badgeType: CustomWorkStatusBadgeType?,
    showVacation: Boolean,
    onClick: (User) -> Unit
) {
    // Bots are never treated as inoperative, even when isInoperative() is true. This one flag
    // drives the half alpha, the dimming, hiding the check-out dot and the inoperative status
    // text.
    val isInoperative = user.isInoperative() && user.isBot.not()
    // A vacation badge dims the avatar but, unlike the inoperative case, leaves the text alpha at
    // 1.0.
    val isDimmed = badgeType == CustomWorkStatusBadgeType.VACATION_TYPE
            || isInoperative
    // A null workStatus gives false here, so a user with no status gets no check-out dot.
    val isNotCheckedIn = workStatus != null && workStatus.checkIn.not()
    // All four conditions must hold. V2 with checkIn false for an active human shows the dot,
    // while the same user with a null workStatusType shows none.
    val showCheckOut = workStatusType == ProfileWorkStatusType.V2
            && isNotCheckedIn
            && isInoperative.not()
            && user.isBot.not()
    // This alpha is applied only to the name and department texts, not to the status line.
    val alpha = when {
        isInoperative -> 0.5f
        else -> 1.0f
    }

    Row(
        Modifier
            .fillMaxWidth()
            .sizeIn(minHeight = 50.dp)
            .clickable {
                onClick(user)
            }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Box children stack in order, each drawn over the previous one. All are anchored
        // top-start and placed by their own padding offsets.
        Box(contentAlignment = Alignment.TopStart) {
            UserProfile(size = 42.dp, user = user)
            DimmedUserProfile(isDimmed = isDimmed)
            CheckOut(isCheckOut = showCheckOut)
            ProfileWorkStatusBadge(badgeType = badgeType)
        }

        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            // weight(1f) gives the column only the width left after the avatar, so long names and
            // departments ellipsize instead of overflowing.
            Column(
                Modifier
                    .weight(1f)
                    .padding(start = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The second argument is true when the listed space is the current one.
                    SpaceSymbol(isSpaceUser, space.id == currentSpaceId)
                    UserName(user.displayName, alpha)
                }
                Department(currentSpaceId, isSpaceUser, user, space, alpha)
                // space 의 경우, 출퇴근 상태 생략.
                ExtraInfo(user, isSpaceUser, workStatus, isInoperative, isNotCheckedIn, showVacation)
            }
        }
    }
}

@Composable
fun UserName(
    text: String,
    alpha: Float
) {
    Text(
        text = text,
        modifier = Modifier.padding(end = 12.dp),
        color = colorResource(id = R.color.text_on_primary).copy(alpha = alpha),
        fontSize = 15.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
fun SpaceSymbol(
    isSpaceUser: Boolean,
    isSelectedSpace: Boolean
) {
    // Branch order matters: the space-user icon wins even for the selected space. For example,
    // isSpaceUser false with isSelectedSpace true gives null, so neither image nor spacer is
    // drawn.
    val painter = when {
        isSpaceUser -> painterResource(id = R.drawable.ic_badge_space_user)
        isSelectedSpace.not() -> painterResource(id = R.drawable.ic_badge_group_user)
        else -> null
    }
    painter?.let {
        Row(verticalAlignment = Alignment.Top) {
            Image(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Spacer(modifier = Modifier.width(5.dp))
        }
    }
}

@Composable
fun Department(
    currentSpaceId: Long,
    isSpaceUser: Boolean,
    user: User,
    space: SpaceDto,
    alpha: Float
) {
    val message = user.getJobTitle(space, currentSpaceId, isSpaceUser)
    // An empty message skips the whole row, including the "+N" chip, even when departmentCount is
    // above one.
    if (message.isEmpty()) {
        return
    }
    Row(
        modifier = Modifier.padding(top = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = message,
            modifier = Modifier.padding(end = 5.dp, bottom = 1.dp),
            color = colorResource(id = R.color.text_sub).copy(alpha = alpha),
            fontSize = 12.sp,
            lineHeight = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // The chip counts departments beyond one. A count of 3 gives "+2", while null, 0 or 1 give
        // no chip.
        val departmentCount: Int = user.departmentCount ?: 0
        val moreCount = departmentCount - 1
        if (moreCount > 0) {
            Text(
                text = "+$moreCount",
                modifier = Modifier
                    .background(
                        colorResource(id = R.color.btn_grey),
                        RoundedCornerShape(30.dp)
                    )
                    .padding(vertical = 1.dp, horizontal = 6.dp),
                color = colorResource(id = R.color.alphaL3),
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
fun DimmedUserProfile(isDimmed: Boolean) {
    if (!isDimmed) return
    Image(
        painter = painterResource(id = R.drawable.ic_profile_asset_dim),
        contentDescription = null,
        modifier = Modifier.size(42.dp)
    )
}

@Composable
fun CheckOut(isCheckOut: Boolean) {
    if (!isCheckOut) return
    // The 33dp offset plus the 9dp size ends the dot at 42dp, the avatar's bottom-right corner.
    Box(
        modifier = Modifier
            .padding(start = 33.dp, top = 33.dp)
            .size(9.dp)
            .background(colorResource(id = R.color.primary), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // This drawable is loaded through Coil's async painter rather than painterResource.
        Image(
            painter = rememberAsyncImagePainter(model = R.drawable.bg_check_out),
            contentDescription = null
        )
    }
}

@Composable
fun ExtraInfo(
    user: User,
    isSpaceUser: Boolean,
    workStatus: WorkStatusDto?,
    isInoperative: Boolean,
    isNotCheckedIn: Boolean,
    showVacation: Boolean
) {
    // Space users get no status line at all, not even an empty Text.
    if (isSpaceUser) {
        return
    }
    val context = LocalContext.current
    val statusIcon = workStatus?.status.statusIconConvert()
    // The first matching branch wins, so an inoperative user on vacation shows the inoperative
    // text. Next, a checked-in user whose status equals NONE gets an empty line. After that come
    // the status label, then the vacation text if enabled, and finally the formatted work hours.
    val text: String = when {
        isInoperative -> context.getString(R.string.inoperative_status)
        isNotCheckedIn.not() && workStatus?.status == Status.NONE.value -> ""
        // Only the first element of the pair is checked for null; the second is passed to
        // getString as a string resource id.
        statusIcon.first != null -> context.getString(statusIcon.second)
        showVacation && user.isOnVacation() -> context.getString(R.string.profile_on_vacation)
        else -> {
            DateFormatSpec.ProfileWorkTime(
                user.workStartTime,
                user.workEndTime
            ).format()
        }
    }
    // An empty text is still drawn, so its padding and line height stay in the layout.
    Text(
        text = text,
        modifier = Modifier.padding(
            start = 5.dp, top = 3.dp
        ),
        color = colorResource(id = R.color.black_sub),
        fontSize = 12.sp,
        lineHeight = 16.sp,
        textAlign = TextAlign.End
    )
}

@Composable
fun ProfileWorkStatusBadge(
    badgeType: CustomWorkStatusBadgeType?
) {
    // A null badge type draws nothing.
    badgeType ?: return
    Image(
        painter = painterResource(id = badgeType.icon()),
        contentDescription = null,
        modifier = Modifier
            .padding(start = 28.dp, top = 25.dp)
            .size(18.dp)
    )
}
