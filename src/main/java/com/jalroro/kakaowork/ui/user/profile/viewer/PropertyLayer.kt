/*
 * Renders a profile's detail rows (department, mobile numbers, phones, emails, location, birthday)
 * as a vertical stack of titled sections. PropertyLayer reads the ProfileDto and SpaceDto, picks
 * which lists to show, and routes taps to the matching ProfileActions callback. Section and
 * TelephoneSection emit nothing when they have no rows, so a header never appears alone. Each row
 * is drawn by ProfileValueUi, which becomes clickable and shows a trailing arrow only when given a
 * callback.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.extension.getBirthday

/**
 * 프로필의 정보 표시 영역. 부서, 전화번호, 이메일 등.
 * */
@Composable
fun PropertyLayer(dto: ProfileDto, space: SpaceDto, actions: ProfileActions) {

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // A null department turns into an empty list through orEmpty, so the whole section is
        // hidden. Each department row passes both that department and the space to
        // onClickDepartment.
        Section(
            stringResource(R.string.profile_department),
            dto.myDepartment.orEmpty()
        ) { myDepartmentDto ->
            ProfileValueUi(
                myDepartmentDto.getDisplayName(),
                onClick = { actions.onClickDepartment(myDepartmentDto, space) }
            )
        }

        // Each mobile row passes the profile's display name along with the tapped number.
        Section(
            stringResource(R.string.profile_mobile_phone),
            dto.mobiles
        ) { phoneNumber ->
            ProfileValueUi(
                phoneNumber,
                onClick = { actions.onClickTelephone(dto.displayName, phoneNumber) }
            )
        }

        // Whether ipts are shown at all is decided by the space's profileVisibility setting, not
        // by the profile.
        TelephoneSection(
            dto.ipts,
            dto.tels,
            space.profileVisibility.ipts,
            onClick = { actions.onClickTelephone(dto.displayName, it) }
        )

        // kakaoworkEmails are listed before emails, and the lists are simply concatenated, so an
        // address present in both appears twice.
        Section(stringResource(R.string.profile_email), (dto.kakaoworkEmails + dto.emails)) {
            ProfileValueUi(it, onClick = {
                actions.onClickEmail(it)
            })
        }

        // A null or empty location skips the section. The value is wrapped in a one-item list, and
        // its row has no click action.
        dto.location?.takeIf { it.isNotEmpty() }?.let {
            Section(
                stringResource(R.string.profile_location),
                listOf(it),
                content = {
                    ProfileValueUi(it, onClick = null)
                }
            )
        }

        // Both day and month must be positive; for example, month 3 with day 0 hides the birthday
        // entirely.
        dto.takeIf { it.birthdayDay > 0 && it.birthdayMonth > 0 }?.let {
            Section(
                stringResource(R.string.profile_birthday),
                listOf(getBirthday(it, LocalContext.current)),
                content = {
                    ProfileValueUi(it, onClick = null)
                }
            )
        }
    }
}

@Composable
fun <T> Section(
    title: String,
    list: List<T>,
    content: @Composable (ColumnScope.(T) -> Unit)
) {
    // With an empty list, not even the header is emitted.
    if (list.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            SectionHeader(title)
            // Each item's content runs with this Column's ColumnScope as its receiver.
            list.forEach { item ->
                content.invoke(this, item)
            }
        }
    }
}

@Composable
fun SectionHeader(title: String) {
    // The top padding is outside the minimum height, so the header is at least 24 + 32 = 56dp
    // tall, with the title bottom-aligned.
    Row(
        modifier = Modifier
            .padding(top = 24.dp)
            .defaultMinSize(minHeight = 32.dp)
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = title,
            fontSize = 13.sp,
            color = colorResource(id = R.color.text_on_tertiary)
        )
    }
}

@Composable
fun TelephoneSection(
    ipts: List<String>,
    tels: List<String>,
    showIpts: Boolean,
    onClick: (String) -> Unit
) {
    // This list only decides whether the section appears. For example, if showIpts is false, ipts
    // is ["a"] and tels is empty, the list is empty and nothing is drawn. The rows below are built
    // from ipts and tels separately.
    val list = if (showIpts) ipts + tels else tels
    if (list.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            SectionHeader(stringResource(R.string.profile_phone))
            if (showIpts) {
                ipts.forEach {
                    // ipt rows get no callback, so they are neither tappable nor marked with an
                    // arrow; only tels forward onClick.
                    ProfileValueUi(it)
                }
            }
            tels.forEach {
                ProfileValueUi(it, onClick = {
                    onClick.invoke(it)
                })
            }
        }
    }
}

@Composable
fun ProfileValueUi(text: String, onClick: (() -> Unit)? = null) {
    Column(
        modifier = Modifier
            .then(if (onClick == null) Modifier else Modifier.clickable(onClick = onClick))
            .defaultMinSize(minHeight = 48.dp)
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text take the leftover width, which pushes the arrow to the
            // row's end.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 16.sp
            )
            if (onClick != null) {
                Image(
                    painter = painterResource(id = R.drawable.ic_etc_next_big),
                    contentDescription = stringResource(id = R.string.btn_move)
                )
            }
        }
        // A 0.5dp divider follows every row, including the last one in a section.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(colorResource(id = R.color.line01))
        )
    }
}
