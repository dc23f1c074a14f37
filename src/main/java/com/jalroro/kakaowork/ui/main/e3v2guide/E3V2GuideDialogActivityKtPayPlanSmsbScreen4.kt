/*
 * Draws the fourth guide page, which shows the recovery key and wires its links to the guide's
 * event handler and to a bottom sheet. A fixed-height upper column holds the title, an
 * explanation, SmsbBox and an underlined save link. A lower column holds the help row. The save
 * link opens the sheet by first raising the shared open flag and then animating sheetState. The
 * help row only emits ClickWhatIsSmsb. The flag and sheet state come from the caller, so code that
 * hides the sheet elsewhere has to clear the flag the same way.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import coil.compose.rememberAsyncImagePainter
import com.jalroro.kakaowork.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("FunctionName")
class E3V2GuideDialogActivityKtPayPlanSmsbScreen4(
    private val recoveryKey: String,
    private val createdAt: Long,
    private val spaceName: String,
    private val sheetState: SheetState,
    private val coroutineScope: CoroutineScope,
    private val openBottomSheetDelegate: MutableState<Boolean>,
    private val event: (E3V2GuideEvent) -> Unit,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope, scrollState: ScrollState) {
        // SpaceBetween keeps the key content at the top and pushes the help row to the bottom,
        // with any leftover height placed between them.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxSize(),
        ) {
            // An 800dp-tall screen gives a 620dp column. The vertical padding comes after height
            // in the chain, so it is taken out of those 620dp, leaving 596dp for the centred
            // content.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
                modifier = Modifier
                    .fillMaxWidth() //전체 크기
                    // 화면 높이에서 이 Column 이외의 View 높이 값들을 차감하여 높이를 정함.
                    .height((LocalConfiguration.current.screenHeightDp - 180).dp)
                    .padding(vertical = 12.dp),
            ) {
                Text(
                    text = stringResource(id = R.string.e3_create_new_smsb),
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = R.color.text_on_primary),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(horizontal = 18.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = stringResource(id = R.string.e3_migrate_guide_about_smsb),
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.e3v2_text),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(horizontal = 18.dp)
                )

                Spacer(modifier = Modifier.height(48.dp))
                // The key, its creation timestamp and the space name are passed through unchanged.
                SmsbBox(recoveryKey, createdAt, spaceName)
                Spacer(modifier = Modifier.height(32.dp))
                // The underline span runs from 0 to message.length, so the whole localised string
                // is underlined whatever its length.
                Text(
                    text = buildAnnotatedString {
                        val message = stringResource(id = R.string.e3_save_smsb)
                        append(message)
                        addStyle(
                            SpanStyle(
                                textDecoration = TextDecoration.Underline
                            ), 0, message.length)
                    },
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.text_on_tertiary),
                    modifier = Modifier
                        .clickable(
                            onClick = {
                                openBottomSheetDelegate.value = true
                                coroutineScope.launch { sheetState.show() }.invokeOnCompletion {
                                    // This runs when the show job ends, including when it is
                                    // cancelled. The flag was raised before show() so that the
                                    // sheet is composed when the animation starts, and it is
                                    // lowered again only if the sheet did not end up visible.
                                    if(!sheetState.isVisible){
                                        openBottomSheetDelegate.value = false
                                    }
                                }
                            },
                        )
                )
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The whole full-width row is the tap target, not just its text, and a tap only
                // forwards ClickWhatIsSmsb to the handler.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = {
                                event(E3V2GuideEvent.ClickWhatIsSmsb)
                            },
                        )
                ) {
                    Text(
                        text = stringResource(id = R.string.what_is_smsb),
                        textAlign = TextAlign.Center, //텍스트 중앙 정렬
                        fontSize = 14.sp,
                        color = colorResource(id = R.color.black_sub),
                        modifier = Modifier
                            .padding(horizontal = 36.dp, vertical = 16.dp)
                    )
                    // The offset moves the icon 30dp left only when it is drawn, so it sits inside
                    // the text's 36dp end padding while the row's measured layout stays unchanged.
                    Image(
                        painter = rememberAsyncImagePainter(model = R.drawable.ic_question),
                        contentDescription = "",
                        modifier = Modifier
                            .size(16.dp)
                            .offset(x = (-30).dp)
                    )
                }
                // The 24dp gap keeps the help row away from the bottom edge.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}
