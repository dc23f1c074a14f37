package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.jalroro.kakaowork.R

/**
 * The bar shown in place of the message input while messages are picked for a capture: its share
 * button hands the capture on, enabled once the picked area can be captured.
 */
@Composable
fun CaptureShareContainer(isEnabledCaptureShareButton: Boolean, onClickShare: () -> Unit) {
	Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
		IconButton(onClick = onClickShare, enabled = isEnabledCaptureShareButton) {
			Icon(painterResource(R.drawable.ic_chat_long_share), stringResource(R.string.message_context_menu_forward))
		}
	}
}
