/*
 * Lays out the screen shown once the recovery key is ready: a centered block with a title, guide
 * text, the key box and an underlined link, above a bottom area that holds the confirm button. The
 * link opens or toggles the bottom sheet through SheetToggleAction, which receives the same sheet
 * state, coroutine scope and open flag passed into this class. The confirm button reports through
 * the same event callback. The class keeps no state of its own, and invoke must be called from
 * composition with the caller's ColumnScope.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import kotlinx.coroutines.CoroutineScope
import kotlin.Pair
import kotlin.Unit

@OptIn(ExperimentalMaterial3Api::class)
internal class SmsbCompleteScreenContent (
    private val recoveryKey: Pair<String, Long>,
    private val spaceName: String,
    private val sheetState: SheetState,
    private val coroutineScope: CoroutineScope,
    private val openBottomSheet: MutableState<Boolean>,
    private val event: (SetE3LevelEvent) -> Unit
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope, scrollState: ScrollState) {
        with (columnScope) {
            // SpaceBetween keeps the info block at the top and the button area at the bottom of
            // the full-size column.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The block's height is the screen height minus a fixed 230 dp, which leaves room
                // for the button area. For example, an 800 dp tall screen gives 570 dp, and the
                // content is centered vertically within that.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(LocalConfiguration.current.screenHeightDp.dp - 230.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.e3_smsb_complete),
                        modifier = Modifier.padding(horizontal = 18.dp),
                        color = colorResource(id = R.color.text_on_primary),
                        fontSize = 23.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(id = R.string.e3_smsb_complete_guide),
                        modifier = Modifier.padding(horizontal = 18.dp),
                        color = colorResource(id = R.color.e3v2_text),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(48.dp))
                    // The box receives both elements of the recovery key pair together with the
                    // space name.
                    SmsbBox(recoveryKey.first, recoveryKey.second, spaceName)
                    Spacer(modifier = Modifier.height(32.dp))
                    // Recreated only when the sheet state, scope or open flag changes
                    val openSheetAction = remember(sheetState, coroutineScope, openBottomSheet) {
                        SheetToggleAction(sheetState, openBottomSheet, coroutineScope)
                    }
                    Text(
                        text = buildAnnotatedString {
                            val underlinedText = stringResource(id = R.string.e3_save_smsb)
                            append(underlinedText)
                            // The underline spans the whole string, from index 0 to its length, so
                            // the text reads as a link.
                            addStyle(
                                SpanStyle(textDecoration = TextDecoration.Underline),
                                0, underlinedText.length
                            )
                        },
                        modifier = Modifier.clickable(onClick = openSheetAction),
                        color = colorResource(id = R.color.text_on_tertiary),
                        fontSize = 14.sp
                    )
                }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The custom ripple theme applies only to content inside this provider, which
                    // here is just the confirm button.
                    CompositionLocalProvider(LocalRippleTheme provides SetE3Lv2CompleteScreenRippleTheme()) {
                        // A new SmsbConfirmButton is built on each composition and invoked at
                        // once, with the event callback passed in.
                        SmsbConfirmButton(event)()
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }
}
