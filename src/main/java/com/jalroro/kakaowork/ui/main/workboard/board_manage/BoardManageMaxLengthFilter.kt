/*
 * Forwards text only when its length is at most maxLength. Longer input is dropped whole rather
 * than truncated, so the previous value stays.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

class BoardManageMaxLengthFilter(private val maxLength: Int, private val function: ((String) -> Unit)): (String) -> Unit {
  override fun invoke(text: String) {
    if (text.length <= maxLength) function(text)
  }
}
