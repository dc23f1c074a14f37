/*
 * Builds the Compose screens for level 2 of the E3 setting flow: two guide screens, a plain
 * completion screen, and a completion screen built around a recovery key with a save bottom sheet.
 * None of these screens navigates or changes the level itself; each user action becomes a
 * SetE3LevelEvent passed to the caller's event callback. The guide screens go back through
 * setE3lv2Close, which logs an analytics event before sending NavigateUp. The completion screens
 * send Exit from both the close icon and system back. The key screen keeps a saveable flag that
 * decides whether the modal sheet is in composition, and clears it only once the sheet has
 * finished hiding.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import android.text.format.DateUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingDividerThin

import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Stateless sheet body with a bold title, a divider and two tappable rows. It only forwards taps
 * to onCopy and onExport, so hiding the sheet and clearing its flag are left to the caller.
 */
@Composable
fun E3BottomSheet(onCopy: () -> Unit, onExport: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.e3v2_bg))
    ) {
        Text(
            text = stringResource(R.string.e3_save_smsb),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 24.dp, end = 12.dp, bottom = 12.dp),
            color = colorResource(R.color.text_on_primary),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
        SettingDividerThin()
        Text(
            text = stringResource(R.string.e3_copy_smsb),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 18.dp, end = 12.dp, bottom = 12.dp)
                .clickable(onClick = onCopy),
            color = colorResource(R.color.text_on_primary),
            fontSize = 16.sp
        )
        Text(
            text = stringResource(R.string.e3_export_smsb),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 24.dp)
                .clickable(onClick = onExport),
            color = colorResource(R.color.text_on_primary),
            fontSize = 16.sp
        )
    }
}

/**
 * Shows a description, the key split into dash-joined groups, and a creation-date line inside a
 * rounded box; createdAt is read as epoch milliseconds by DateUtils.
 */
@Composable
fun SmsbBox(smsbKey: String, createdAt: Long, description: String) {
    // The context is needed only by DateUtils.formatDateTime below, which formats the date by the
    // device's locale settings.
    val context = LocalContext.current
    // The first padding keeps a 24dp margin outside the rounded background, and the second pads
    // the content inside it; swapping them would change where the box edge falls.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(id = R.color.bg_box))
            .padding(horizontal = 32.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            color = colorResource(R.color.text_on_primary),
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
        // Key shown in groups of four, digits highlighted
        Text(
            buildAnnotatedString {
                // For example, "ABCD1234EF" becomes "ABCD-1234-EF"; the last group may be shorter
                // than four, and an empty key appends nothing. Dashes are not digits, so they get
                // the text color.
                smsbKey.chunked(4).joinToString("-").forEach { c ->
                    if (c.isDigit()) {
                        // Digits get the button color at 22sp, so 0 and O or 1 and l can be told
                        // apart in the key.
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(R.color.e3v2_button),
                                fontSize = 22.sp
                            )
                        ) {
                            append(c)
                        }
                    } else {
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(R.color.text_on_primary),
                                fontSize = 22.sp
                            )
                        ) {
                            append(c)
                        }
                    }
                }
            },
            textAlign = TextAlign.Center
        )
        // The formatted date is passed into the space_key_created_time string resource as its
        // format argument.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            text = stringResource(
                R.string.space_key_created_time,
                DateUtils.formatDateTime(context, createdAt, DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
            ),
            color = colorResource(R.color.black_sub),
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Guide screen for the key step. It owns the visibility of the level-change confirmation dialog
 * and passes that state into SmsbGuideContent, which may set it.
 */
@Composable
fun SetE3Lv2SmsbGuideScreen(
    event: (SetE3LevelEvent) -> Unit,
    fromSetting: Boolean
) {
    // Plain remember, not rememberSaveable, so an open dialog closes if the activity is recreated,
    // for example on rotation.
    val visibleDialog = remember { mutableStateOf(false) }

    // The Box stacks the dialog over the scaffold, because the dialog call comes after KwScaffold
    // in the same Box.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        KwScaffold(
            titleRes = R.string.e3_level2,
            onClickBack = { setE3lv2Close(event) }
        ) {
            // The guide itself picks the Korean or the English image by the "ko" language code.
            SmsbGuideContent(this, it, visibleDialog)
        }

        // The dialog is composed only while the flag is true. The confirm handler gets event and
        // fromSetting, and the dismiss handler gets the same visibleDialog state.
        if (visibleDialog.value) {
            E3LevelAlertDialog(
                changedLevelTo = 2,
                onClickConfirm = ChangeLevelLambda(event, fromSetting),
                onClickDismiss = MutableStateSetFalseLambda(visibleDialog, 0))
        }
    }
}

/**
 * First guide screen: a centered image and texts on top, and a next button pinned to the bottom by
 * SpaceBetween.
 */
@Composable
fun SetE3Lv2GuideScreen(
    event: (SetE3LevelEvent) -> Unit
) {
    KwScaffold(
        titleRes = R.string.e3_level2,
        onClickBack = { setE3lv2Close(event) }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The upper block takes the screen height minus 180dp, leaving room for the bottom
            // button column. On a 640dp-tall screen it gets 460dp.
            val screenHeightDp = LocalConfiguration.current.screenHeightDp
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeightDp.dp - 180.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Any default locale whose language is "ko" gets the Korean drawable; every other
                // language, such as en-US, gets the _en drawable.
                Image(
                    painter = if (Locale.getDefault().language == "ko") {
                        rememberAsyncImagePainter(R.drawable.ic_e3_level2_guide_first)
                    } else {
                        rememberAsyncImagePainter(R.drawable.ic_e3_level2_guide_first_en)
                    },
                    contentDescription = null,
                    modifier = Modifier
                        .size(230.dp)
                        .background(colorResource(R.color.primary))
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(R.string.e3_upgrade_login),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = colorResource(R.color.text_on_primary),
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(12.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.e3_upgrade_guide),
                        color = colorResource(R.color.black_sub),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
            Column(modifier = Modifier.fillMaxWidth()) {
                // The ripple theme is supplied only to the button inside this provider, so other
                // touch feedback on the screen keeps the default ripple.
                CompositionLocalProvider(
                    LocalRippleTheme provides GuideRippleTheme()
                ) {
                    // GuideNextButton(event) returns a composable, and the trailing () calls it
                    // here in this scope.
                    GuideNextButton(event)()
                }
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

/**
 * Closes a level 2 guide screen by going back one step.
 */
private fun setE3lv2Close(event: (SetE3LevelEvent) -> Unit) {
    // The analytics call runs before navigation, so the event is logged even if NavigateUp removes
    // this screen right away.
    Analytics.event("메시지 암호화 모드 설정", "이전 클릭", null)
    event(SetE3LevelEvent.NavigateUp)
}

/**
 * Completion screen after the level change. Both exits go to Exit rather than NavigateUp, so the
 * user leaves the flow instead of returning to a guide step.
 */
@Composable
fun SetE3Lv2CompleteScreen(
    event: (SetE3LevelEvent) -> Unit
) {
    // Without this handler, system back would follow the default back path instead of sending
    // Exit.
    BackHandler { event(SetE3LevelEvent.Exit) }
    KwScaffold(
        navigationIcon = Icons.Default.Close,
        onClickBack = { event(SetE3LevelEvent.Exit) }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val screenHeightDp = LocalConfiguration.current.screenHeightDp
            // Same 180dp reservation as the guide screen, leaving the confirm button at the
            // bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeightDp.dp - 180.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_complete_change_e3_level),
                    contentDescription = null,
                    modifier = Modifier
                        .size(120.dp)
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(R.string.e3_smsb_complete),
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = colorResource(R.color.text_on_primary),
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.e3_upgrade_complete_guide),
                    modifier = Modifier.padding(horizontal = 36.dp),
                    color = colorResource(R.color.e3v2_text),
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(24.dp))
                // This button sends MoveToReplaceSmsb, while the bottom button's action comes from
                // CompleteConfirmButton.
                OutlinedButton(
                    onClick = { event(SetE3LevelEvent.MoveToReplaceSmsb) },
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors().copy(
                        containerColor = colorResource(R.color.e3v2_bg)
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = colorResource(R.color.btn_round_border)
                    ),
                    contentPadding = PaddingValues(6.dp)
                ) {
                    E3Level2ScreenButtonText()
                }
            }
            Column(modifier = Modifier.fillMaxWidth()) {
                CompositionLocalProvider(
                    LocalRippleTheme provides SetE3Lv2CompleteScreenRippleTheme()
                ) {
                    CompleteConfirmButton(event)()
                }
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

/**
 * Completion screen that shows the recovery key. recoveryKey.first is the key string sent on copy,
 * and the whole pair is passed on to the content and share builders.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetE3Lv2SmsbCompleteScreen(
    recoveryKey: Pair<String, Long>,
    spaceName: String,
    event: (SetE3LevelEvent) -> Unit
) {
    // rememberSaveable keeps the sheet flag across activity recreation, so an open sheet comes
    // back after rotation.
    val openBottomSheetState = rememberSaveable { mutableStateOf(false) }
    // The state object and the delegated variable are the same state. The object is handed to
    // SmsbCompleteScreenContent, and the variable is used locally.
    var openBottomSheet by openBottomSheetState
    // confirmValueChange always returns true, so every sheet state change, including a swipe down,
    // is accepted.
    val sheetState = rememberModalBottomSheetState(confirmValueChange = { true })
    val coroutineScope = rememberCoroutineScope()

    // Back closes the sheet first while it is showing
    BackHandler(enabled = sheetState.isVisible) {
        // hide() suspends until the animation ends. The flag is cleared only if the sheet is
        // actually invisible afterwards, so a hide that is cancelled midway leaves the sheet in
        // composition.
        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
            if (!sheetState.isVisible) openBottomSheet = false
        }
    }
    // The two enabled conditions are opposites, so only one back handler is active at a time: a
    // visible sheet takes back first, and otherwise back sends Exit.
    BackHandler(enabled = !sheetState.isVisible) { event(SetE3LevelEvent.Exit) }

    KwScaffold(
        navigationIcon = Icons.Default.Close,
        onClickBack = { event(SetE3LevelEvent.Exit) }
    ) {
        // Saving sets the flag, which puts the ModalBottomSheet in composition and shows it.
        SmsbCompleteScreenContent(recoveryKey, spaceName, sheetState, coroutineScope, openBottomSheetState, event)(this, it)
    }

    // When the flag is false, the sheet is not composed at all. Clearing it before the hide
    // animation ends would cut the animation off.
    if (openBottomSheet) {
        // onDismissRequest clears the flag directly, because a scrim tap or swipe has already
        // hidden the sheet.
        ModalBottomSheet(
            onDismissRequest = { openBottomSheet = false },
            modifier = Modifier.fillMaxSize(),
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            containerColor = colorResource(R.color.bg_elevated)
        ) {
            // onCopy sends the key string first, then hides the sheet with the same
            // hide-then-clear pattern used for back. onExport is built by ShareSmsbAction from
            // event and the full key pair.
            E3BottomSheet(
                onCopy = {
                    event(SetE3LevelEvent.CopySmsb(recoveryKey.first))
                    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) openBottomSheet = false
                    }
                },
                onExport = ShareSmsbAction(event, recoveryKey)
            )
        }
    }
}
