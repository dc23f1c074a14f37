/*
 * Hosts a navigation graph whose start destination is a screen for choosing between two E3Level
 * values, V2_LEVEL1 and V2_LEVEL2. The screen keeps no selection of its own. Each radio tap sends
 * a CheckE3Level event to eventHandler, and the chosen value comes back through the view model's
 * checkedE3Level flow. SetE3Screen compares that value with currentE3Level to decide whether the
 * apply button is enabled. Applying sends SetE3Level directly for level 2, while level 1 first
 * passes through E3LevelAlertDialog, whose visibility is a remembered flag local to the screen;
 * E3LevelCheckBox draws each option and greys out level 2 when isFreePlan is true.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import coil.compose.rememberAsyncImagePainter

import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.R

/**
 * The startDestination "nav_start" is the route of the nested graph added by setLevelGraph, so the
 * host opens on set_e3_screen; the other two graphs are registered here but are not opened at
 * start.
 */
@Composable
fun SetE3LevelNavHost(
    viewModel: SetE3LevelViewModel,
    navController: NavHostController,
    eventHandler: (SetE3LevelEvent) -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = "nav_start",
        modifier = Modifier.fillMaxSize(),
    ) {
        // This call must stay registered, otherwise the host's start route "nav_start" names no
        // destination.
        setLevelGraph(viewModel, eventHandler)
        level1Graph(eventHandler)
        e3LevelV2ComposeGraph(viewModel, eventHandler)
    }
}

/**
 * Nests set_e3_screen under the route nav_start as that graph's start destination. checkedE3Level
 * is a flow collected with collectAsStateWithLifecycle, so the screen recomposes when the view
 * model publishes a new checked level and stops collecting while the lifecycle is below STARTED.
 * currentE3Level and isFreePlan are passed as plain property reads.
 */
fun NavGraphBuilder.setLevelGraph(viewModel: SetE3LevelViewModel, event: (SetE3LevelEvent) -> Unit) {
    navigation(startDestination = "set_e3_screen", route = "nav_start") {
        composable(route = "set_e3_screen") {
            SetE3Screen(
                checkedE3Level = viewModel.checkedE3Level.collectAsStateWithLifecycle().value,
                currentE3Level = viewModel.currentE3Level,
                isFreePlan = viewModel.isFreePlan,
                event = event,
            )
        }
    }
}

/**
 * Apart from openDialog, every value comes from the caller and every user action leaves through
 * event, so the selection shown always mirrors checkedE3Level rather than local taps.
 */
@Composable
fun SetE3Screen(checkedE3Level: E3Level, currentE3Level: E3Level, isFreePlan: Boolean, event: (SetE3LevelEvent) -> Unit) {
    // remember keeps the dialog flag across recompositions but does not save it, so it falls back
    // to false when the screen leaves composition or the activity is recreated.
    val openDialog = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxSize()) {
        KwScaffold(
            titleRes = R.string.setting_e3,
            onClickBack = { event(SetE3LevelEvent.Back) },
        ) {
            // SpaceBetween pins the options column to the top and the help link and apply button
            // to the bottom of the scaffold content.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Tapping only sends CheckE3Level; the radio shows as selected once the view
                    // model publishes V2_LEVEL1 back through checkedE3Level.
                    E3LevelCheckBox(
                        title = stringResource(id = R.string.e3_level1),
                        contentDescription = stringResource(R.string.e3_level1_desc),
                        checked = checkedE3Level == E3Level.V2_LEVEL1,
                        onClickCheck = {
                            event(SetE3LevelEvent.CheckE3Level(E3Level.V2_LEVEL1))
                        },
                    )
                    SettingDividerThin()
                    // On the free plan enabled is false, and E3LevelCheckBox then draws a plain
                    // circle with no click handler, so this onClickCheck cannot fire.
                    E3LevelCheckBox(
                        title = "${stringResource(id = R.string.e3_level2)} (${stringResource(id = R.string.e3_more_than_standard)})",
                        contentDescription = stringResource(R.string.e3_level2_desc),
                        checked = checkedE3Level == E3Level.V2_LEVEL2,
                        enabled = !isFreePlan,
                        onClickCheck = {
                            event(SetE3LevelEvent.CheckE3Level(E3Level.V2_LEVEL2))
                        },
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The clickable sits on the full-width row, so a tap anywhere across it, not
                    // just on the text, sends ToMessageProtectionGuide.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { event(SetE3LevelEvent.ToMessageProtectionGuide) },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        Text(
                            text = stringResource(id = R.string.e3_about_more),
                            fontSize = 14.sp,
                            color = colorResource(R.color.e3v2_text),
                            modifier = Modifier.padding(vertical = 16.dp, horizontal = 36.dp),
                            textAlign = TextAlign.Center
                        )
                        // The -30dp offset pulls the 16dp icon back into the text's 36dp end
                        // padding, so it sits right beside the label instead of 36dp away.
                        Image(
                            painter = rememberAsyncImagePainter(R.drawable.ic_question),
                            contentDescription = "",
                            modifier = Modifier
                                .size(16.dp)
                                .offset(x = (-30).dp)
                        )
                    }
                    // Overrides the ripple only for the button below. Color.Transparent is black
                    // at zero alpha, so copying it with alpha 0.1 gives a faint black ripple
                    // colour, and the alpha set follows the system light or dark theme.
                    CompositionLocalProvider(
                        LocalRippleTheme provides object : RippleTheme {
                            @Composable
                            override fun defaultColor(): Color = Color.Transparent.copy(alpha = 0.1f)
                            @Composable
                            override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
                                Color.Transparent.copy(alpha = 0.1f),
                                lightTheme = !isSystemInDarkTheme()
                            )
                        },
                    ) {
                        // Enabled only while the checked level differs from the applied one. For
                        // example, applied V2_LEVEL2 with checked V2_LEVEL1 enables it, and
                        // checking the already applied level disables it again. onClick treats any
                        // checked value other than V2_LEVEL1 as V2_LEVEL2 and sends that directly,
                        // without a dialog.
                        DefaultButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                                .clickable { }
                                .padding(horizontal = 24.dp),
                            text = stringResource(R.string.setting),
                            fontWeight = FontWeight.Normal,
                            enabled = currentE3Level != checkedE3Level,
                            colors = ButtonDefaults.buttonColors().copy(
                                containerColor = colorResource(R.color.secondary),
                                contentColor = colorResource(R.color.white),
                                disabledContainerColor = colorResource(id = R.color.login_bg_button_disable),
                                disabledContentColor = colorResource(R.color.text_sub),
                            ),
                            onClick = {
                                // Switching to level 1 asks for confirmation first
                                if (checkedE3Level == E3Level.V2_LEVEL1) openDialog.value = true
                                else event(SetE3LevelEvent.SetE3Level(E3Level.V2_LEVEL2))
                            }
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
        // The dialog is composed after the scaffold inside the same Box. Confirm only sends
        // SetE3Level(V2_LEVEL1) and leaves openDialog unchanged, while cancel logs an analytics
        // event and then clears the flag, which removes the dialog.
        if(openDialog.value) {
            // changedLevelTo = 1 selects the level-1 title and message in E3LevelAlertDialog.
            E3LevelAlertDialog(
                changedLevelTo = 1,
                onClickConfirm = { event(SetE3LevelEvent.SetE3Level(E3Level.V2_LEVEL1)) },
                onClickDismiss = {
                    Analytics.event("메시지 암호화 모드 설정", "일반 암호화 모드 설정_취소 클릭", null)
                    openDialog.value = false
                }
            )
        }
    }
}

/**
 * Lays out a title and a description on the left and a selection indicator centred on the right
 * edge. Only the indicator reacts to taps; the text area never calls onClickCheck.
 */
@Composable
fun E3LevelCheckBox(
    title: String,
    contentDescription: String,
    checked: Boolean,
    enabled: Boolean = true,
    onClickCheck: () -> Unit
) {
    Box(
        Modifier
            .fillMaxWidth()
            .focusable(enabled = true)
    ) {
        // The 96dp end padding keeps long text from running under the indicator aligned at
        // CenterEnd, and half alpha marks a disabled option's text.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 96.dp,
                    bottom = 16.dp
                )
                .alpha(if(enabled) 1f else 0.5f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = colorResource(R.color.text_on_primary),
                fontSize = 16.sp
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = contentDescription,
                color = colorResource(R.color.text_sub),
                fontSize = 12.sp
            )
        }
        // When enabled is false, no RadioButton is drawn, so checked has no effect. A fixed 46dp
        // box holding a filled 20dp circle in the disabled radio colour takes the indicator's
        // place at the same CenterEnd alignment.
        if (enabled) RadioButton(
            selected = checked,
            onClick = onClickCheck,
            modifier = Modifier.align(Alignment.CenterEnd),
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(R.color.selector_text_invite),
                unselectedColor = colorResource(R.color.btn_round_border)
            )
        ) else Box(Modifier.size(46.dp).align(Alignment.CenterEnd)) {
            Box(
                Modifier
                    .size(20.dp)
                    .align(Alignment.Center)
                    .clip(CircleShape)
                    .border(1.dp, colorResource(R.color.text_sub).copy(alpha = 0.1f), CircleShape)
                    .background(colorResource(R.color.e3v2_radio_btn_disabled)),
            )
        }
    }
}

/**
 * Any changedLevelTo other than 1 selects the level-2 title and message. Because onDismissRequest
 * does nothing, back presses and taps outside leave the dialog open, and it closes only when the
 * caller stops composing it.
 */
@Composable
fun E3LevelAlertDialog(changedLevelTo: Int, onClickConfirm: () -> Unit, onClickDismiss: () -> Unit) {
    // Both actions are clickable Text rather than buttons. clickable comes after padding in each
    // modifier chain, so only the text itself reacts to taps, not its 12dp side or 18dp bottom
    // padding.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            Text(
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp, bottom = 18.dp)
                    .clickable { onClickConfirm() },
                text = stringResource(R.string.apply),
                color = colorResource(R.color.e3v2_confirm_btn),
                fontSize = 15.sp
            )
        },
        dismissButton = {
            Text(
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp, bottom = 18.dp)
                    .clickable { onClickDismiss() },
                text = stringResource(R.string.cancel),
                color = colorResource(R.color.e3v2_confirm_btn),
                fontSize = 15.sp
            )
        },
        title = {
            Text(
                text = if(changedLevelTo == 1) stringResource(R.string.e3_apply_level1) else stringResource(R.string.e3_apply_level2),
                color = colorResource(R.color.text_on_primary),
                fontSize = 17.sp
            )
        },
        text = {
            Text(
                text = if(changedLevelTo == 1) {
                    stringResource(R.string.e3_apply_level1_desc)
                } else {
                    stringResource(R.string.e3_apply_level2_desc)
                },
                color = colorResource(R.color.text_on_primary),
                fontSize = 15.sp
            )
        },
        containerColor = colorResource(R.color.e3v2_bg),
        shape = RoundedCornerShape(4.dp),
    )
}
