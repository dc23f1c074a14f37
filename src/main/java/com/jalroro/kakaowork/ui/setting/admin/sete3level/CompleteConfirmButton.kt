/*
 * Draws a full-width, 56dp-tall confirm button with the secondary colour and the confirm label.
 * Tapping it passes SetE3LevelEvent.Exit to the handler given to the constructor. The caller
 * builds the object once with that handler, then calls it like a composable function.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultButton

class CompleteConfirmButton(
	private val event: (SetE3LevelEvent) -> Unit,
) {

	@Composable
	operator fun invoke() {

		// Height comes before padding, so the whole slot is 56dp tall and the 24dp inset only
		// pulls the button in from each side.
		val modifier = Modifier
			.fillMaxWidth()
			.height(56.dp)
			.padding(horizontal = 24.dp)

		// The lambda is keyed on event, so it is rebuilt only when a different handler comes in,
		// and DefaultButton gets the same onClick across recompositions.
		val onClick = remember(event) {
			{
				// Sends an Exit event with no route; the handler decides what leaving means.
				event(SetE3LevelEvent.Exit)
			}
		}

		DefaultButton(
			modifier = modifier,
			onClick = onClick,
			text = stringResource(R.string.btn_confirm),
			fontWeight = FontWeight.Normal,
			colors = ButtonDefaults.buttonColors().copy(
				containerColor = colorResource(R.color.secondary),
				contentColor = colorResource(R.color.white),
				disabledContainerColor = colorResource(R.color.login_bg_button_disable),
				disabledContentColor = colorResource(R.color.text_sub),
			)
		)

	}

}
