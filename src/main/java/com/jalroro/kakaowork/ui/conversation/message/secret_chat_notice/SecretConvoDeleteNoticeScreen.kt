/*
 * Builds the confirmation screen shown before a secret conversation is deleted, with a close
 * toolbar, notice text with one highlighted phrase, an agreement radio button and a delete button
 * at the bottom. SecretChatDeleteNoticeScreen creates one Boolean MutableState and passes that
 * same object to Content and BottomBar. Content writes it when the radio button changes. BottomBar
 * reads it to choose the button color and to decide whether the button is clickable. So agreeEvent
 * can fire only after the user has agreed, while the close icon calls onFinished at any time.
 */
package com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultRadioButton
import com.jalroro.kakaowork.composable.Toolbar

/**
 * Wraps the shared Toolbar with a close icon in the navigation slot; onBack defaults to a no-op,
 * so previews or callers without a handler still compile.
 */
@Composable
fun TopBar(title: String, onBack: () -> Unit = {}) {
    Toolbar(
        title = title,
        navigationIcon = ImageVector.vectorResource(id = R.drawable.ic_topbar_close_40),
        onClickBack = onBack
    )
}


/**
 * Renders the notice body; state is the agreement flag owned by SecretChatDeleteNoticeScreen, and
 * this composable only writes it through the radio button.
 */
@Composable
fun Content(state: MutableState<Boolean>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.primary), shape = RectangleShape)
            .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.secret_conversation_delete_notice_title),
            color = colorResource(R.color.text_on_primary),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Both strings are resolved for the current locale, and the accent string must appear
        // verbatim inside the full string for the highlight range to land on it.
        val allTextStr = stringResource(id = R.string.secret_conversation_delete_notice_content_01)
        val accentTextStr =
            stringResource(id = R.string.secret_conversation_delete_notice_content_01_accent)
        // Highlights the first occurrence of the accent phrase; for an accent at index 10 with
        // length 5, addStyle covers indices 10 up to 15, end exclusive.
        val allTxt = buildAnnotatedString {
            append(allTextStr)
            addStyle(
                SpanStyle(color = colorResource(id = R.color.secret_chat_delete_notice_accent)),
                allTextStr.indexOf(accentTextStr), allTextStr.indexOf(accentTextStr) + accentTextStr.length
            )
        }

        Text(
            text = allTxt,
            color = colorResource(R.color.text_on_primary),
            fontSize = 14.sp,
        )
        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(id = R.string.secret_conversation_delete_notice_content_02),
            color = colorResource(R.color.text_on_primary),
            fontSize = 14.sp,
        )

        // Acts as a 1dp horizontal divider; padding comes before background, so the 24dp gaps
        // above and below stay uncolored and only the line itself is tinted.
        Box(
            modifier = Modifier
                .padding(top = 24.dp, bottom = 24.dp)
                .fillMaxWidth()
                .background(
                    colorResource(id = R.color.secret_chat_delete_notice_divider),
                    shape = RectangleShape
                )
                .height(1.dp)
        )

        Row(
            modifier = Modifier.align(alignment = Alignment.Start),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Checked comes straight from state.value, and the callback writes the new value back,
            // which recomposes BottomBar as well because it reads the same state.
            DefaultRadioButton(
                text = stringResource(id = R.string.secret_conversation_delete_agree),
                checked = state.value,
                onCheckedChanged = { state.value = it },
                modifier = Modifier
                    .size(20.dp)
                    .align(alignment = Alignment.CenterVertically),
            )
        }
    }
}

/**
 * Draws the delete action; it reads state but never changes it, and it forwards clicks to onAgree
 * only while state is true.
 */
@Composable
fun BottomBar(state: MutableState<Boolean>, onAgree: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.primary), shape = RectangleShape)
            .padding(top = 0.dp, start = 16.dp, end = 16.dp, bottom = 34.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clipping to 4dp rounded corners here also clips the Row's background and the click
        // ripple, because both are drawn inside this Box.
        Box(
            modifier = Modifier
                .padding(0.dp)
                .clip(RoundedCornerShape(4.dp))
        ) {
            // The button is only clickable once the user has agreed
            Row(
                modifier = Modifier
                    .then(if (state.value) Modifier.clickable { onAgree() } else Modifier)
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(
                        if (state.value) colorResource(id = R.color.secret_chat_delete_notice_btn_background_enable)
                        else colorResource(id = R.color.secret_chat_delete_notice_btn_background_disable),
                        shape = RectangleShape
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Uses the same delete_conversation string as the visible label, so screen readers
                // announce the icon with the button's wording.
                Image(
                    painter = painterResource(id = R.drawable.ic_secret_convo_notice_delete),
                    contentDescription = stringResource(R.string.delete_conversation),
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(id = R.string.delete_conversation),
                    color = colorResource(R.color.white),
                    fontSize = 16.sp,
                )
            }
        }
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SecretChatDeleteNoticeScreen(
    agreeEvent: () -> Unit = {},
    onFinished: () -> Unit = {}
) {
    // The agreement starts unchecked on each new entry to the screen; remember keeps it across
    // recompositions but not across a configuration change.
    val agreeState = remember { mutableStateOf(false) }

    // Wraps the body in a Column padded by paddingValues, so Content is laid out between the top
    // and bottom bars instead of underneath them.
    Scaffold(
        topBar = { TopBar(title = stringResource(R.string.delete_conversation), onBack = onFinished) },
        bottomBar = { BottomBar(state = agreeState, onAgree = agreeEvent) },
        containerColor = colorResource(id = R.color.primary),
        content = { paddingValues ->
            Column (
                modifier = Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Content(state = agreeState)
            }
        }
    )
}
