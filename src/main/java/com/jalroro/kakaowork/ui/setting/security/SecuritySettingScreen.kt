/*
 * Renders the security settings page in Compose. SecuritySetting observes the view model's
 * pass-lock LiveData and draws SecuritySettingScreen only once a non-null value has arrived. The
 * screen places a scaffold with a back arrow around a scrolling column that holds a pass-lock row,
 * a thin divider and a device-management row. No click is handled here: each one is forwarded to a
 * lambda from the caller, and the pass-lock click also carries the lock state the row is showing.
 */
package com.jalroro.kakaowork.ui.setting.security

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingArrowButtonWithText
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.composable.Styles
import com.jalroro.kakaowork.composable.rememberDefaultRipple

/**
 * A full-width row with a one-line title, a wrapping description and a trailing arrow icon, which
 * shows the default ripple when tapped and then calls onClick.
 */
@Composable
fun ManageDeviceSettingButton(onClick: () -> Unit) {
    // Remembered so the same interaction source survives recomposition and keeps feeding the
    // ripple indication below.
    val interactionSource = remember { MutableInteractionSource() }
    val rippleIndication = rememberDefaultRipple()
    Row(modifier = Modifier
        .fillMaxSize()
        .clickable(
            interactionSource = interactionSource,
            indication = rippleIndication,
            enabled = true,
            onClick = onClick
        )
        .alpha(1f)
        .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically){
        // The text column's width follows the screen width minus 90 dp, which leaves room for the
        // 24 dp icon and the row padding. On a 360 dp wide screen, for example, the column is 270
        // dp wide, and its 20 dp end padding leaves 250 dp for text.
        Column(modifier = Modifier
            .fillMaxHeight(1f)
            .width((LocalConfiguration.current.screenWidthDp - 90).dp)
            .padding(end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // The title is held to a single line and ends in an ellipsis when too long, while the
            // description below has no line limit and may wrap.
            Text(text = stringResource(id = R.string.manage_device),
                style = Styles.S16Primary, color = colorResource(id = R.color.text_on_primary),
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = stringResource(id = R.string.manage_device_desc),
                style = Styles.S12Primary,
                color = colorResource(id = R.color.text_sub),
                letterSpacing = (-0.02).sp,
                lineHeight = 18.sp
            )
        }
        Image(painter = painterResource(id = R.drawable.ic_etc_next), contentDescription = "",
            modifier = Modifier
                .width(24.dp)
                .height(24.dp))
    }
}

@Composable
fun SecuritySetting(
    model: SecuritySettingsViewModel,
    onBackClick: () -> Unit,
    onClickPassCode: (hasLock: Boolean) -> Unit,
    onClickManageDevice: () -> Unit
) {

    // observeAsState yields null until the LiveData has emitted its first value.
    val hasLock: Boolean? by model.hasPassLock.observeAsState()
    // While the value is null nothing is composed, so the page never shows an on or off label
    // before the real state is known.
    hasLock?.let { hasPassLock ->
        SecuritySettingScreen(hasPassLock, onBackClick, onClickPassCode, onClickManageDevice)
    }
}

@Composable
fun SecuritySettingScreen(
    hasLock: Boolean,
    onBackClick: () -> Unit,
    onClickPassCode: (hasLock: Boolean) -> Unit,
    onClickManageDevice: () -> Unit
) {
    KwScaffold(
        titleRes = R.string.more_security,
        navigationIcon = Icons.Filled.ArrowBack,
        onClickBack = onBackClick
    ) { scrollState ->
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The on/off label and the value passed to onClickPassCode both come from the same
            // hasLock, so the caller always receives the state that was on screen.
            SettingArrowButtonWithText(stringResource(id = R.string.password_lock),
                buttonDesc = stringResource(id = if (hasLock) R.string.state_on else R.string.state_off),
                ) { onClickPassCode(hasLock) }
            SettingDividerThin()
            // Tapping this row invokes the caller's onClickManageDevice directly.
            ManageDeviceSettingButton(onClick = onClickManageDevice)
        }
    }
}
