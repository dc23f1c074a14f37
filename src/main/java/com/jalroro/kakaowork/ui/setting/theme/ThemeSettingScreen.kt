/*
 * Renders the theme settings screen: a pair of selectable Light and Dark buttons and, on Android
 * 10 (API 29) and later, a switch for following the system theme. ThemeSetting reads the current
 * ThemeType from the view model's LiveData and passes it to ThemeSettingScreen, which decides what
 * to show from that one value. No selection state is held here. Clicks go straight out through the
 * changeTheme and toggleSystemTheme callbacks, and the screen only changes once the caller updates
 * the observed theme.
 */
package com.jalroro.kakaowork.ui.setting.theme

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KWCheckBox
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingSwitch
import com.jalroro.kakaowork.composable.Styles
import com.jalroro.kakaowork.domain.model.setting.ThemeType

/**
 * Stacks an icon, a label and a checkbox vertically. The whole column and the checkbox both fire
 * the same onClick, so checked only mirrors the value passed in.
 */
@Composable
fun ThemeButton(
    @DrawableRes iconRes: Int,
    text: String,
    checked: Boolean,
    onClick: () -> Unit,
) {
    // Remembered so the clickable keeps one interaction source across recompositions instead of
    // receiving a new instance each time.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier.clickable(
            onClick = onClick,
            interactionSource = interactionSource,
            indication = null, // Specifying null prevents ripple effect
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .wrapContentSize()
                .padding(bottom = 12.dp),
        )
        Text(
            text = text,
            color = colorResource(R.color.text_on_primary),
            style = Styles.S15Primary,
        )
        // The checkbox's new value is ignored and onClick is always called. Tapping the box on an
        // already checked Light button therefore requests LIGHT again rather than unchecking it.
        KWCheckBox(
            isChecked = checked,
            onCheckedChanged = { onClick() },
        )
    }
}

@Composable
fun ThemeSetting(
    model: ThemeSettingViewModel,
    onBackClick: () -> Unit,
    changeTheme: (ThemeType) -> Unit,
    toggleSystemTheme: (Boolean) -> Unit,
) {
    // Nothing is drawn while the LiveData holds no value, including before its first emission. The
    // screen appears once a ThemeType arrives.
    model.currentTheme.observeAsState().value?.let { type ->
        ThemeSettingScreen(
            themeType = type,
            onBackClick = onBackClick,
            changeTheme = changeTheme,
            toggleSystemTheme = toggleSystemTheme,
        )
    }
}

@Composable
fun ThemeSettingScreen(
    themeType: ThemeType,
    onBackClick: () -> Unit,
    changeTheme: (ThemeType) -> Unit,
    toggleSystemTheme: (Boolean) -> Unit,
) {
    KwScaffold(
        titleRes = R.string.theme,
        navigationIcon = Icons.Filled.ArrowBack,
        onClickBack = onBackClick,
    ) { scrollState ->
        Column(
            modifier = Modifier
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.Start,
        ) {
            // Manual choices are hidden while following the system. With SYSTEM only the switch is
            // left; with LIGHT or DARK both buttons show and exactly one of them is checked.
            if (themeType != ThemeType.SYSTEM) {
                val onLightClick = { changeTheme(ThemeType.LIGHT) }
                val onDarkClick = { changeTheme(ThemeType.DARK) }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 32.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    ThemeButton(
                        iconRes = R.drawable.ic_img_light,
                        text = stringResource(R.string.light_theme),
                        onClick = onLightClick,
                        checked = themeType == ThemeType.LIGHT,
                    )
                    Spacer(Modifier.width(40.dp))
                    ThemeButton(
                        iconRes = R.drawable.ic_img_dark,
                        text = stringResource(R.string.dark_theme),
                        onClick = onDarkClick,
                        checked = themeType == ThemeType.DARK,
                    )
                }
                // An 8 dp full-width bar in the divider colour that separates the buttons from the
                // switch. It is drawn only together with the buttons.
                Spacer(
                    modifier = Modifier
                        .height(8.dp)
                        .background(colorResource(R.color.divider_big), RectangleShape)
                        .fillMaxWidth(),
                )
            }
            // The system-theme switch exists only on API 29 and later. Below that, a SYSTEM value
            // leaves the column empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Checked exactly when the theme is SYSTEM. The toggle forwards the switch's new
                // state, so turning it off passes false to toggleSystemTheme.
                SettingSwitch(
                    title = stringResource(R.string.system_setting),
                    subtitle = stringResource(R.string.desc_system_setting),
                    checked = themeType == ThemeType.SYSTEM,
                    onToggleSwitch = { enabled ->
                        toggleSystemTheme(enabled)
                    },
                )
            }
        }
    }
}
