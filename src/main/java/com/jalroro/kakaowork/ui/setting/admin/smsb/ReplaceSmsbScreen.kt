/*
 * Shows a screen that either asks the user to request a new smsb or, once the view model reports
 * it as created, shows the key, the space name and the creation date. ReplaceSmsbScreen collects
 * `recoveryKey` (key text first, creation time in epoch milliseconds second) and `created` from
 * the view model. It passes every user action out as a ReplaceSmsbEvent through the `event`
 * callback rather than acting on it itself. A saveable flag decides whether the modal sheet built
 * from E3BottomSheet is composed, and every close path hides the sheet before clearing that flag.
 */
package com.jalroro.kakaowork.ui.setting.admin.smsb

import android.text.format.DateUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingDividerThin
import kotlinx.coroutines.launch

/**
 * Sheet content with a bold title, a divider and two full-width action rows whose taps go straight
 * to the callbacks. It holds no state, so closing the sheet after an action is left to the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun E3BottomSheet(
    onCopyClick: () -> Unit,
    onExportClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(colorResource(id = R.color.e3v2_bg)),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 12.dp, end = 12.dp, top = 24.dp, bottom = 12.dp),
            text = stringResource(R.string.e3_save_smsb),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            color = colorResource(id = R.color.text_on_primary)
        )

        SettingDividerThin()

        // Clickable comes after padding here, so only the area inside the padding takes the tap
        // and shows the ripple.
        Text(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 12.dp, end = 12.dp, top = 18.dp, bottom = 12.dp)
                .clickable {
                   onCopyClick()
                },
            text = stringResource(R.string.e3_copy_smsb),
            fontSize = 16.sp,
            color = colorResource(id = R.color.text_on_primary)
        )

        Text(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 12.dp, end = 12.dp, top = 12.dp, bottom = 24.dp)
                .clickable { onExportClick() },
            text = stringResource(R.string.e3_export_smsb),
            fontSize = 16.sp,
            color = colorResource(id = R.color.text_on_primary)
        )
    }
}

/**
 * Wires view-model state and sheet state into the layout, and turns every tap or back press into a
 * ReplaceSmsbEvent or a sheet show/hide.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReplaceSmsbScreen(
    viewModel: ReplaceSmsbViewModel,
    event: (ReplaceSmsbEvent) -> Unit
) {
    // Saveable, so the open flag survives configuration changes. If it is still true after
    // recreation, the sheet is composed again and shows itself.
    val openBottomSheet = rememberSaveable { mutableStateOf(false) }
    // Skipping the partial state and refusing any change to PartiallyExpanded keeps the sheet
    // moving only between Hidden and Expanded, so a drag can never leave it half open.
    val bottomSheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { it != SheetValue.PartiallyExpanded }
        )
    val coroutineScope = rememberCoroutineScope()
    // `first` is the key text shown and copied, and `second` is the creation time passed to
    // DateUtils as epoch milliseconds.
    val recoveryKey by viewModel.recoveryKey.collectAsStateWithLifecycle()
    val spaceName = viewModel.spaceName
    val created by viewModel.created.collectAsStateWithLifecycle()

    val isBottomSheetVisible = bottomSheetState.isVisible
    // This handler and the next have opposite enabled conditions, so exactly one is active at a
    // time. While the sheet is visible, Back animates it hidden. The flag is cleared only if the
    // sheet really ended hidden, so an interrupted hide leaves the sheet composed.
    BackHandler(isBottomSheetVisible) {
        coroutineScope.launch { bottomSheetState.hide() }.invokeOnCompletion {
            if (!bottomSheetState.isVisible) {
                openBottomSheet.value = false
            }
        }
    }

    // With no sheet showing, system Back sends the same Back event as the toolbar arrow.
    BackHandler(!bottomSheetState.isVisible) {
        event(ReplaceSmsbEvent.Back)
    }

    KwScaffold(
        navigationIcon = Icons.Filled.ArrowBack,
        titleRes = R.string.e3_replace_smsb,
        onClickBack = { event(ReplaceSmsbEvent.Back) }
    ) {
        // SpaceBetween pushes the learn-more column to the bottom of the screen, below the
        // fixed-height upper block.
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxSize()
        ) {
            // The upper block is the screen height minus 230 dp, with its content centred
            // vertically. On an 800 dp tall screen, that gives a 570 dp area.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height((LocalConfiguration.current.screenHeightDp - 230).dp)
            ) {
                // `created` switches both the heading and the guide text below it between the
                // request prompt and the completion message.
                Text(
                    text = if (created) stringResource(R.string.e3_create_new_smsb)
                    else stringResource(R.string.e3_do_you_replace_smsb),
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.text_on_primary),
                    modifier = Modifier
                        .padding(vertical = 0.dp, horizontal = 12.dp)
                )
                Spacer(
                    modifier = Modifier
                        .height(16.dp)
                )
                Text(
                    text = if (created) stringResource(R.string.e3_smsb_complete_guide)
                    else stringResource(R.string.e3_replace_smsb_guide),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(vertical = 0.dp, horizontal = 18.dp),
                    color = colorResource(id = R.color.e3v2_text)
                )
                Spacer(
                    modifier = Modifier
                        .height(48.dp)
                )
                // The box's tap is wired to CreateSmsb in both states, not only before a key
                // exists.
                SmsbBox(
                    isCreated = created,
                    recoveryKey = recoveryKey.first,
                    createdTime = recoveryKey.second,
                    spaceName = spaceName,
                    onClick = { event(ReplaceSmsbEvent.CreateSmsb) }
                )
                Spacer(
                    modifier = Modifier
                        .height(32.dp)
                )
                // The save link appears only after creation. A tap hides the sheet if it is
                // visible; otherwise it sets the flag, and composing ModalBottomSheet then shows
                // it.
                if(created) {
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    textDecoration = TextDecoration.Underline
                                ),
                                block = {
                                    append(stringResource(id = R.string.e3_save_smsb))
                                }
                            )
                        },
                        modifier = Modifier.clickable {
                            if (bottomSheetState.isVisible) {
                                coroutineScope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                                    if (!bottomSheetState.isVisible) {
                                        openBottomSheet.value = false
                                    }
                                }
                            } else {
                                openBottomSheet.value = true
                            }
                        },
                        fontSize = 14.sp,
                        color = colorResource(id = R.color.text_on_tertiary)
                    )
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The whole full-width row, not just the label, sends LearnMore.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .clickable { event(ReplaceSmsbEvent.LearnMore) },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.what_is_smsb),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .padding(vertical = 16.dp, horizontal = 36.dp),
                        color = colorResource(id = R.color.black_sub)
                    )
                    // The label's 36 dp end padding minus this -30 dp offset leaves the icon about
                    // 6 dp from the text, instead of after the padding.
                    Image(
                        rememberAsyncImagePainter(
                            model = R.drawable.ic_question
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .size(16.dp)
                            .offset(x = (-30).dp)
                    )
                }
                Spacer(
                    modifier = Modifier
                        .height(24.dp)
                )
            }
        }
    }

    // The sheet exists in composition only while the flag is true. onDismissRequest covers scrim
    // taps and swipe-downs, which close it without going through the hide-then-clear path.
    if (openBottomSheet.value) {
        ModalBottomSheet(
            modifier = Modifier.fillMaxSize(),
            sheetState = bottomSheetState,
            containerColor = colorResource(R.color.bg_elevated),
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            onDismissRequest = {
                openBottomSheet.value = false
            }
        ) {
            // Copy sends the key text and then closes the sheet with the same hide-then-clear
            // sequence. Export sends ShareSmsb but leaves the sheet open.
            E3BottomSheet(
                onCopyClick = {
                    event(ReplaceSmsbEvent.CopySmsb(recoveryKey.first))
                    coroutineScope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                        if (!bottomSheetState.isVisible) {
                            openBottomSheet.value = false
                        }
                    }
                },
                onExportClick = {
                    event(ReplaceSmsbEvent.ShareSmsb(recoveryKey.first))
                }
            )
        }
    }
}

/**
 * Draws a 200 dp tall card inset 24 dp on each side. It shows the key details when `isCreated` is
 * true, and otherwise a request prompt with a line-box overlay. Every tap on the card goes to
 * `onClick`.
 */
@Composable
fun SmsbBox(
    isCreated: Boolean,
    recoveryKey: String,
    createdTime: Long,
    spaceName: String,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(200.dp)
            .padding(vertical = 0.dp, horizontal = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The 1 dp inset keeps the coloured card just inside the box bounds. The background colour
        // after the 10 dp rounded clip also depends on `isCreated`: bg_box once created, primary
        // before.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(1.dp)
                .clickable {
                    onClick()
                }
                .clip(RoundedCornerShape(10.dp))
                .background(
                    if(isCreated) colorResource(id = R.color.bg_box)
                    else colorResource(id = R.color.primary)
                )
                .padding(horizontal = 32.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if(isCreated){
                Text(
                    text = spaceName,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.black_sub),
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(12.dp)
                )

                // Digits get `numberColor`. Letters and the inserted dashes get `textColor`, all
                // at 22 sp.
                val numberColor = colorResource(id = R.color.e3v2_button)
                val textColor = colorResource(id = R.color.text_on_primary)
                val textSize = 22.sp
                // Key shown in dash-separated groups of four, digits highlighted
                val annotatedText = buildAnnotatedString {
                    // For example, "ABCD1234EF" becomes "ABCD-1234-EF", and the last group may be
                    // shorter than four. An empty key yields empty text. Each character is
                    // appended in its own span so its colour can be chosen on its own.
                    val recoveryText = recoveryKey.chunked(4).joinToString("-")
                    recoveryText.forEach { char ->
                        val style = SpanStyle(
                            color = if(char.isDigit()) numberColor else textColor,
                            fontSize = textSize
                        )
                        withStyle(style) {
                            append(char)
                        }
                    }
                }

                Text(
                    text = annotatedText,
                    textAlign = TextAlign.Center
                )

                // The creation time is formatted as a date with an abbreviated month, using the
                // current context's locale. It is then inserted into the space_key_created_time
                // string.
                Text(
                    text = stringResource(
                        id = R.string.space_key_created_time,
                        DateUtils.formatDateTime(
                            LocalContext.current,
                            createdTime,
                            DateUtils.FORMAT_SHOW_YEAR
                                    or DateUtils.FORMAT_NO_YEAR
                                    or DateUtils.FORMAT_SHOW_DATE
                                    or DateUtils.FORMAT_ABBREV_MONTH
                        )
                    ),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.black_sub),
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(12.dp)
                )
            }
            else{
                // Before creation, the card shows a download icon and the request prompt instead
                // of key details.
                Image(
                    rememberAsyncImagePainter(
                        model = R.drawable.ic_privatekey_download,
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(100.dp)
                )
                Text(
                    text = stringResource(id = R.string.e3_request_smsb_by_click),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.e3v2_smsb_replace),
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(bottom = 20.dp)
                )
            }
        }

        // Drawn after the Column, the overlay lies on top of the card over the full 200 dp area.
        // It reaches the 1 dp the card is inset by, so it frames the card. It has no click
        // handling, so taps still reach the card beneath.
        if(!isCreated) {
            Image(
                rememberAsyncImagePainter(
                    model = R.drawable.ripple_line_box,
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(200.dp)
            )
        }
    }
}
