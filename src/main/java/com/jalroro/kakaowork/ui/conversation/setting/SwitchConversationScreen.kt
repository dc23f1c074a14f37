/*
 * Shows a scrolling column of warning texts, an agree radio button and a full-width next button at
 * the bottom. The caller owns agreeState, and the radio button can only set it to true. The next
 * button is enabled only while agreeState is true and then calls next. A single remembered
 * interaction source feeds both the button's clickable and the press-dependent background color,
 * so pressing the button recolors it.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultRadioButton
import com.jalroro.kakaowork.composable.rememberDefaultRipple

/**
 * Reading agreeState.value here means each change to it recomposes the screen, which updates the
 * radio button, the button's enabled flag and its text color together.
 */
@Composable
fun SwitchConversationAgreeScreen(agreeState: MutableState<Boolean>, next: () -> Unit) {
    // Remembered so that the same source survives recomposition. It is passed to the next button's
    // clickable, so the press state read just below comes from that button.
    val interactionSource = remember { MutableInteractionSource() }
    // collectIsPressedAsState recomposes on press and release, switching between button_press and
    // button_enable. The background does not depend on agreeState, so a disabled button still
    // shows button_enable.
    val pressColor = colorResource(id = if (interactionSource.collectIsPressedAsState().value) R.color.button_press else R.color.button_enable)

    // The padding is applied inside the scroll, so it scrolls with the content and has no top
    // inset.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp), Arrangement.Top, Alignment.Start) {
        // This bold 16sp heading is the first of four warning texts. The remaining three are 14sp.
        Text(
            text = stringResource(id = R.string.switch_secret_conversation_warning_01),
            color = colorResource(id = R.color.text_on_primary),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(id = R.string.switch_secret_conversation_warning_02),
            color = colorResource(id = R.color.secret_chat_delete_notice_accent),
            fontSize = 14.sp,
        )
        Text(
            text = stringResource(id = R.string.switch_secret_conversation_warning_03),
            color = colorResource(id = R.color.black_sub),
            fontSize = 14.sp,
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(id = R.string.switch_secret_conversation_warning_04),
            color = colorResource(id = R.color.black_sub),
            fontSize = 14.sp,
        )
        val dividerColor = colorResource(id = R.color.secret_chat_delete_notice_divider)
        // Padding comes before background and height, so only a 1dp strip is colored, with 24dp of
        // empty space above and below it.
        Box(
            modifier = Modifier
                .padding(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 24.dp)
                .fillMaxWidth()
                .background(dividerColor, RectangleShape)
                .height(1.dp)
        )
        Row(
            Modifier.align(Alignment.Start),
            Arrangement.Start,
            Alignment.Top
        ) {
            // onCheckedChanged always writes true, so once the user agrees, this screen offers no
            // way to reset agreeState to false.
            DefaultRadioButton(
                text = stringResource(id = R.string.switch_secret_conversation_warning_agree),
                checked = agreeState.value,
                onCheckedChanged = {agreeState.value = true},
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically)
            )
        }
        // Pushes the next button to the bottom of the column
        Box(modifier = Modifier.weight(1f).fillMaxHeight())
        // The clip gives the button 4dp rounded corners and also bounds its ripple and background.
        // The 16dp top padding sits outside the clipped area.
        Box(
            modifier = Modifier
                .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp)
                .clip(shape = RoundedCornerShape(4.dp))
        ) {
            val ripple = rememberDefaultRipple()
            // With enabled = false, the clickable ignores taps and shows no press. For example,
            // while agreeState is false nothing happens and the text uses btn_in_text_disable. The
            // check inside onClick repeats the enabled condition before calling next.
            Box(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple,
                        enabled = agreeState.value,
                        onClick = { if (agreeState.value) { next() } }
                    )
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(pressColor, RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The label color follows agreeState and is the only visible cue that the button
                // is disabled.
                Text(
                    text = stringResource(id = R.string.btn_next),
                    color = if (agreeState.value) colorResource(id = R.color.btn_in_text_enable) else colorResource(id = R.color.btn_in_text_disable),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
