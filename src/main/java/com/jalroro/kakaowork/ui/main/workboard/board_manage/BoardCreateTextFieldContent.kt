/*
 * Wraps a call to BoardCreateTextField as a composable function object. It holds the field's text,
 * length limit, hint, callbacks, interaction source and focus requester, and passes them through
 * unchanged each time it is invoked.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

class BoardCreateTextFieldContent(private val modifier: Modifier, private val text: String, private val maxLength: Int, private val hint: String, private val onValueChange: ((String) -> Unit), private val onClick: (() -> Unit), private val interactionSource: MutableInteractionSource, private val focusRequester: FocusRequester): @Composable () -> Unit {
  @Override
  @Composable
  override fun invoke() {
    BoardCreateTextField(modifier, text, maxLength, hint, onValueChange, onClick, interactionSource, focusRequester)
  }
}
