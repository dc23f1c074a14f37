/*
 * Draws the reply preview and the input row from four send view model flows, each collected only
 * while the screen is at least started. Every edit goes to the send view model first and then to
 * actions.onTextChanged. All button and keyboard events are handed to ConvoInputActions.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

/**
 * The message input of the conversation screen: the message being replied to, the plus and
 * emoticon buttons, the text and the send button. A locked conversation takes input only while an
 * announcement is written; with [enterKeyEnable] the enter key sends.
 */
@Composable
fun ConvoInput(
	viewModel: ConversationViewModel,
	sendViewModel: SendViewModel,
	keyboardDetectorManager: KeyboardDetectorManager,
	enterKeyEnable: Boolean,
	isAnnouncementWriting: Boolean,
	actions: ConvoInputActions,
) {
	val text by sendViewModel.text.collectAsStateWithLifecycle()
	val reply by sendViewModel.reply.collectAsStateWithLifecycle()
	val pickedMedia by sendViewModel.pickedMediaList.collectAsStateWithLifecycle()
	val inputLock by sendViewModel.inputLock.collectAsStateWithLifecycle()
	// With the lock on and no announcement being written, everything is disabled. With the lock on
	// while an announcement is written, input stays enabled.
	val enabled = !inputLock || isAnnouncementWriting
	Column(Modifier.fillMaxWidth()) {
		// The reply row appears only while a reply is set. It shows one line of the message, and
		// an empty line when the text is null.
		reply?.let {
			Row(verticalAlignment = Alignment.CenterVertically) {
				Text(it.message.text.orEmpty(), Modifier.weight(1f).padding(horizontal = 12.dp), maxLines = 1)
				TextButton(onClick = actions.onReplyClose) { Text(stringResource(R.string.cancel)) }
			}
		}
		Row(verticalAlignment = Alignment.CenterVertically) {
			IconButton(onClick = actions.onClickPlus, enabled = enabled) {
				Icon(painterResource(R.drawable.ic_chat_drawer_add), stringResource(R.string.attach))
			}
			// The send action below fires only when the keyboard shows Send, which happens only
			// when enterKeyEnable is true.
			TextField(
				value = text.toString(),
				onValueChange = {
					sendViewModel.changeText(it)
					actions.onTextChanged(it)
				},
				modifier = Modifier.weight(1f),
				enabled = enabled,
				placeholder = { Text(stringResource(R.string.input_box_hint)) },
				keyboardOptions = KeyboardOptions(imeAction = if (enterKeyEnable) ImeAction.Send else ImeAction.Default),
				keyboardActions = KeyboardActions(onSend = { actions.onClickSend() }),
			)
			IconButton(onClick = actions.onClickEmoticon, enabled = enabled) {
				Icon(painterResource(R.drawable.ic_chat_long_emoji), stringResource(R.string.emoticon))
			}
			// Text of only spaces with nothing picked keeps send disabled. Blank text with one
			// picked item enables it.
			TextButton(onClick = actions.onClickSend, enabled = enabled && (text.isNotBlank() || pickedMedia.isNotEmpty())) {
				Text(stringResource(R.string.btn_send))
			}
		}
	}
}
