/*
 * Renders a settings screen for choosing how message notifications are shown: a mock notification
 * preview that follows the current HideMessageType, then a list with one row per type.
 * AlarmSettingPicker builds the preview from the type and the optional user, then lists
 * HideMessageType.values() as AlarmSettingPickerItem rows, and the row equal to the current type
 * shows a check mark. Back presses and row taps go to the event object. The marked row changes
 * only when the caller passes a different type back in.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.UserProfile
import com.jalroro.kakaowork.composable.rememberDefaultRipple
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType
import com.jalroro.kakaowork.data.source.remote.model.user.User

/**
 * Holds no selection state of its own: the preview text, the preview icon and the checked row are
 * all derived from type on every recomposition. user may be null, and the preview then has an
 * empty title.
 */
@Composable
fun AlarmSettingPicker(
    type: HideMessageType,
    user: User?,
    event: AlarmSettingPickerEvent
) {
    // KwScaffold supplies scrollState to the content lambda, and both the preview Box and the
    // option Column below attach verticalScroll to this same state object.
    KwScaffold(
        titleRes = R.string.alarm_setting_picker,
        navigationIcon = Icons.Filled.ArrowBack,
        onClickBack = { event.backPressed() }
    ) { scrollState ->
        Box(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .background(
                    colorResource(R.color.push_setting_mask_background),
                    RectangleShape
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // A Box stacks its children, so this banner sits at the top. The preview card after it
            // is placed lower by its own 64.dp top padding, not by the banner's measured height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = 8.dp
                    )
                    .background(
                        colorResource(R.color.push_setting_desc_background),
                        RectangleShape
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.setting_message_noti_info),
                    modifier = Modifier
                        .padding(
                            horizontal = 17.dp,
                            vertical = 12.dp
                        )
                        .align(alignment = Alignment.CenterHorizontally),
                    color = colorResource(R.color.white),
                    fontSize = 14.sp
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 64.dp,
                        end = 16.dp,
                        bottom = 24.dp
                    )
                    .background(
                        colorResource(R.color.push_setting_noti_background),
                        RoundedCornerShape(10.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // A fixed 96.dp height minus 16.dp padding on each side leaves 64.dp for the
                // content. The text column's 58.dp end padding keeps it clear of the 42.dp icon
                // aligned to CenterEnd.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(96.dp)
                        .padding(16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .padding(end = 58.dp)
                            .align(alignment = Alignment.CenterStart),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = when (type) {
                                // For NONE the title is the app name. For every other type it is
                                // the user's displayName, and a null user or a null name gives an
                                // empty string.
                                HideMessageType.NONE -> stringResource(id = R.string.app_name)
                                else -> user?.displayName?.toString().orEmpty()
                            },
                            color = colorResource(R.color.text_black),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )

                        Text(
                            text = when (type) {
                                // Only DEFAULT previews the example message body; NO_MESSAGE, NONE
                                // and any other constant show the generic new-message text.
                                HideMessageType.DEFAULT -> stringResource(id = R.string.convo_preview_other_example_message)
                                else -> stringResource(id = R.string.new_message)
                            },
                            modifier = Modifier.padding(
                                top = 4.dp
                            ),
                            color = colorResource(R.color.text_black),
                            fontSize = 14.sp
                        )
                    }

                    Box(
                        modifier = Modifier
                            .size(42.dp)
                            .align(alignment = Alignment.CenterEnd),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The icon follows the same split as the title. NONE shows the app icon
                        // with rounded corners, and any other type shows the user's profile at the
                        // same 42.dp size.
                        if (type == HideMessageType.NONE) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_appicon),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(42.dp)
                                    .clip(RoundedCornerShape(16.dp))
                            )
                        } else {
                            UserProfile(
                                user = user,
                                size = 42.dp
                            )
                        }
                    }
                }
            }
        }

        // A Spacer with only top padding takes up 10.dp of vertical space and draws nothing.
        Spacer(modifier = Modifier.padding(top = 10.dp))

        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows follow the enum's declaration order. Each tap passes that row's own constant to
            // clickPushMessageType, not the current type. The else branch gives any constant other
            // than the three named ones the default label. Example: with type = NO_MESSAGE, only
            // the NO_MESSAGE row gets selected = true, so it alone shows the check.
            HideMessageType.values().forEach {
                AlarmSettingPickerItem(
                    text = when (it) {
                        HideMessageType.DEFAULT -> stringResource(id = R.string.setting_message_push_type_default)
                        HideMessageType.NO_MESSAGE -> stringResource(id = R.string.setting_message_push_type_no_message)
                        HideMessageType.NONE -> stringResource(id = R.string.setting_message_push_type_none)
                        else -> stringResource(id = R.string.setting_message_push_type_default)
                    },
                    onClick = {
                        event.clickPushMessageType(it)
                    },
                    selected = type == it
                )
            }
        }
    }
}

/**
 * A stateless row whose whole width is clickable. selected defaults to false, so callers that omit
 * it get a row with no check image.
 */
@Composable
fun AlarmSettingPickerItem(
    text: String,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    // Remembered so the same interaction source survives recomposition and the ripple stays tied
    // to this row.
    val interactionSource = remember { MutableInteractionSource() }
    // SpaceBetween pushes the label to one edge and the check image to the other. The Absolute
    // variant fixes this as left and right, whatever the layout direction.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = rememberDefaultRipple(),
                onClick = onClick
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.Absolute.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = colorResource(R.color.text_on_primary)
        )

        if (selected) {
            // The label text doubles as the content description, so accessibility services
            // announce the selected option's name for the check icon.
            Image(
                painter = painterResource(id = R.drawable.ic_etc_confirm),
                contentDescription = text,
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
            )
        }
    }
}
