/*
 * Lays out a text field's decoration: the inner field fills a weighted box, and a clear icon may
 * follow it. Pressing the icon sends an empty query through onQueryText, then calls the optional
 * onDeleteAction.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.R

class TextFieldWithDeleteDecorationContent(
    private val showDelete: Boolean,
    private val text: String,
    private val forceClear: Boolean,
    private val onQueryText: (String) -> Unit,
    private val onDeleteAction: (() -> Unit)?,
    private val innerTextField: @Composable () -> Unit,
) {
  @Composable
  fun Content() {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
      // weight(1f) gives the field all width left after the icon, which keeps the icon at the
      // row's end.
      Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
        innerTextField()
      }

      // The icon shows only when showDelete is set and there is text or forceClear. For example,
      // showDelete true, empty text and forceClear false hides it.
      if (showDelete && (text.isNotEmpty() || forceClear)) {
        // delete button
        Image(
            painter = painterResource(id = R.drawable.ic_login_cancel_circle),
            contentDescription = stringResource(R.string.cancel),
            modifier =
                Modifier.padding(horizontal = 16.dp).clickable(
                    onClick = {
                      onQueryText("")
                      onDeleteAction?.invoke()
                    },
                ),
        )
      }
    }
  }
}
