/*
 * Draws the 48dp toolbar row above the post editor, with an attachment button, a mention toggle, a
 * bold toggle and a link button. Each icon's look comes from flows on the BoardEditText, collected
 * with lifecycle awareness. Each click goes either to a caller callback or to the LocalPageView
 * instance. The attachment button has two forms chosen by attachmentListVisible. While the list is
 * hidden, it calls onClickAddAttachmentButton and may show a count badge. While the list is shown,
 * it hands the state to pageView.toggleAttachmentList instead.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.postbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.composable.dpToSp
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditText

/**
 * attachmentListVisible is a MutableState owned by the caller, so reading its value here
 * recomposes the row when it changes, and the same object is passed on to pageView.
 */
@Composable
fun EditTools(
    editor: BoardEditText,
    showWarning: Boolean,
    count: Int,
    attachmentListVisible: MutableState<Boolean>,
    onClickAddAttachmentButton: () -> Unit,
    onClickLinkButton: () -> Unit,
) {
    val pageView = LocalPageView.current
    // Starts as false until the editor's flow emits, so the mention icon first draws in its off
    // state.
    val enabledMention = editor.isEnableMention().collectAsStateWithLifecycle(false)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!attachmentListVisible.value) {
            Box(contentAlignment = Alignment.TopStart) {
                IconButton(
                    onClick = { onClickAddAttachmentButton() },
                    content = {
                        Image(
                            painter = painterResource(R.drawable.ic_attach),
                            contentDescription = "Add attachments",
                        )
                    },
                )
                // Badge with the attachment count, or "!" when a warning is shown
                if (count > 0) {
                    // The badge is skipped whenever count is zero or less, even if showWarning is
                    // true. With a count of 3 it reads "3", or "!" when showWarning is set. The
                    // 17dp circle sits at the top-right, 12dp down.
                    Text(
                        text = if (showWarning) "!" else count.toString(),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 12.dp)
                            .size(17.dp)
                            .background(
                                color = colorResource(R.color.accent),
                                shape = CircleShape,
                            ),
                        color = colorResource(R.color.white),
                        fontSize = 11.5.dp.dpToSp(),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        } else {
            // While the list is visible this button has no badge, and instead of the add callback
            // it passes the shared visibility state to pageView.
            IconButton(
                onClick = { pageView.toggleAttachmentList(edit = attachmentListVisible) },
                content = {
                    Image(
                        painter = painterResource(R.drawable.ic_attach),
                        contentDescription = "Hide attachments",
                    )
                },
            )
        }
        // The drawable swaps between on and off from enabledMention, while the click itself is
        // left to pageView.toggleMention with the editor.
        IconButton(
            onClick = { pageView.toggleMention(editor) },
            content = {
                Image(
                    painter = painterResource(
                        id = if (enabledMention.value) R.drawable.ic_msg_at_on else R.drawable.ic_msg_at_off
                    ),
                    contentDescription = stringResource(R.string.mention_to_member),
                )
            },
        )
        // A true value tints the bold icon with the accent color, and false leaves the drawable's
        // own colors.
        val boldSelected = editor.boldSelected.collectAsStateWithLifecycle()
        IconButton(
            onClick = { pageView.toggleBold(editor) },
            content = {
                Image(
                    painter = painterResource(R.drawable.ic_menu_bold),
                    contentDescription = "Bold",
                    colorFilter = if (boldSelected.value) {
                        ColorFilter.tint(colorResource(R.color.accent))
                    } else {
                        null
                    },
                )
            },
        )
        val linkSelected = editor.linkSelected.collectAsStateWithLifecycle()
        // linkEnabled alone decides whether the button accepts clicks, and linkSelected only sets
        // its tint.
        val linkEnabled = editor.linkEnabled.collectAsStateWithLifecycle()
        // The caller's onClickLinkButton is not invoked here directly. It is handed to
        // pageView.startLinkPopup as startPopup.
        IconButton(
            onClick = {
                pageView.startLinkPopup(
                    startPopup = onClickLinkButton,
                )
            },
            enabled = linkEnabled.value,
            content = {
                Image(
                    painter = painterResource(R.drawable.ic_menu_link),
                    contentDescription = stringResource(R.string.links),
                    colorFilter = if (linkSelected.value) {
                        ColorFilter.tint(colorResource(R.color.accent))
                    } else {
                        null
                    },
                )
            },
        )
        // Takes up the leftover width so the four buttons stay packed at the start of the row.
        Spacer(modifier = Modifier.weight(1f))
    }
}
