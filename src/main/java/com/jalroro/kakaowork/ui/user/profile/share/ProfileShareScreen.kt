/*
 * Draws the profile share screen: a centered description, two arrow rows separated by dividers,
 * and a warning box pinned to the bottom. It keeps no state. Every tap is reported through the
 * event callback as a ProfileShareEvent, and the host decides what happens next.
 */
package com.jalroro.kakaowork.ui.user.profile.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingArrowButtonWithNoText

@Composable
fun ProfileShareScreen(
    event: (ProfileShareEvent) -> Unit,
) {
    // The scaffold supplies the title bar, and its back button is only forwarded as BackPressed
    // rather than closing anything here.
    KwScaffold(
        titleRes = R.string.my_profile_share,
        onClickBack = { event(ProfileShareEvent.BackPressed) }
    ) {
        Column {
            Text(
                text = stringResource(id = R.string.profile_share_desc),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 30.dp),
                textAlign = TextAlign.Center,
                color = colorResource(R.color.text_sub),
                fontSize = 12.sp,
            )
            // A divider sits above each option row, so the two choices read as a separated list
            // below the description.
            Divider(color = colorResource(R.color.line02))
            SettingArrowButtonWithNoText(
                title = stringResource(id = R.string.disposable_profile_share_url_link),
                subtitle = stringResource(id = R.string.disposable_profile_share_url_link_desc),
                onClick = { event(ProfileShareEvent.StartShareUrl) },
            )
            Divider(color = colorResource(R.color.line02))
            SettingArrowButtonWithNoText(
                title = stringResource(id = R.string.profile_share_qr_link),
                subtitle = stringResource(id = R.string.profile_share_qr_link_desc),
                onClick = { event(ProfileShareEvent.StartShareQr) },
            )
            // weight(1f) gives this box all the height the Column has left after the text and
            // rows. BottomCenter then pushes the warning down to the bottom edge, with 16 dp of
            // padding below it.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The background is applied before the padding, so the 20 dp inset falls inside
                // the rounded box and keeps the text clear of its edges.
                Column(
                    modifier = Modifier
                        .background(
                            color = colorResource(R.color.bg_box),
                        shape = RoundedCornerShape(6.dp)
                    )
                    .padding(20.dp)
            ) {
                Row() {
                    // The icon is decorative, with a null content description, so screen readers
                    // skip it and read only the title beside it.
                    Image(
                        modifier = Modifier.padding(end = 8.dp),
                        painter = painterResource(id = R.drawable.ic_warning),
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(id = R.string.profile_share_link_warning_title),
                        color = colorResource(R.color.text_on_primary),
                        fontSize = 13.sp,
                    )
                }
                // The description sits under the icon row with 8 dp spacing. It uses the secondary
                // text color at the same 13 sp as the title.
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = stringResource(id = R.string.profile_share_link_warning_desc),
                    color = colorResource(R.color.text_secondary),
                    fontSize = 13.sp,
                )
            }
        }
    }
    }
}
