package com.jalroro.kakaowork.ui.setting.version

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingArrowButtonWithNoText
import com.jalroro.kakaowork.composable.SettingDividerThick
import com.jalroro.kakaowork.composable.dpToSp

/**
 * Recomposes whenever the caller passes a new state; no state is kept here, so showing or hiding a
 * button means changing needUpdate or isShownVersionProfile upstream.
 */
@Composable
fun VersionInfoScreen(
    state: VerInfoViewModel.VersionInfoUiState,
    event: (VersionInfoEvent) -> Unit,
) {
    // The scaffold supplies the title and the back arrow, and the back arrow is turned into
    // VersionInfoEvent.OnClickBack.
    KwScaffold(
        titleRes = R.string.more_version,
        onClickBack = { event(VersionInfoEvent.OnClickBack) }
    ) { scrollState ->
        val config = LocalConfiguration.current

        // The divider_big background fills the whole list, so it shows through behind the footer
        // item, which sets no background of its own, and below the last item.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.divider_big), shape = RectangleShape)
        ) {
            item {
                // Vertical padding depends on orientation. In portrait it is 130dp above and
                // below, 260dp in all. In landscape it is 30dp each, 60dp in all. That makes the
                // header 200dp shorter in landscape so that it fits the shorter screen.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.primary), shape = RectangleShape)
                        .padding(
                            vertical = if (config.orientation == ORIENTATION_PORTRAIT) {
                                130.dp
                            } else {
                                30.dp
                            }
                        )
                        .focusable(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painterResource(R.drawable.ic_appicon_version),
                        modifier = Modifier.size(96.dp),
                        contentDescription = stringResource(id = R.string.app_name)
                    )
                    // The first line changes meaning with needUpdate. When an update is needed it
                    // shows currentVersion. Otherwise it shows the latest_version_check_desc
                    // string. Either way, latestVersion is shown on the next line, which has no
                    // condition.
                    Text(
                        text = if (state.needUpdate) {
                            state.currentVersion
                        } else {
                            stringResource(R.string.latest_version_check_desc)
                        },
                        modifier = Modifier.padding(top = 14.dp),
                        color = colorResource(R.color.text_on_primary_alpha_80),
                        fontSize = 16.sp
                    )
                    Text(
                        text = state.latestVersion,
                        color = colorResource(R.color.alphaL3),
                        modifier = Modifier.padding(top = 4.dp),
                        fontSize = 14.sp
                    )
                    // conferenceVersion appears only when isShownVersionProfile is set, and it
                    // takes no top padding, so it sits directly under latestVersion.
                    if (state.isShownVersionProfile) {
                        Text(
                            text = state.conferenceVersion,
                            color = colorResource(id = R.color.text_on_primary_alpha_80),
                            fontSize = 16.sp,
                        )
                    }
                    // The update button is only composed when needUpdate is true. Its 24dp
                    // vertical padding also spaces it away from the texts above.
                    if (state.needUpdate) {
                        DefaultButton(
                            modifier = Modifier
                                .padding(vertical = 24.dp)
                                .width(152.dp),
                            onClick = { event(VersionInfoEvent.OnClickUpdate) },
                            text = stringResource(id = R.string.update)
                        )
                    }
                    // This icon-only button is governed by isShownVersionProfile, not by
                    // needUpdate. Both flags can be true, and then both buttons appear, one under
                    // the other. Its colors copy the Material defaults and override only the
                    // content and container colors.
                    if (state.isShownVersionProfile) {
                        Button(
                            onClick = { event(VersionInfoEvent.OnClickUpdate) },
                            colors = ButtonDefaults.buttonColors().copy(
                                contentColor = colorResource(id = R.color.primary),
                                containerColor = colorResource(id = R.color.secondary)
                            ),
                            content = {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_link_social),
                                    contentDescription = null
                                )
                            }
                        )
                    }
                }
            }

            // The thick divider sits inside the same item as the update guide row, so the two
            // scroll together as a single list entry.
            item {
                SettingDividerThick()
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.primary), shape = RectangleShape),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // showDot mirrors hasUpdateBadge, so whether the row shows a dot is decided by
                    // the state, not by this screen.
                    SettingArrowButtonWithNoText(
                        stringResource(id = R.string.update_guide),
                        showDot = state.hasUpdateBadge,
                        onClick = { event(VersionInfoEvent.OnClickUpdateHistory) }
                    )
                }
            }

            item {
                // padding comes before clickable in the chain, so only the inner area handles
                // taps. The 20dp strip above and the 24dp strip below cannot be tapped, but
                // tapping either text line sends OnClickOpensource.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp, bottom = 24.dp)
                        .clickable { event(VersionInfoEvent.OnClickOpensource) },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.open_source_copyright_info),
                        color = colorResource(id = R.color.text_sub),
                        fontSize = 13.sp
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    // Unlike the 13.sp line above, this size is taken from 12dp through dpToSp.
                    Text(
                        text = stringResource(id = R.string.copy_right_desc),
                        color = colorResource(id = R.color.text_sub),
                        fontSize = (12.dp).dpToSp()
                    )
                }
            }
        }
    }
}
